/*
 * Generates registration XML for a class, listing each public declared method whose signature
 * passes Serializer validation. A method that fails is left out, and a warning is printed to
 * standard error and kept for getErrorMessage.
 */
package com.hp.soap.rpc;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.type.TypeUtil;

import java.lang.reflect.Method;
import java.util.Vector;

public class WebServiceWriter {

    /**
     * Holds only the latest warning and is shared by all calls. It is never reset, so a later
     * clean call still reports an earlier warning.
     */
    private static String mErrorMessage = "";



    public static String generateXML(Class target) {

        StringBuffer xml = new StringBuffer();

        xml.append("<webService>\n<class>\n<name>" + target.getName() + "</name>\n");

        Vector v = TypeUtil.getPublicDeclaredMethods(target);
        for (int i = 0; i < v.size(); i++) {
            Method method = (Method) v.elementAt(i);
            try {
                Serializer.validateMethodIsSerializable(method);
                xml.append("<method><name>" + method.getName() + "</name></method>\n");
            }
            catch (TypeUnsupportedException ex) {
                mErrorMessage = "warning: method " + method.getName()
                        + " contains unserializable parameters or return type: "
                        + ex.getMessage();
                System.err.println(mErrorMessage);
            }

        }

        xml.append("</class>\n</webService>\n");

        return xml.toString();
    }

    public static String getErrorMessage() {
        return mErrorMessage;
    }

}
