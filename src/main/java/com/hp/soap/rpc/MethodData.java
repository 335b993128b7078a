/*
 * Turns the first element inside a SOAP body into a reflective call on a target object. The
 * constructor collects href references, makeMethod picks a public method by the element's local
 * name and child-element count, and buildArgumentList deserializes each child into its parameter
 * type. All lookup and deserialization happen at construction, so invoke only makes the call.
 */
package com.hp.soap.rpc;

import com.hp.soap.handlerAPI.AmbiguousMethodCallException;
import com.hp.soap.handlerAPI.SerializationException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.xml.HrefTable;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class MethodData {
	private Node mMethodNode;
	private Method mMethod;
	private Class[] mArgTypes;
	private Object[] mArgs;
	private Object mObjectToCall;
	private HrefTable mRefs;

	MethodData(Object object, Element container) throws Exception {
		mObjectToCall = object;
		mRefs = new HrefTable();
		// References are gathered before any argument is read, so an argument carrying an href can
		// be translated to the element it points to, such as an array elsewhere in the body.
		mRefs.extractRefs(container);
		mMethodNode = XMLUtil.getFirstChildElement(container);
		mMethod = makeMethod();
	}

	private void buildArgumentList(
		Class[] argTypes,
		Node firstArgNode)
		throws SerializationException {
		int argCount = argTypes.length;
		mArgs = new Object[argCount];
		mArgTypes = argTypes;
		Node argNode = firstArgNode;
		// Matching is positional: the i-th child element becomes the i-th parameter, whatever the
		// element is named.
		for (int i = 0; i < argCount; i++) {
			Element argElement = mRefs.translate((Element) argNode);
			mArgs[i] = Serializer.deserialize(mRefs, argTypes[i], argElement);
			argNode = XMLUtil.getNextElementSibling(argNode);
		}
	}

	private Method findMethod(
		Class targetClass,
		String methodToCall,
		int argCount)
		throws NoSuchMethodException,
			AmbiguousMethodCallException {
		Method[] methods = targetClass.getMethods();
		int matchingMethodIndex = -1;
		for (int i = 0; i < methods.length; i++) {
			String methodName = methods[i].getName();
			if (!methodToCall.equals(methodName)) {
				continue;
			}
			Class[] argTypes = methods[i].getParameterTypes();
			int argumentCount = argTypes.length;
			if (argCount != argumentCount) {
				continue;
			}
			// Overloads are told apart only by parameter count, so two public methods with the
			// same name and count raise this even if only one could accept the arguments.
			if (matchingMethodIndex != -1) {
				throw new AmbiguousMethodCallException(
					"Duplicate methods with the same number of arguments.");
			}
			matchingMethodIndex = i;
		}
		if (matchingMethodIndex != -1) {
			return methods[matchingMethodIndex];
		}
		throw new NoSuchMethodException(
			"Couldn't find "
				+ targetClass.getName()
				+ "."
				+ methodToCall
				+ " that takes "
				+ argCount
				+ " arguments.");
	}

	String getMethodName() {
		return mMethod.getName();
	}

	public String getMethodNamespaceURI() {
		String namespaceURI = mMethodNode.getNamespaceURI();
		// A method element without a namespace gets a fixed default, which MethodInvoker then uses
		// as the Response element's namespace.
		if (namespaceURI == null) {
			return "http://tempuri.org";
		}
		return namespaceURI;
	}

	public Class getMethodReturnType() {
		return mMethod.getReturnType();
	}

	public Object invoke()
		throws
			IllegalAccessException,
			InvocationTargetException,
			InstantiationException {
		return mMethod.invoke(mObjectToCall, mArgs);
	}

	private Method makeMethod()
		throws
			NoSuchMethodException,
			ClassNotFoundException,
			TypeUnsupportedException,
			AmbiguousMethodCallException,
			SerializationException {
		Method method = null;
		// The local name drops any prefix, so m:EchoString looks up EchoString; the count includes
		// child elements only, not text.
		String methodName = mMethodNode.getLocalName();
		Node argNode = XMLUtil.getFirstChildElement(mMethodNode);
		int argCount = XMLUtil.getChildElementCount(mMethodNode);
		Class targetClass = mObjectToCall.getClass();
		if (argCount == 0) {
			// With no child elements the method must take exactly zero parameters; mArgs stays
			// null, which Method.invoke accepts for such a method.
			method = targetClass.getMethod(methodName, null);
		} else {
			method = findMethod(targetClass, methodName, argCount);
			buildArgumentList(method.getParameterTypes(), argNode);
		}
		return method;
	}

}
