/*
 * Turns a parsed WSDL document into a CodeGenerator: getCodeGenerator validates the document,
 * takes the endpoint from the first port whose soap address starts with "http:", picks a
 * namespace, and builds one Operation per binding operation. Argument and return types are
 * resolved later through getArguments. It either maps message parts directly or follows a single
 * "parameters" part to a schema element's sequence. getType then recursively turns each XSD
 * declaration into a primitive, array or struct type, and struct types are cached by name in
 * mTypes. mStyle starts as "rpc" and changes as a side effect of each getStyle call that meets a
 * non-rpc style.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.type.ArrayType;
import com.hp.soap.type.PrimitiveType;
import com.hp.soap.type.StructType;
import com.hp.soap.type.TypeBase;
import com.hp.soap.xml.XMLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

class WSDLParser {
    /**
     * Root of the WSDL tree; every lookup in this class starts from it, and it is set only in the
     * constructor.
     */
    private Element mRoot;
    /**
     * Maps a complexType name to its StructType. getStructType adds an entry before resolving the
     * fields, so a type that refers to itself gets the partly built instance back instead of
     * recursing forever.
     */
    private Hashtable mTypes;
    /**
     * Only setStyleIfNotRPC writes this after construction, and it never writes "rpc", so once a
     * non-rpc style is stored the field does not return to "rpc".
     */
    private String mStyle; // "rpc" | "document"

    static Class cachedClass;

    /*
     * Constructor.
     */

    WSDLParser(Element e) {
        // Stays "rpc" until getStyle meets a binding or operation style other than rpc.
        mStyle = "rpc";
        mRoot = e;
        mTypes = new Hashtable();
    }

    /*
     * Check that the soap:binding uses the HTTP transport.
     */

    private void checkBinding() throws JavaSourceGenerationException {
        // getBinding throws when no port has an http address, but returns null when that port
        // names a binding that does not exist; the null check covers the second case.
        Element binding = getBinding();
        if (binding == null) {
            throw new JavaSourceGenerationException("WSDL missing binding");
        }

        // The soap:binding child is matched by the WSDL SOAP namespace and local name, so any
        // prefix the document uses for it is accepted.
        Element soapBinding = XMLUtil.getChildByTagNameNS(binding, "http://schemas.xmlsoap.org/wsdl/soap/", "binding");
        Attr transportAttr = XMLUtil.getNamedAttribute(soapBinding, "transport");
        String transport = transportAttr.getValue(); 
        // The constant sits on the left, so a null transport value takes the error branch rather
        // than throwing from equals.
        if (!"http://schemas.xmlsoap.org/soap/http".equals(transport)) {
            String errorMessage = 
                new StringBuffer("expecting transport attribute value in soap:binding: [")
                .append("http://schemas.xmlsoap.org/soap/http").append("]")
                .append(", but got: [").append(transport).append("]")
                .toString();
            throw new JavaSourceGenerationException(errorMessage);
        }
    }

    /*
     * Check that the parameters are inside the message element and not outside the message 
     */

    private boolean checkMessageParametersInMessage(Element message, String methodName) {

        // Returns true when arguments should be built straight from the message parts, and false
        // only when the message has exactly one part that references a schema element.
        Vector parts = XMLUtilPortingLayer.getChildren(message, "part");
        int len = parts.size();
        // An empty message still returns true; getArgumentsParametersInMessage then returns null,
        // which the return-value callers turn into a void result.
        if (len == 0) { // no parts
            return true;
        } else if (len > 1) { 
            // multiple parts and not the canonical case of a single 'parameters' part
            // ignore for now
            return true;
        }

        // Exactly one part from here on. For example, a part with type="xsd:int" returns true,
        // while a part with element="tns:Foo" returns false and sends getArguments to the schema.
        Element part = (Element) parts.elementAt(0);
        if ( part.hasAttribute("type") ) {
            
            return true;
        }
        else if ( part.hasAttribute("element") ) {
            return false;
        } else // default
        {
            return true;
        }
    }

    /*
     * Check that no import tags exist in the WSDL.
     */

    private void checkNoImport() throws JavaSourceGenerationException {
        // Only a direct "import" child of the root is checked.
        if (XMLUtilPortingLayer.getChild(getRoot(), "import") != null) {
            throw new JavaSourceGenerationException("import tag found in WSDL not supported");
        }
    }

    /*
     * Extract the return argument from the response message.
     */

    Argument extractReturnArgument(String responseRef, String methodName)
                                                      throws TypeUnsupportedException, JavaSourceGenerationException {
        // responseRef is the output message name; it is null when the portType operation has no
        // output element.
        Argument returnArg = null;
        if (responseRef != null) {
            // getArguments resolves the style using this message name. Unless a binding operation
            // has the same name, the binding-level style applies.
            Argument[] returnArgs = getArguments(responseRef);

            // A null or empty argument list yields a void result named "result", the same as
            // having no output message.
            if (returnArgs == null || returnArgs.length == 0) {
                returnArg = new Argument(new PrimitiveType(void.class), "result");
            } else if (returnArgs.length != 1) {
                throw new JavaSourceGenerationException( new StringBuffer()
                            .append("Multiple return values not supported: ")
                            .append(methodName)
                            .toString());
            } else {
                returnArg = returnArgs[0];
            }
        } else {
            returnArg = new Argument(new PrimitiveType(void.class), "result");
        }

        return returnArg;
    }

    /*
     * Generate arguments given a sequence of element definitions.
     */

    Argument[] generateArguments(Vector partElements, String style) 
                                           throws TypeUnsupportedException, JavaSourceGenerationException {
        // Builds one Argument per part or element, in document order, so argument positions follow
        // the WSDL.
        int len = partElements.size();
        Argument[] arguments = new Argument[len];
        for (int i = 0; i < len; i++) {
            Element partElement = (Element) partElements.elementAt(i);

            // DOM getAttribute returns an empty string when the attribute is absent, so an unnamed
            // part gets an empty argument name.
            String partName = partElement.getAttribute("name");

            // Only "document" style gets the "m:" prefix; "rpc", a null style or any other value
            // gets none.
            String prefix = "document".equals(style) ? "m:" : "";  // HACK HACK HACK

            // type
            TypeBase type = getType(partElement, partName);

            // argument
            arguments[i] = new Argument(type, prefix, partName);
        }

        return arguments;
    }

    /*
     * Return the arguments defined for this method.
     */

    Argument[] getArguments(String methodName) 
                                   throws TypeUnsupportedException, JavaSourceGenerationException {

        // The name passed in is looked up as a message name, not as an operation name.
        Element root = getRoot();

        // Discover style
        String style = getStyle(methodName);

        // Throws if no message has this name, so every later step can assume a message element
        // exists.
        Element message = getMessageElement(root, methodName);

        // Type-based parts, empty messages and multi-part messages are all built from the message
        // parts; only a single element-based part continues below.
        if (checkMessageParametersInMessage(message, methodName) )
        {
            return getArgumentsParametersInMessage(methodName, style);
        }

        Element part = null ;
        // Exactly one part remains at this point, so getMessagePart fails only when that part is
        // not named "parameters".
        part = getMessagePart(message, methodName);
        if (part == null) {
            return null;
        }
        String elementRef = XMLUtilPortingLayer.stripPrefix(part.getAttribute("element"));

        // Only the first schema under types is searched here, unlike getSchema, which scans every
        // schema.
        Element schema = iterateToSchema(root);
        Element xsdElement = iterateToElement(schema, elementRef);
        // iterateToSequence returns null only for a complexType with no child nodes, which means
        // the operation has no arguments.
        Element sequence = iterateToSequence(xsdElement);
        if (sequence == null) {
            return null;
        }

        // Each element in the wrapper's sequence or all becomes one argument.
        Vector argumentElements = XMLUtilPortingLayer.getChildren(sequence, "element");
        return generateArguments(argumentElements, style);
    }

    /*
     * Return the arguments built from the parts of the message itself.
     */

    Argument[] getArgumentsParametersInMessage(String methodName, String style) 
                                   throws TypeUnsupportedException, JavaSourceGenerationException {
        Element root = getRoot();
        // The message is looked up again by name; it throws if the message is missing.
        Element message = getMessageElement(root, methodName);
        Vector parts = XMLUtilPortingLayer.getChildren(message, "part");
        // Null rather than an empty array, so getReturn and extractReturnArgument fall back to a
        // void result.
        if ( parts.size() == 0 ) return null;
        return generateArguments(parts, style); // else process parts.
    }

    /*
     * Return arraytype
     */

    private TypeBase getArrayType(Element argumentElement, String argumentName) 
                                         throws TypeUnsupportedException, JavaSourceGenerationException {
        // Reached from getType for an element without a type attribute, so the array must be
        // declared by an inline complexType.
        Element complexType = XMLUtilPortingLayer.getChild(argumentElement, "complexType");
        if (complexType == null) {
            throw new JavaSourceGenerationException( new StringBuffer()
                .append("Unable to find complexType for array ")
                .append(argumentName)
                .toString());
        }
        // The first element inside the inline sequence or all is taken as the item type.
        Element element = getSequenceOrAllChild(complexType);
        if (element == null) {
            // throwSchemaException always throws, so the next line never sees a null element.
            throwSchemaException(argumentName);
        }
        String name = element.getAttribute("name");
        // The item is resolved under a dotted name, e.g. argument "items" with item "item"
        // resolves as "items.item".
        TypeBase elementType = getType(element, new StringBuffer(String.valueOf(argumentName)).append(".").append(name).toString());
        return new ArrayType(elementType);
    }

    /**
     * Handles arrays declared by a complexContent restriction whose only content is an attribute
     * carrying an arrayType value.
     */
    private TypeBase getArrayTypeFromAttribute(Element schema, Element attributeElement)
                                     throws TypeUnsupportedException, JavaSourceGenerationException {

        String schemaNamespace = schema.getAttribute("targetNamespace");
        String typeName = XMLUtil.getNamedAttribute(attributeElement, "arrayType").getNodeValue();
        typeName = XMLUtilPortingLayer.stripPrefix(typeName);
        // Drops the trailing two characters of the array suffix, e.g. "string[]" becomes "string".
        typeName = typeName.substring(0, typeName.length() - 2);

        // A primitive item name gives an array of that primitive without touching the schema
        // further.
        TypeBase primitiveType = getPrimitiveType(typeName);
        if( primitiveType != null ) {
            return new ArrayType( primitiveType );
        }

        // Otherwise the item must be a named complexType in the same schema; its sequence or all
        // elements become the fields of a cached struct.
        Element element = XMLUtilPortingLayer.getChild(schema, "complexType", "name", typeName);

        // Get sequence or all from element.
        Element sequence = getSequenceOrAllOrAttributeElement( element );

        // Get the children element.
        Vector elements = XMLUtilPortingLayer.getChildren(sequence, "element");

        return new ArrayType( getStructType( elements, schemaNamespace, typeName) );
    }


    /*
     * Get binding element node
     */

    private Element getBinding() throws JavaSourceGenerationException {
        // The binding is reached through the first port whose address location starts with
        // "http:".
        Element address = getSoapAddress();
        if (address == null) {
            throw new JavaSourceGenerationException("no port with an http soap:address location found in WSDL");
        }
        // The soap:address element's parent is the wsdl:port, whose binding attribute names the
        // binding.
        Element port = (Element) address.getParentNode();
        String bindingName = XMLUtilPortingLayer.stripPrefix(port.getAttribute("binding"));
        // Returns null if no binding has that name; checkBinding turns that into an exception
        // during validate.
        return XMLUtilPortingLayer.getChild(getRoot(), "binding", "name", bindingName);
    }


    /*
     * Return code generator.
     */

    public CodeGenerator getCodeGenerator() 
                               throws MalformedURLException, TypeUnsupportedException, JavaSourceGenerationException, WSDLParseException {
        // Validation runs first, so a WSDL with an import or a non-HTTP transport is rejected
        // before anything is built.
        validate();
        String webServiceURL = getEndpoint();
        // The soap:body namespace of the first binding operation wins; the root targetNamespace is
        // used only when that is missing or empty.
        String webServiceNamespace = getFirstBindingOperationNamespace();
        if (webServiceNamespace == null) {
            webServiceNamespace = getTargetNamespace();
        }

        // Operation information from WSDL
        Vector methodList = getMethods();

        // new URL throws MalformedURLException when the namespace is not a URL with a known
        // protocol, e.g. a "urn:" namespace.
        return new CodeGenerator(
                                 webServiceURL,
                                 new URL(webServiceNamespace),
                                 this,
                                 methodList);
    }

    /*
     * Return a composite type.
     */

    private TypeBase getCompositeType(Element structElement, String argName)
                                      throws TypeUnsupportedException, JavaSourceGenerationException {
        // The type attribute is passed through stripPrefix before getSchema looks it up by
        // complexType name.
        String typeName = XMLUtilPortingLayer.stripPrefix(structElement.getAttribute("type"));
        // getSchema searches all schemas for a top-level complexType with this name and throws if
        // none matches.
        Element schema = getSchema(typeName);
        String schemaNamespace = schema.getAttribute("targetNamespace");

        // Determine if it is an array type. If
        // it is, return the array of basetype. Note that in an array type,
        // only a single element is defined with an unbounded maxoccurs
        Element container = getCompositeTypeContainer(schema, typeName);

        // An attribute container means a restriction-based array, which is resolved from its
        // arrayType value.
        if (container.getLocalName().equals("attribute")) {
            return getArrayTypeFromAttribute(schema, container);
        }

        // Get the children element.
        Vector elements = XMLUtilPortingLayer.getChildren(container, "element");

        // A single element with maxOccurs="unbounded" becomes an array of that element's type,
        // resolved under the caller's argument name; any other shape becomes a struct.
        if (elements.size() == 1) {
            Element element = (Element) elements.elementAt(0);

            if (element.hasAttribute("maxOccurs")) {
                if (element.getAttribute("maxOccurs").equals("unbounded")) {
                    return new ArrayType(getType(element, argName));
                }
            }
        }

        // Struct fields come from the container's direct element children, and the result is
        // cached in mTypes under typeName.
        return getStructType(elements, schemaNamespace, typeName);
    }

    /*
     * Return a sequence or all element.
     */

    private Element getCompositeTypeContainer(Element schema, String typeName)
                                                    throws TypeUnsupportedException, JavaSourceGenerationException {
        // Reached only when the caller passes a null schema; getSchema itself throws rather than
        // returning null.
        if (schema == null) {
            throw new JavaSourceGenerationException("schema element not found");
        }
        // <complexType name=typeName>.
        Element complexType = XMLUtilPortingLayer.getChild(schema, "complexType", "name", typeName);
        if (complexType == null) {
            throw new JavaSourceGenerationException(new StringBuffer("complexType name='")
                        .append(typeName)
                        .append("' not found")
                        .toString());
        }
        // <sequence> or <attribute>.
        Element container = getSequenceOrAllOrAttributeElement(complexType);
        // Also null when a complexType has both sequence and all, or several of either, because
        // getSequenceOrAllOrAttributeElement requires exactly one.
        if (container == null) {
            throw new JavaSourceGenerationException(new StringBuffer()
                            .append("sequence or attribute not found under <complexType name=\"")
                            .append(typeName)
                            .append("\">")
                            .toString());
        }

        return container;
    }

    /*
     * Return endpoint.
     */

    String getEndpoint() throws JavaSourceGenerationException {
        // Return Endpoint
        Element soapAddress = getSoapAddress();
        Element parentNode = (Element) soapAddress.getParentNode();
        
        // The location attribute is returned unchanged; getSoapAddress only returns addresses
        // whose location starts with "http:".
        return soapAddress.getAttribute("location");
    }

    /*
    *  Get the first WSDL binding operation and get the namespace.
    */
    private String getFirstBindingOperationNamespace() throws JavaSourceGenerationException {
    	
    	// Only the first operation of the binding is inspected for the namespace.
    	Element binding = getBinding();
    	
    	Element operation = XMLUtil.getChild(binding, "operation");
    	if (operation == null) {  // No operations defined
            return null;
    	}
    	
        Element input = XMLUtil.getChild(operation, "input");
        if (input == null) {
            // we must have an input message element
            return null;
        }
        
        Element soapBody = XMLUtil.getChildByTagNameNS(input, "http://schemas.xmlsoap.org/wsdl/soap/", "body");
        if (soapBody == null) {
        	return null;
        }
        
        String namespace =  soapBody.getAttribute("namespace");
        // An empty namespace attribute is treated like a missing one, so getCodeGenerator falls
        // back to the targetNamespace.
        if ("".equals(namespace)) {
        	// namespace could be ""
        	return null;
        }
        return namespace;
    }

    /*
    *  Get the appropriate wsdl message element.
    */
    private Element getMessageElement(Element root, String methodName)
    throws JavaSourceGenerationException {
        // The lookup runs under getRoot(), and the message is matched by its name attribute.
        Element message = XMLUtilPortingLayer.getChild(getRoot(), "message", "name", methodName);
        if (message == null) {
            throw new JavaSourceGenerationException(new StringBuffer("Cannot find referenced message ")
                            .append(methodName)
                            .toString());
        }
        
        return message;
    }
        
    
    /*
     * Return the appropriate wsdl message part element.
     */

    private Element getMessagePart(Element message, String methodName)
                                                     throws JavaSourceGenerationException {
        // Single part assumed.
        Vector parts = XMLUtilPortingLayer.getChildren(message, "part");
        // With no parts there is nothing to follow, so the caller returns null arguments.
        int len = parts.size();
        if (len == 0) { // no parts
            return null;
        }
        else if (len > 1) { // multiple parts and not the canonical case of a single 'parameters' part
            throw new JavaSourceGenerationException( new StringBuffer()
                            .append("Multi-part messages are not supported: ")
                            .append(methodName)
                            .toString());
        }

        Element part = (Element) parts.elementAt(0);
        // Only single part messages with 'parameters' assumed.
        String partName = part.getAttribute("name");
        // Only the document/literal wrapper convention of a single part named "parameters" is
        // accepted; any other name throws.
        if (partName.equals("parameters") == true) {
            return part;
        }

        throw new JavaSourceGenerationException( new StringBuffer()
                    .append("Expected part to have name=\"parameters\": ")
                    .append(methodName)
                    .toString());
    }


    /*
     * Return set of methods.
     */

    Vector getMethods() throws WSDLParseException, JavaSourceGenerationException {
        // Methods come from the binding's operations in document order; the portType only supplies
        // their input and output message names.
        Element binding = getBinding();

        // The binding's type attribute names the portType; it goes through stripPrefix before the
        // lookup by name.
        String portTypeName = XMLUtilPortingLayer.stripPrefix(binding.getAttribute("type"));

        Element portType = XMLUtilPortingLayer.getChild(getRoot(), "portType", "name", portTypeName);
        if (portType == null) {
            throw new JavaSourceGenerationException( new StringBuffer()
                             .append("WSDL missing portType: ")
                             .append(portTypeName)
                             .toString());
        }

        // Get all the operations.
        Vector methods = new Vector();
        Vector operations = XMLUtilPortingLayer.getChildren(binding, "operation");
        int len = operations.size();

        for (int i = 0; i < len; i++) {
            Element bindingOperation = (Element) operations.elementAt(i);
            String methodName = XMLUtilPortingLayer.stripPrefix(bindingOperation.getAttribute("name"));

            // The SOAP operation child is matched by local name, so it is assumed to be the
            // soap:operation carrying soapAction.
            Element soapOperation = XMLUtilPortingLayer.getChild(bindingOperation, "operation");
            String soapActionName = soapOperation.getAttribute("soapAction");

            // The portType operation is matched by the same stripped name as the binding
            // operation.
            Element portOp = XMLUtilPortingLayer.getChild(portType, "operation", "name", methodName);

            // Get inputs
            String inputName = null;
            String outputName = null;
            // Input and output are optional; a missing output leaves outputName null, which
            // extractReturnArgument turns into a void result.
            Element input = XMLUtilPortingLayer.getChild(portOp, "input");
            if (input != null) {
                inputName = XMLUtilPortingLayer.stripPrefix(input.getAttribute("message"));
            }

            // Get outputs
            Element output = XMLUtilPortingLayer.getChild(portOp, "output");
            if (output != null) {
                outputName = XMLUtilPortingLayer.stripPrefix(output.getAttribute("message"));
            }

            Operation method = new Operation(methodName, 
                                             soapActionName, 
                                             inputName, 
                                             outputName);
            methods.addElement(method);
        }
        return methods;
    }
    
    /*
     * Return a primitive type corresponding to the literal type.
     */

    private TypeBase getPrimitiveType(String typeName) throws TypeUnsupportedException {
        typeName = XMLUtilPortingLayer.stripPrefix(typeName);

        // Returns null for names that are not primitive, which getType and
        // getArrayTypeFromAttribute use to switch to complex handling.
        Class typeClass = SerializerPortingLayer.getPrimitiveClass(typeName);
        if (typeClass == null) {
            return null;
        }

        return new PrimitiveType(typeClass);
    }

    /*
     * Return return argument.
     */

    Argument getReturn(String methodName) 
                                   throws TypeUnsupportedException, JavaSourceGenerationException {
        // Returns the first argument as the return value, or a void argument named "return" when
        // there are none.
        Argument[] arguments = getArguments(methodName);
        if (arguments == null) {
            return new Argument(new PrimitiveType(void.class), "return");
        }

        return arguments[0];
    }

    /*
     * Return the WSDL document root.
     */

    Element getRoot() {
        return mRoot;
    }

    /*
     * 
     * Return the valid XSD Schema for the specified complexType name.
     * Each WSDL can contain 0 to N references to schemas, meaning a schema
     * contains N <complexType> with the unique name.
     *
     */

    Element getSchema(String typeName) throws JavaSourceGenerationException {

        // For each <types><schema>,
        // match root <complexTypes> with a matching name with the specified typeName
        Element root = getRoot();
        // Missing types or schema elements are errors here, because a named complexType is being
        // looked for.
        Element types = XMLUtilPortingLayer.getChild(root, "types");
        if (types == null) {
            throw new JavaSourceGenerationException("types element not found");
        }

        Vector schemas = XMLUtil.getChildren(types, "schema");
        if (schemas.size() == 0) {
            throw new JavaSourceGenerationException("schema element not found");
        }

        /* for all <schema> */

        for (int i = 0; i < schemas.size(); ++i) {
            Element schema = (Element) schemas.elementAt(i);

            /* For all <complexTypes> */
            Vector complexTypes = XMLUtil.getChildren(schema, "complexType");
            for (int j = 0; j < complexTypes.size(); ++j) {
                Element complexType = (Element) complexTypes.elementAt(j);

                /* return if name is found */
                if (complexType.hasAttribute("name")
                    && complexType.getAttribute("name").equals(typeName)) {
                    return schema;
                }
            }
        }

        // Reached when no schema defines the name, e.g. a type that exists only in an imported
        // document.
        throw new JavaSourceGenerationException(new StringBuffer()
                .append("complexType name='")
                .append(typeName)
                .append("' not found")
                .toString());
    }

    /*
     * Return all or sequence child element
     */

    static Element getSequenceOrAllChild(Element element) {
        // Narrows a complexType to the first element declaration inside its single sequence or
        // all.
        Element sequence = getSequenceOrAllOrAttributeElement(element);
        if (sequence == null) {
            return null;
        }
        return XMLUtilPortingLayer.getChild(sequence, "element");
    }

    /*
     * Return 'all' or 'sequence' child element, or the 'attribute' of a restriction without a sequence
     */

    static Element getSequenceOrAllOrAttributeElement(Element element) {
        // Collects the sequence and all candidates so exactly one container can be required.
        Vector elementList = new Vector();
        Element sequence = null;
        // For a complexContent restriction the search moves into the restriction; an attribute
        // there with no sequence marks an encoded array.
        Element complexContent = XMLUtilPortingLayer.getChild(element, "complexContent");
        if ( complexContent != null ) {
            Element restriction = XMLUtilPortingLayer.getChild(complexContent, "restriction");
            if ( restriction != null ) {
                element = restriction;
                sequence = XMLUtilPortingLayer.getChild(restriction, "sequence");
                Element attribute = XMLUtilPortingLayer.getChild(restriction, "attribute");
                if ((attribute != null) && (sequence == null)) {
                    return attribute;
                }
            }
        }
        // Counts direct sequence and all children of the complexType, or of the restriction if one
        // was found.
        elementList.addAll(XMLUtilPortingLayer.getChildren(element, "sequence"));
        elementList.addAll(XMLUtilPortingLayer.getChildren(element, "all"));
        // No container, or more than one, yields null, e.g. a complexType with both a sequence and
        // an all.
        if (elementList.size() != 1) {
            return null;
        }
        return (Element) elementList.elementAt(0);
    }

    /*
     * Return soap:address element node
     */

    Element getSoapAddress() throws JavaSourceGenerationException {
        // Return Endpoint
        Element service = XMLUtilPortingLayer.getChild(getRoot(), "service");
        // Only the first service element is examined.
        if (service == null) {
            throw new JavaSourceGenerationException(("no service defined in WSDL"));
        }

        // Get all the ports.
        Vector ports = XMLUtilPortingLayer.getChildren(service, "port");
        int len = ports.size();
        String location;

        for (int i = 0; i < len; i++) {
            Element port = (Element) ports.elementAt(i);
            // The address child is matched by local name, so a port with only a non-SOAP address
            // may still be picked up here.
            Element address = XMLUtilPortingLayer.getChild(port, "address");
            location = address.getAttribute("location");
            if (location.startsWith("http:")) {
                return address;
            }
        }

        // Null when no port has an http location; getBinding turns this into an exception.
        return null; // else
    }

    /*
     * Return the appropriate structure type.
     */

    private TypeBase getStructType(Vector elements, String schemaNamespace, String typeName)
            throws TypeUnsupportedException, JavaSourceGenerationException {
        // A cached struct is returned as is, and the elements passed in are ignored on that path.
        if (mTypes.containsKey(typeName)) {
            return (TypeBase) mTypes.get(typeName);
        }

        StructType structType = new StructType(schemaNamespace, typeName);
        // Cached before the fields are resolved, so a field whose type refers back to this struct
        // gets this same instance.
        mTypes.put(typeName, structType);

        // Add the fields
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.elementAt(i);
            String name = element.getAttribute("name");

            // Each field's type is resolved recursively under the field name, which may add more
            // structs to mTypes.
            TypeBase type = getType(element, name);
            structType.addField(name, type);
        }
        return structType;
    }

    /*
     * Discover style
     */

    private String getStyle(String methodName) throws JavaSourceGenerationException {
        // A binding-level style serves as the default for every operation.
        Element binding = getBinding();
        
        Element soapBinding = XMLUtil.getChildByTagNameNS(binding, "http://schemas.xmlsoap.org/wsdl/soap/", "binding");
        String bindingStyle = null;
        if (soapBinding != null) {
        	// getAttribute gives an empty string when the soap:binding has no style attribute; the
        	// style stays null only when there is no soap:binding.
        	bindingStyle = soapBinding.getAttribute("style");
        }
	
        // The operation is found by its name attribute; when none matches, the binding style is
        // used.
        Element operation = XMLUtil.getChild(binding, "operation", "name", methodName);
        if (operation == null) {
            setStyleIfNotRPC(bindingStyle);
            return bindingStyle;
        }
        
        Element soapOperation = XMLUtil.getChildByTagNameNS(operation, "http://schemas.xmlsoap.org/wsdl/soap/", "operation");
        String operationStyle = null;
        if (soapOperation != null) {
        	operationStyle = soapOperation.getAttribute("style");	
        }
        
        // A non-empty operation style overrides the binding style; an empty one falls back to the
        // binding style.
        if (operationStyle != null && operationStyle.length() != 0) {
            setStyleIfNotRPC(operationStyle);
            return operationStyle;
        }
        else {
            setStyleIfNotRPC(bindingStyle);
            return bindingStyle;
        }

    }

    /*
     * Return valid targetNamespace from the WSDL document.
     */

    String getTargetNamespace() throws MalformedURLException {
        // Returns an empty string when the root has no targetNamespace attribute.
        return getRoot().getAttribute("targetNamespace");
    }

    /*
     * Return a valid type given the partElement
     */

    private TypeBase getType(Element partElement, String partName) throws TypeUnsupportedException, JavaSourceGenerationException {
        // Return type if type is valid.
        if (partElement.hasAttribute("type")) {
            // A type attribute means a named type: a primitive is returned directly, and anything
            // else is resolved as a schema complexType.
            String typeName = partElement.getAttribute("type");
            TypeBase type = getPrimitiveType(typeName);
            if (type != null) {
                return type;
            } else {
                // getCompositeType may itself return an ArrayType when the complexType wraps a
                // single unbounded element.
                return getCompositeType(partElement, partName);
            }
        } else { 
            // Return arrayType if type parameter is not valid.
            return getArrayType(partElement, partName);
        }
    }
    
    /**
     * Reports the most recent non-rpc style met by getStyle, or "rpc" if none has been met.
     */
    public String getWSDLStyle() {
    	return mStyle;
    }

    /*
     * Iterate to the required element to retrieve arguments
     */

    static Element
    iterateToElement(Element schema, String elementName) throws JavaSourceGenerationException {
        // Get XSD element.
        Element element = XMLUtilPortingLayer.getChild(schema, "element", "name", elementName);
	// A missing top-level element declaration is an error, because the message part explicitly
	// references it.
	if (element == null) {
	    throw new JavaSourceGenerationException(new StringBuffer()
				.append("<element name=\"")
				.append(elementName)
				.append("\"> not found")
				.toString());
	}
        return element;
	}

    /*
     * Iterate to the required schema element
     */

    static Element iterateToSchema(Element root) throws JavaSourceGenerationException {
        Element types = XMLUtilPortingLayer.getChild(root, "types");
        if (types == null) {
            throw new JavaSourceGenerationException("types element not found");
        }

        // Only the first schema is returned; elements declared in later schemas are not found by
        // the callers of this method.
        Element schema = XMLUtilPortingLayer.getChild(types, "schema");
        if (schema == null) {
            throw new JavaSourceGenerationException("schema element not found");
        }
        return schema;
    }

    /*
     * Iterate to the required sequence element
     */

    static Element iterateToSequence(Element xsdElement) throws JavaSourceGenerationException {
        // The wrapper element must declare its complexType inline.
        Element complexType = XMLUtilPortingLayer.getChild(xsdElement, "complexType");
	String elementName = xsdElement.getAttribute("name");
        if (complexType == null) {
            throw new JavaSourceGenerationException(new StringBuffer()
						    .append("complexType element not found under ")
						    .append("<element name=\"")
						    .append(elementName)
						    .append("\">")
						    .toString());
        }
        Element sequence = getSequenceOrAllOrAttributeElement(complexType);
        // A complexType with no child nodes is allowed and returns null, meaning no arguments; any
        // other missing container throws.
        if ((sequence == null) && (complexType.getChildNodes().getLength() != 0)) {
            throw new JavaSourceGenerationException(new StringBuffer()
						    .append("sequence element not found under complexType for ")
						    .append("<element name=\"")
						    .append(elementName)
						    .append("\">")
						    .toString());
        }
        return sequence;
    }

    private void setStyleIfNotRPC(String style) {
        // Null and "rpc" leave the stored style unchanged, so "rpc" never overwrites a document
        // style already recorded.
        if (style == null || "rpc".equals(style)) {
            //Don't reset or set to rpc.
        }
        else {
            mStyle = style;
        }
    }


    /*
     * Throw appropriate schema exception
     */

    private void throwSchemaException(String typeName) throws JavaSourceGenerationException {
        // Always throws, even though it is declared void.
        throw new JavaSourceGenerationException(new StringBuffer()
                .append("cannot find reference to type: ")
                .append(typeName)
                .toString());
    }

    /*
     * Validate WSDL
     */

    private void validate() throws JavaSourceGenerationException {
        // Runs the import check before the binding check, so a WSDL with an import is reported as
        // such even if its binding is also invalid.
        checkNoImport();
        checkBinding();
    }
    
}
