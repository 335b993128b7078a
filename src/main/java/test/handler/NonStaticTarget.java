/*
 * getHello delegates to helloMethod, so an override of helloMethod changes getHello's result.
 */
package test.handler;

public class NonStaticTarget {
    
    public String getHello() {
        return helloMethod();
    }
    
    public String helloMethod() {
        return "hello";
    }

}
