/*
 * Plain class whose only member is a no-argument constructor that calls Object's.
 */
package test.handler;

public class DetailedServerFault {

    public DetailedServerFault() {
        super();
    }

}
