package com.hp.soap.xml;

import com.hp.soap.HandlerException;
import com.hp.soap.MustUnderstandFault;
import com.hp.soap.SoapFault;
import com.hp.soap.VersionMismatchFault;
import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.MalformedMIMEFault;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.util.SoapConstants;

import java.io.IOException;
import java.util.Hashtable;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
 * XMLValidator provides support for a cursory validation of an incoming SOAP payload. 
 * This class also handles discovery of elements of a SOAP payload that 
 * are of interest to us, like the method and namespaces, etc.
 * <p>
 * Beyond XML well-formedness, this class checks that:
 * <ul>
 * <li>the root tag is an Envelope in the SOAP envelope namespace</li>
 * <li>the Envelope's attributes, other than xmlns, are namespace-qualified</li>
 * <li>the Envelope contains a Body, optionally preceded by a Header as its first element</li>
 * <li>other children of the Envelope are namespace-qualified and not in the SOAP namespace</li>
 * <li>the Header's children are not in the SOAP namespace and have a mustUnderstand value of 0, if any</li>
 * </ul></p>
 */
public class XMLValidator implements SoapConstants
{
    public static final String CLIENT_FAULT_STRING = "Invalid Request";
    private static final String SERVER_FAULT_STRING = "Application Faulted";
    private static final String MUST_UNDERSTAND_FAULT_STRING = "Must Understand";
    private static final String VERSION_MISMATCH_FAULT_STRING = "Version Mismatch";
    
    protected Envelope mEnvelope = null;
    
    class Envelope {
        private Node mEnvelopeNode;
        private Header mHeader = null;
        private Body mBody = null;
        
        public Envelope(Node envelopeNode) {
            mEnvelopeNode = envelopeNode;
        }
        
        /**
         * Order matters: the name and namespace checks run before the children are examined, and
         * Header validation runs last because the Header object exists only after
         * checkEnvelopeChildren succeeds. The first failing check throws, so a payload with
         * several faults reports only the earliest.
         */
        public void checkValidity() throws HandlerException { 
            // check the local name.
            if (mEnvelopeNode == null) {
                throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
            }
            // getLocalName is only non-null for nodes built by a namespace-aware parser; a null
            // local name fails this check and is reported as a Client fault.
            if (!"Envelope".equals(mEnvelopeNode.getLocalName())) {
                throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
            }
            
            // check its namespace
            checkEnvelopeNamespaceQualified();
            checkOtherAttributesAreNamespaceQualified();
            checkEnvelopeChildren(); 
            // mHeader was set by checkEnvelopeChildren, which throws before returning if no Body
            // was found, so this call never sees a null mHeader. A Header with a null node accepts
            // everything.
            mHeader.checkValidity();
        }
        
        public Node getNode() {
            return mEnvelopeNode;
        }
        
        public Document getDOM() {
            return mEnvelopeNode.getOwnerDocument();
        }
        
        public Node getBodyNode() {
            return mBody.getNode();
        }
        
        public Node getMethodNode() {
            return mBody.getMethodNode();
        }
        
        private void checkEnvelopeNamespaceQualified() throws HandlerException {
            //<Envelope xmlns="http://schemas.xmlsoap.org/soap/envelope/">
            if (mEnvelopeNode.getNamespaceURI() == null){
                throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
            } else if (!"http://schemas.xmlsoap.org/soap/envelope/".equals(mEnvelopeNode.getNamespaceURI())) {
                // A namespaced Envelope in any other namespace is reported as VersionMismatch
                // rather than Client, so the caller can tell a wrong SOAP version from a malformed
                // message.
                throwInvalidSoapPayload("VersionMismatch", null);
            }
        }
        
        private void checkOtherAttributesAreNamespaceQualified() throws HandlerException     {
            NamedNodeMap nodemap = mEnvelopeNode.getAttributes();
            if (nodemap == null) {
                throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
            } else {
                for (int i = 0; i < nodemap.getLength(); i++) {
                    // Plain xmlns declarations are allowed unqualified; any other attribute with
                    // no namespace, for example encodingStyle without a prefix, rejects the
                    // message.
                    if ((!"xmlns".equals(nodemap.item(i).getLocalName())) && (nodemap.item(i).getNamespaceURI() == null)) {
                        throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                    }
                }
            }
        }
        
