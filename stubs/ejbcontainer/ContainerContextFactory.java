/*
 * Stand-in for an EJB container's naming service, which can't be had here.
 * The JDK's new InitialContext() finds this factory through stubs/jndi.properties (or the
 * system property java.naming.factory.initial). Its context binds the homes of the beans
 * that the shipped registration webService/ExampleEJB.xml and soapConfiguration.xml name;
 * a name it doesn't hold gives a NameNotFoundException, as a container's would.
 */
package ejbcontainer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class ContainerContextFactory implements InitialContextFactory, InvocationHandler {

    private Hashtable mBindings = new Hashtable();

    public ContainerContextFactory() {
        mBindings.put("ExampleEJB", new BeanHome(ExampleBean.class));
        mBindings.put("HelloBean", new BeanHome(HelloBean.class));
    }

    public Context getInitialContext(Hashtable environment) {
        return (Context) Proxy.newProxyInstance(getClass().getClassLoader(),
                                                new Class[] { Context.class }, this);
    }

    /**
     * The context's methods: lookup by name (a String or a Name) and close; no others are called.
     */
    public Object invoke(Object context, Method method, Object[] args) throws Exception {
        if (method.getName().equals("lookup")) {
            String name = args[0].toString();
            Object home = mBindings.get(name);
            if (home == null) {
                throw new NameNotFoundException(name + " is not bound");
            }
            return home;
        }
        if (method.getName().equals("close")) {
            return null;
        }
        // Other methods, even toString and equals, throw here; a real container context supports
        // bind, list and more.
        throw new OperationNotSupportedException(method.getName());
    }
}
