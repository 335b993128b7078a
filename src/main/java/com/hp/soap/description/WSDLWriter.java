package com.hp.soap.description;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.handlerAPI.ServiceDescription;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.serialization.StructType;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.type.TypeUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
* This class implements the DISCO ServiceDescription callback interface to
* generate the WSDL description of a service.
 */
public class WSDLWriter implements ServiceDescription {
	private Vector mMethods = new Vector();
	private String mServiceName;
	private String mEndpoint;

/**
Creates the service description (WSDL) for the given service endpoint.
 */
public WSDLWriter(MessageEndpoint endpoint) {
	if (endpoint == null)
		throw new IllegalArgumentException("WSDL requires a service endpoint");
	String file = endpoint.getFile();
	// The service name is the last path segment of the endpoint file, for example "/soap/Calc"
	// gives "Calc". A file with no slash is used whole, because lastIndexOf returns -1 and the
	// substring starts at 0.
	setServiceName(file.substring(file.lastIndexOf("/") + 1));
	setEndpoint(endpoint);
}
public void addMethod(Method method)throws TypeUnsupportedException{
	// Validation runs before the add, so a method that throws is never stored and the later build
	// cannot fail on it.
	Serializer.validateMethodIsSerializable(method);
	mMethods.add(method);
}
/*
This helper method adds the <binding></binding> section to the WSDL.
 */
private void appendBinding (ElementWrapper definitions, String name, Vector methods) throws TypeUnsupportedException{
	ElementWrapper binding = new ElementWrapper("binding");
		binding.setAttribute("name",name+"Binding");
		// The s0 prefix resolves to TEMPURI, which makeDefinitions declares as xmlns:s0. The
		// portType it names is created by appendPortType with the same suffix.
		binding.setAttribute("type","s0:"+name+"PortType");
		appendSoapBinding(binding);
		Method method;
		for(Enumeration e = methods.elements(); e.hasMoreElements();){
			method = (Method)e.nextElement();
			appendBindingOperation (binding,name,method);
		}
	definitions.appendChild(binding);
}
/*
this helper method adds the binding operations to the WSDL </binding>
 */
private void appendBindingOperation (ElementWrapper binding,String name, Method method){
	ElementWrapper operation = new ElementWrapper("operation");
	operation.setAttribute("name",method.getName());
	ElementWrapper soapOperation = new ElementWrapper("soap:operation");
	// The same namespace is used as the soapAction of every operation.
	soapOperation.setAttribute("soapAction",TEMPURI);
	operation.appendChild(soapOperation);
	// add input section
	ElementWrapper input = new ElementWrapper("input");
	ElementWrapper body = new ElementWrapper("soap:body");
	body.setAttribute("use","encoded");
	body.setAttribute("namespace",TEMPURI);
	body.setAttribute("encodingStyle","http://schemas.xmlsoap.org/soap/encoding/");
	input.appendChild(body);
	operation.appendChild(input);
	// Void methods get no output element here. This must match appendPortTypeOperation, which also
	// omits the output for void.
	if (method.getReturnType() != Void.TYPE){
		ElementWrapper output = new ElementWrapper("output");
		body = new ElementWrapper("soap:body");
		body.setAttribute("use","encoded");
		body.setAttribute("namespace",TEMPURI);
		body.setAttribute("encodingStyle","http://schemas.xmlsoap.org/soap/encoding/");
		output.appendChild(body);
		operation.appendChild(output);	
	}
	binding.appendChild(operation);
}
/*
This adds the messages to the WSDL document
definitions is the root element
*/
private void appendMessages (ElementWrapper definitions, Vector methods)  throws TypeUnsupportedException{
	Method method;
	for(Enumeration e = methods.elements(); e.hasMoreElements();){
		method = (Method) e.nextElement();
		appendMessageInput (definitions,method);
		appendMessageOutput (definitions,method);
	}
}
/*
this helper method add the portType of the WSDL </portType>
 */
private void appendPortType (ElementWrapper definitions,String name, Vector methods) throws TypeUnsupportedException{
	ElementWrapper portType = new ElementWrapper ("portType");
	portType.setAttribute("name",name+"PortType");
	Method methd;
	for(Enumeration e = methods.elements(); e.hasMoreElements();){
		methd = (Method)e.nextElement();
		appendPortTypeOperation (portType,methd);
	}
	definitions.appendChild(portType);
}

/*
this helper method add the portType operation of the WSDL </operation>
 */
private void appendPortTypeOperation (ElementWrapper portType,Method method){
	ElementWrapper operation = new ElementWrapper("operation");
	operation.setAttribute("name",method.getName());
	//input operation
	ElementWrapper input = new ElementWrapper("input");
	// Message names are built from the method name alone, so overloaded methods produce duplicate
	// message and operation names.
	input.setAttribute ("message","s0:"+method.getName()+"Input");
	operation.appendChild(input);
	//method with return type
	if (method.getReturnType() != Void.TYPE){
		ElementWrapper output = new ElementWrapper ("output");
		output.setAttribute("message","s0:"+method.getName()+"Output");
		operation.appendChild(output);
	}
	portType.appendChild(operation);
}
private void appendSoapBinding(ElementWrapper binding){
	ElementWrapper soapBinding = new ElementWrapper ("soap:binding");
	soapBinding.setAttribute ("style","rpc");
	soapBinding.setAttribute ("transport","http://schemas.xmlsoap.org/soap/http");

	binding.appendChild (soapBinding);
}
/**
@return the name of the discovery tag to be written
 */
public String getDiscoTagName (){return SERVICE_TAG_NAME;}
/*
@return endpoint of the service
 */
String getEndpoint (){return mEndpoint;}
/**
@return XML string representing the service description
 */
public String getRepresentation (){
	// On an unsupported type this returns null rather than throwing, so callers must check for
	// null. getElementWrapper behaves the same way.
	try 
	{return makeDefinitions (mEndpoint,mServiceName,mMethods).toFullXML();}
	catch (TypeUnsupportedException ee){
		return (null);
	}
}
/*
@method returns the the name of the service
 */
String getServiceName () {return mServiceName;}
/*
@method this method sets the name of the specified service
 */
public void setServiceName(String name) {mServiceName= name;}
private TypeTable mTypeTable = new TypeTable(); // this provides the association between names and types
private static final String SERVICE_TAG_NAME = "scl:contractRef"; 
static final String TEMPURI = "http://tempuri.org/";

/**
@method allows a client of WSDLWriter to add all the methods of the specified class to WSDL document
 */
public void addMethods(Class cls) throws TypeUnsupportedException{
	Vector methds;
	Method method;
	methds = TypeUtil.getPublicDeclaredMethods(cls);
	for(int i=0;i < methds.size(); i++){
		method = (Method)methds.elementAt(i);
		try {addMethod(method);}
		catch (TypeUnsupportedException ee){
			// A method that fails validation is skipped, and the build goes on with the others.
			// Only the last warning is kept, since each failure overwrites mErrorMessage.
			mErrorMessage = ("warning: method " 
							+	method.getName() + " has unserializable parameters or return type: " 
							+ 	ee.getMessage());
		}
	}
}
/*
this method adds the MessageInput to the WSDL document</message>
 */
private void appendMessageInput(ElementWrapper definitions, Method method) throws TypeUnsupportedException{
	ElementWrapper message = new ElementWrapper ("message");
	message.setAttribute ("name",method.getName()+"Input");
	Class[] params;
	params=method.getParameterTypes();
	for(int i=0; i<params.length;i++){
		// Parts are numbered from 1, so a method (int, String) yields parts arg1 and arg2.
		ElementWrapper part = makePart("arg"+(i + 1),params[i]);
		message.appendChild(part);
	}
	definitions.appendChild(message);
}
/*
this method adds the MessageOutput to the WSDL document</message>
 */
private void appendMessageOutput(ElementWrapper definitions, Method method) throws TypeUnsupportedException{
	ElementWrapper message = new ElementWrapper("message");
	message.setAttribute ("name",method.getName() +"Output");
	Class type;
	type = method.getReturnType();
	// Void methods still get an output message, but with no return part.
	if (type != Void.TYPE){
		ElementWrapper part = makePart ("return",type);
		message.appendChild(part);
	}
	definitions.appendChild (message);
}
private void appendService(ElementWrapper definitions,String serviceName, String endpoint){
	ElementWrapper service = new ElementWrapper("service");
	service.setAttribute("name", serviceName);
	ElementWrapper port = new ElementWrapper("port");
	// The port name reuses the "PortType" suffix, and the binding reference must equal the name
	// set in appendBinding ("Binding" suffix).
	port.setAttribute("name", serviceName + "PortType");
	port.setAttribute("binding","s0:" + serviceName + "Binding");
	ElementWrapper address = new ElementWrapper("soap:address");
	address.setAttribute("location",endpoint);
	port.appendChild(address);
	service.appendChild(port);
	definitions.appendChild(service);
}
private void appendServiceEmpty(ElementWrapper definitions,String serviceName) {
	ElementWrapper service = new ElementWrapper("service");
	service.setAttribute("name", serviceName);
	definitions.appendChild(service);
}
/*
 * @method add the types to the WSDL document</types>
 */
private void appendTypes(ElementWrapper definitions, Vector methods) throws TypeUnsupportedException {
	ElementWrapper types = new ElementWrapper("types");
	ElementWrapper schema = new ElementWrapper("xsd:schema");
	schema.setAttribute("attributeFormDefault","qualified");
	schema.setAttribute("elementFormDefault", "qualified");
	schema.setAttribute("targetNamespace", TEMPURI);
	Method method;
	for (Enumeration e = methods.elements(); e.hasMoreElements();){
		method = (Method)e.nextElement();
		// Registering every method on each build fills the same mTypeTable that is kept across
		// calls.
		mTypeTable.register(method);
	} 
	Enumeration myEnum = mTypeTable.names();
	for (; myEnum.hasMoreElements();){
		String name = (String )myEnum.nextElement();
		Class type = mTypeTable.getType(name);
		// Array types become SOAP-encoded array restrictions, and every other registered type
		// becomes a struct of its public fields.
		if (type.isArray())
			appendTypesArrayDefinition(schema,name,type);
		else
			appendTypesStructDefinition(schema,name,type);
	}
	types.appendChild(schema);
	definitions.appendChild(types);
}
/*
this helper method adds an array definition to types (schema)
*/
private void appendTypesArrayDefinition(ElementWrapper schema, String name, Class type) throws TypeUnsupportedException{
	ElementWrapper complexType = new ElementWrapper ("xsd:complexType");
	complexType.setAttribute ("name", name);
	ElementWrapper complexContent = new ElementWrapper ("xsd:complexContent");
	ElementWrapper restric = new ElementWrapper ("xsd:restriction");
	
	restric.setAttribute("base", "SOAP-ENC:Array");
	String componentTypeNs =getTypeNameNS (type.getComponentType());

	//array type attribute
	ElementWrapper attribute = new ElementWrapper("xsd:attribute");
	attribute.setAttribute("ref","SOAP-ENC:arrayType");
	// The arrayType value is the component type followed by "[]", for example "xsd:int[]" for
	// int[].
	attribute.setAttribute("wsdl:arrayType",componentTypeNs +"[]");
	restric.appendChild(attribute);
	
	//array element
	ElementWrapper sequence = new ElementWrapper("xsd:sequence");
	ElementWrapper element = new ElementWrapper ("xsd:element");
	element.setAttribute ("minOccurs","0");
	element.setAttribute ("maxOccurs","unbounded");
	element.setAttribute ("name","arrayElement");
	element.setAttribute ("type",componentTypeNs);
	// Array elements are marked nillable only when the component type can hold null.
	if (Serializer.isNullable(type.getComponentType()))
		element.setAttribute("nillable","true");
	sequence.appendChild(element);
	restric.appendChild(sequence);
	complexContent.appendChild(restric);
	complexType.appendChild(complexContent);
	schema.appendChild(complexType);
}
/**
 * @method add the types WSDL <types></types>if there is no method
 */
private void appendTypesEmpty(ElementWrapper definitions) {
	ElementWrapper types = new ElementWrapper("types");
	definitions.appendChild(types);
}
/*
this helper method add a complexType to the types (<complexType>)
*/
private void appendTypesStructDefinition(ElementWrapper schema,String name, Class cls) throws TypeUnsupportedException{
	ElementWrapper complexType = new ElementWrapper("xsd:complexType");
	complexType.setAttribute("name", name);
	ElementWrapper all = new ElementWrapper("xsd:all");
	// Only public instance fields, including inherited ones, are described, and getters are ignored.
	Field fields[] = StructType.instanceFields(cls);
	// getFields lists a class's own fields before the inherited ones; the stable sort puts the
	// fields of the topmost superclass first, each class's fields in their declared order.
	Arrays.sort(fields, new Comparator() {
		public int compare(Object a, Object b) {
			return depth(((Field) a).getDeclaringClass()) - depth(((Field) b).getDeclaringClass());
		}
	});
	for (int i=0;i<fields.length;i++) {
		String fieldName = fields[i].getName();
		Class type = fields[i].getType();
		ElementWrapper element = new ElementWrapper("xsd:element");
		element.setAttribute("name",fieldName);
		element.setAttribute("type",getTypeNameNS(type));
		if (Serializer.isNullable(type))
			element.setAttribute("nillable", "true");
		all.appendChild(element);
	}
	complexType.appendChild(all);
	schema.appendChild(complexType);
}
/*
@return the number of superclasses above the class
*/
private static int depth(Class cls) {
	int depth = 0;
	for (Class c = cls.getSuperclass(); c != null; c = c.getSuperclass())
		depth++;
	return depth;
}
/*
@returns an ElementWrapper of the definition of the service (ref WSDL Document)
*/
public ElementWrapper getElementWrapper() {
	try {
		return ( makeDefinitions(mEndpoint,mServiceName,mMethods));
	}
	catch(TypeUnsupportedException ee){
		return (null);
	}
}
/*
@return the namespace-prefixed type name of the class
*/
private String getTypeNameNS (Class cls) throws TypeUnsupportedException{
	// Primitive types map to an xsd-prefixed schema type. Every other type maps to its registered
	// name in the s0 namespace.
	if (Serializer.isPrimitive(cls))
		return Serializer.getTypeWithPrefix("xsd",cls);
	else	
		return "s0:"+ mTypeTable.getName(cls);
}
/**
	@method create the document structure -WSDL document</definitions>
 **/
private ElementWrapper makeDefinitions (String endpoint, String serviceName, Vector methods) throws TypeUnsupportedException{
	ElementWrapper root = new ElementWrapper ("definitions");
	root.setAttribute("name",serviceName);
	root.setAttribute("xmlns:s0",TEMPURI);
	root.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/wsdl/soap/");
	root.setAttribute("xmlns:SOAP-ENC",		"http://schemas.xmlsoap.org/soap/encoding/");
	root.setAttribute("xmlns:xsd",				"http://www.w3.org/2001/XMLSchema");
	root.setAttribute("xmlns",					"http://schemas.xmlsoap.org/wsdl/");
	root.setAttribute("xmlns:wsdl",				"http://schemas.xmlsoap.org/wsdl/");
	root.setAttribute("targetNamespace",		TEMPURI);
	
	if (methods.size() > 0)
	{
		// Types must be registered first, because getTypeNameNS looks up non-primitive names in
		// mTypeTable while messages and fields are written. An unregistered type would have no
		// name to give.
		appendTypes(root,methods);
		appendMessages(root,methods);
		appendPortType(root,serviceName,methods);
		appendBinding(root,serviceName,methods);
		appendService(root,serviceName,endpoint);
	} else 
	{
		appendTypesEmpty(root);
		appendServiceEmpty(root,serviceName);
	}
	
	return (root);
}
/*
this helper method makes the part of ElementWrapper</part>
 */
private ElementWrapper makePart(String name,Class type) throws TypeUnsupportedException{
	ElementWrapper part = new ElementWrapper ("part");
	part.setAttribute ("name",name);
	part.setAttribute ("type", getTypeNameNS(type));
	return (part);
}
/*
@param MessageEndPoint
this method sets the endPoint of the WSDL
 */
private void setEndpoint (MessageEndpoint endpoint){mEndpoint= endpoint.getRequestURI();}
/**
 * Unlike the MessageEndpoint overload, this one takes the full URL text.
 */
private void setEndpoint (URL endpoint){mEndpoint = endpoint.toString();}

private String mErrorMessage = "";

public String getErrorMessage(){
	return (mErrorMessage);
}
static Class cachedClass;
}
