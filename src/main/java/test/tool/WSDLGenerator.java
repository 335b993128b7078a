/*
 * Builds a WSDLWriter that describes one public method of a class, served at an endpoint path made
 * from the class's simple name.
 */
package test.tool;

import com.hp.soap.description.WSDLWriter;
import com.hp.soap.servlet.MessageEndpoint;

import java.lang.reflect.Method;

public class WSDLGenerator {

    public static WSDLWriter generateWSDL(Class targetClass,
                                          String methodName,
                                          Class[] methodArgs) throws Exception {
        // getMethod finds only public methods and throws NoSuchMethodException when no match
        // exists.
        Method method = targetClass.getMethod(methodName, methodArgs);
        String className = targetClass.getName();
        // For "test.tool.Foo" this gives "Foo", so the handler URL is "/prefix/Foo"; a class with
        // no package keeps its full name, because lastIndexOf returns -1.
        className = className.substring(className.lastIndexOf('.') + 1);
        String handlerURL = new StringBuffer("/prefix/").append(className).toString();
        WSDLWriter wsdl = new WSDLWriter(new MessageEndpoint("myserver", 100, handlerURL));
        wsdl.addMethod(method);
        return wsdl;
    }

} // end of WSDLGenerator
