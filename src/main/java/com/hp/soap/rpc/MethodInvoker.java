/*
 * Runs one SOAP RPC call for a web service registration and renders the reply. The constructor
 * gets the service instance and resolves the call through MethodData. makeResultContainer checks
 * that the method is registered, invokes it, maps failures to client or server faults, and has
 * wrapMethodResult serialize the return value into a Response element inside a SOAP body.
 */
package com.hp.soap.rpc;

import com.hp.soap.handlerAPI.ClientFault;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

public class MethodInvoker {
	private WebService mReg;
	private MethodData mMethodData;	

	public MethodInvoker(WebService newReg, Element container)
		throws Exception {
		mReg = newReg;
		Object object = mReg.getInstance();
		mMethodData = new MethodData(object, container);
	}

	private Object invokeMethod()
		throws
			IllegalAccessException,
			InvocationTargetException,
			WebServiceException,
			InstantiationException {
		String methodName = mMethodData.getMethodName();
		// A public method that is not registered is refused, and the IllegalAccessException
		// becomes a ClientFault below.
		if (!mReg.isMethodRegistered(methodName)) {
			throw new IllegalAccessException(methodName);
		}
		return mMethodData.invoke();
	}
	
	public String makeResultContainer() throws ClientFault, ServerFault {
		Object result = null;
		try {
			result = invokeMethod();
		} catch (IllegalAccessException e) {
			throw new ClientFault(e);
		} catch (InvocationTargetException e) {
			// The exception thrown inside the called method is unwrapped, so the fault carries it
			// rather than the reflection wrapper.
			throw new ServerFault(e.getTargetException());
		} catch (Exception e) {
			throw new ServerFault(e);
		}
		try {
			return wrapMethodResult(
				mMethodData.getMethodName(),
				mMethodData.getMethodNamespaceURI(),
				mMethodData.getMethodReturnType(),
				result);
		} catch (Exception e) {
			throw new ServerFault(e);
		}
	}
	
	static String wrapMethodResult(String methodName, String methodNamespace, Class returnType, Object result) throws Exception {
		String resultText; 
		// A void method yields an empty Response element; otherwise the value is serialized as an
		// element named return. For getTime the wrapper is m:getTimeResponse, with m bound to the
		// method namespace.
		if (returnType == Void.TYPE) {
			resultText = "";
		} else {
			resultText = 
				XMLUtil.elementToString(
					Serializer.serialize(
						returnType,
						result,
						"return"));
		}
		return SoapWrapper.wrapWithBody(
			"<"
				+ "m"
				+ ":"
				+ methodName
				+ "Response "
				+ "xmlns"
				+ ":"
				+ "m"
				+ "=\""
				+ methodNamespace
				+ "\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ ">"
				+ resultText
				+ "</"
				+ "m"
				+ ":"
				+ methodName
				+ "Response>");
	}
	
	
}