        private void checkEnvelopeChildren() throws HandlerException {
            Node headerNode = null;
            Node bodyNode = null;
            int elementCount = 0;
            // A header is optional; where present, it must be the first element within
            // the envelope. The body is required and must directly follow the header,
            // or be the first element. Any other element must be namespace-qualified.
            for (Node node = mEnvelopeNode.getFirstChild(); 
                 node != null; 
                 node = node.getNextSibling()) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    elementCount++;
                    if ("Header".equals(node.getLocalName()) && 
                        "http://schemas.xmlsoap.org/soap/envelope/".equals(node.getNamespaceURI())) {
                        // elementCount counts only element nodes, so whitespace and comments
                        // before the Header do not count; a Header in second or later position
                        // fails.
                        if (elementCount > 1) {
                            throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                        }
                        headerNode = node; 
                    } else if ("Body".equals(node.getLocalName()) && 
                               "http://schemas.xmlsoap.org/soap/envelope/".equals(node.getNamespaceURI())) {
                        // Body may be element 1 (no Header) or element 2 (after the Header).
                        // Element 2 with no Header means some other element came first, which is
                        // rejected.
                        if (elementCount > 2) {
                            throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                        }
                        if ((elementCount == 2) && (headerNode == null)) {
                           throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                        }
                        bodyNode = node;
                    } else {
                        // Elements other than Header and Body must carry a namespace, and it must
                        // not be the SOAP envelope namespace.
                        if (node.getNamespaceURI() == null) {
                            throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                        }
                        if ("http://schemas.xmlsoap.org/soap/envelope/".equals(node.getNamespaceURI())) {
                            throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                        }
                    }
                } 
            }
            
