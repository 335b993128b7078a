/*
 * Stand-in for the bean bound as HelloBean in an EJB container (see ContainerContextFactory),
 * which the EJBDocumentHandler of soapConfiguration.xml hands the SOAP body's first element.
 */
package ejbcontainer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HelloBean {

    /**
     * Answers an element holding some text, such as <name>World</name>, with <greeting>Hello, World</greeting>.
     */
    public Element getResponse(Element request) {
        StringBuffer text = new StringBuffer();
        for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE) {
                text.append(child.getNodeValue());
            }
        }
        Element response = request.getOwnerDocument().createElement("greeting");
        response.appendChild(request.getOwnerDocument().createTextNode("Hello, " + text));
        return response;
    }
}
