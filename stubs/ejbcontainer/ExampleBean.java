/*
 * Stand-in for the bean bound as ExampleEJB in an EJB container (see ContainerContextFactory),
 * called over SOAP RPC through webService/ExampleEJB.xml, as examples.EJBGreetingClient does.
 */
package ejbcontainer;

import java.util.Date;

public class ExampleBean {

    /**
     * A greeting to the user this container runs as, with the time of the call.
     */
    public String demoSelect() {
        return "hello " + System.getProperty("user.name") + ", it is " + new Date();
    }
}