            // Without a Body, mHeader and mBody stay null and the exception prevents any later use
            // of them.
            if (bodyNode == null) {
                throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
            } else {
                mHeader = new Header(headerNode);
                mBody = new Body(bodyNode);
            }
        }
        
        private class Header {
            private Element mHeaderNode;
            
            public Header(Node headerNode) {
               mHeaderNode = (Element) headerNode;
            }
            
            public void checkValidity() throws HandlerException {
                if (mHeaderNode == null) {
                   return;
                } else {
                   Element e = XMLUtil.getFirstChildElement(mHeaderNode);
                   while (e != null) {
                       String prefix = e.getPrefix();
                       String namespace = XMLUtil.getNamespace(e, prefix);
                       // The namespace is resolved from the prefix here rather than taken from
                       // getNamespaceURI; an unprefixed child therefore resolves through the
                       // default namespace, if one is declared.
                       if ("http://schemas.xmlsoap.org/soap/envelope/".equals(namespace)) {
                           throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                       }
                       checkMustUnderstand(e);
                       e = XMLUtil.getNextElementSibling(e);
                   }
                }
            } 
            
            public Node getNode() {
                return mHeaderNode;
            }
            
            private void checkMustUnderstand(Element headerChildNode) throws HandlerException {
                NamedNodeMap attrs = headerChildNode.getAttributes();
                // Only a mustUnderstand qualified with the SOAP envelope namespace counts; an
                // unqualified attribute with that name is ignored.
                Node mustUnderstand = attrs.getNamedItemNS("http://schemas.xmlsoap.org/soap/envelope/", "mustUnderstand");
                if (mustUnderstand != null) {
                    String mustUnderstandValue = mustUnderstand.getNodeValue();
                    String nodeName = headerChildNode.getNodeName();
                    // Any mustUnderstand="1" fails, since no header entries are processed. Only
                    // "0" is accepted; values such as "true" or " 1" give a Client fault instead.
                    if ("1".equals(mustUnderstandValue)) {
                        throwInvalidSoapPayload("MustUnderstand", null);
                    }
                    if (!"0".equals(mustUnderstandValue)) {
                        throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
                    }
                }
            }
        }
        
        private class Body {
            private Node mBodyNode = null;
            private Node mMethodNode = null; 
            
            public Body(Node bodyNode) {
                mBodyNode = bodyNode;
            }
            
            public Node getNode() {
                return mBodyNode;
            }
            
            /**
             * The first element child of the Body is found once and cached. A Body with no element
             * child returns null on every call, because the cache stays null and the search runs
             * again.
             */
            public Node getMethodNode() {
                if (mMethodNode != null){            
                    return mMethodNode;
                } else if (mBodyNode == null) {
                    return null;
                } else {
                    // skip over whitespace to first element.
                    for(mMethodNode = mBodyNode.getFirstChild(); 
                        (mMethodNode != null) && (Node.ELEMENT_NODE != mMethodNode.getNodeType()); 
                        mMethodNode = mMethodNode.getNextSibling()) {
                    
                    }
                    return mMethodNode;
                }   
            }
        }
    }
    
    public XMLValidator() {
    }
    
    // Delegate methods
    public Document getDOM() {
        return mEnvelope.getDOM();
    }
    
    public static String getFaultString(String faultCode) {
        return (String)gFaultTable.get(faultCode);
    }
    /**
     * Return a String representation of the method element.
     */
    public String getMethodAsXML() {
        Node methodNode = mEnvelope.getMethodNode();

        // The Envelope and Body namespace declarations are copied onto the method element so the
        // returned text can be parsed alone with its prefixes still bound.
        String method = toMethodString(
            methodNode, 
            mEnvelope.getNode().getAttributes(),
            mEnvelope.getBodyNode().getAttributes());
        return method;
    }
    
    /**
     * Return the namespace declarations that must be added to this node.
     *
     * @param attributes the attributes to search for namespace declarations.
     * @param bodyAttrs the attributes declared in the body.
     * @param nodeAttrs the attributes declared on the node itself, or null.
     * Any namespace declarations in <code>attributes</code>
     * that are also declared in <code>bodyAttrs</code> or <code>nodeAttrs</code>
     * will be ignored. 
     * 
     * @return A string containing all namespace declarations in the names
     * passed, minus any namespaces that were declared further in.
     */
    private String getNamespaces(NamedNodeMap attributes,
                                 NamedNodeMap bodyAttrs,
                                 NamedNodeMap nodeAttrs) {
        if (attributes == null) {
            return "";
        }
        StringBuffer namespaces = new StringBuffer();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node node = attributes.item(i);
            // Declarations also found on the Body by name are skipped. bodyAttrs must be non-null
            // whenever attributes contain an xmlns-prefixed entry.
            if ("xmlns".equals(node.getPrefix()) && 
                bodyAttrs.getNamedItem(node.getNodeName()) == null &&
                (nodeAttrs == null || nodeAttrs.getNamedItem(node.getNodeName()) == null)) {
                namespaces.append(" ");
                namespaces.append(node.getNodeName());
                namespaces.append("=\"");
                namespaces.append(node.getNodeValue());
                namespaces.append("\"");
            }
        }
        return namespaces.toString();
    }

    protected String getWholeName(Node node) throws ClientFault {
        String uri = node.getNamespaceURI();
        // A name is built as uri#localName, for example "foo/bar#aMethodName"; an element with no
        // namespace, or an empty one, is a Client fault.
        if (uri == null || uri.length() == 0) {
            throw new ClientFault(SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
        } else { 
            return (new StringBuffer(uri)).append("#")
                                  .append(node.getLocalName()).toString();
        }
    }
    
    /**
     * Parse the request to ensure that the SOAP payload received is valid.
     *
     * @exception HandlerException thrown if the Soap message is
     * not valid.  This exception can be used to understand what
     * Soap Client Fault is to be thrown. 
     */
    public void parseString(String soapPayload) 
        throws SAXException, IOException, HandlerException {
        SoapDOMParser parser = new SoapDOMParser();
        parser.parseFromString(soapPayload);
        validateSoapCompliance(parser);
    }
    
    protected void throwInvalidSoapPayload(String faultCode, String detail) 
        throws HandlerException {
        if ("Client".equals(faultCode)){
           throw new ClientFault(detail);
        } else if ("Server".equals(faultCode)){
           throw new ServerFault(detail);
        } else if ("MustUnderstand".equals(faultCode)){
           throw new MustUnderstandFault();
        } else if ("VersionMismatch".equals(faultCode))  {
           throw new VersionMismatchFault();
        } else if ("Client.MessagePackage.MalformedMIME".equals(faultCode)){
           throw new MalformedMIMEFault(detail);
        } else {
           // Unknown fault codes become Server faults with the code in the detail, so a mistyped
           // code still results in an exception.
           throw new ServerFault("What is this???: " + faultCode);
        }
    }

    /**
     * Return a String representation of the given node.
     *
     * @param envelopeAttrs the attributes of the Envelope tag.
     * @param bodyAttrs the attributes of the Body tag.
     * 
     * <p> Only used to get the <Method>...</METHOD> section</p>
     * only called at the top of itself, on specific nodes from {@link #getMethodAsXML}
     */
    private String toMethodString(Node node, 
                                  NamedNodeMap envelopeAttrs,
                                  NamedNodeMap bodyAttrs) {
        StringBuffer methodString = new StringBuffer("");
        
        if (node == null) {
            return methodString.toString();    
        }
        
        int type = node.getNodeType();

        switch (type){
            case Node.ELEMENT_NODE:{
                methodString.append("<");
                methodString.append(node.getNodeName());
                // Only the top call passes envelope and body attributes; recursive calls pass
                // null, so declarations are added to the outermost element only. A prefix declared
                // more than once is written once, from the innermost declaration.
                NamedNodeMap nodemap = node.getAttributes();
                methodString.append(getNamespaces(envelopeAttrs, bodyAttrs, nodemap));
                methodString.append(getNamespaces(bodyAttrs, nodemap, null));
                int numAttrs = nodemap != null ? nodemap.getLength() : 0;
                Attr[] attrs = new Attr[numAttrs];
                for (int i = 0; i < numAttrs; i++) {
                    attrs[i] = (Attr)nodemap.item(i);
                }
                for (int i = 0; i < numAttrs; i++) {
                    Attr attr = attrs[i];
                    // Attribute and text values are re-encoded, so characters such as < or " in
                    // values keep the output well-formed.
                    methodString.append(" ");
                    methodString.append(attr.getNodeName());
                    methodString.append("=\"");
                    methodString.append(XMLUtil.escapeXML(attr.getNodeValue()));
                    methodString.append("\"");
                }

                methodString.append(">");

                NodeList children = node.getChildNodes();
                // note: the following makes a recursive call
                if (children != null) {
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                        methodString.append(
                            toMethodString(children.item(i),null, null));
                    }
                }
                // end: recursive call
                break;
            }

            // Entity references, processing instructions and comments produce no
            // output, so their content is missing from the returned string.
            case Node.ENTITY_REFERENCE_NODE:{
                // omit.
                break;
            }

            case Node.CDATA_SECTION_NODE:{
                methodString.append(XMLUtil.escapeXML(node.getNodeValue()));
                break;
            }

            case Node.TEXT_NODE:{
                methodString.append(XMLUtil.escapeXML(node.getNodeValue()));
                break;
            }

            case Node.PROCESSING_INSTRUCTION_NODE:{
                // omit.
                break;
            }
        }

        if (type == Node.ELEMENT_NODE){
            methodString.append("</");
            methodString.append(node.getNodeName());
            methodString.append(">");
        }
        return methodString.toString();
    }
    

    private void validateSoapCompliance(DOMParser parser) 
        throws HandlerException {
        Document doc = parser.getDocument();
        // A parse that yields no document is reported as a Client fault rather than returning with
        // mEnvelope unset.
        if (doc != null) {
            mEnvelope = new Envelope(doc.getDocumentElement());
            mEnvelope.checkValidity();
        } else {
            throwInvalidSoapPayload("Client", SoapFault.CLIENT_FAULT_DEFAULT_DETAIL);
        }
    }
    
    /**
     * Keys match the fault codes accepted by throwInvalidSoapPayload; getFaultString returns null
     * for any other code.
     */
    private static Hashtable gFaultTable = new Hashtable();

    static {
        gFaultTable.put("VersionMismatch", VERSION_MISMATCH_FAULT_STRING);
        gFaultTable.put("MustUnderstand", MUST_UNDERSTAND_FAULT_STRING);
        gFaultTable.put("Client", CLIENT_FAULT_STRING);
        gFaultTable.put("Server", SERVER_FAULT_STRING);
        gFaultTable.put("Client.MessagePackage.MalformedMIME", "Malformed Mime");

    }
}
