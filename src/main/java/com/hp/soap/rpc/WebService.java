package com.hp.soap.rpc;

import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 * A Java class, or an EJB, registered as a web service: the methods that
 * may be called on it and the instance they are called on.
 */
public interface WebService
{
	/**
		Return the name of the class represented by this WebService.
	*/
	public String getClassName();

	/**
	 * Return the instance that the registered methods are called on.
	 */
	public Object getInstance()
		throws WebServiceException;

	/**
	 * Takes a name only, so overloads of one method name cannot be told apart.
	 */
	public boolean isMethodRegistered(String methodName);

	/**
	 * Return an Enumeration of Strings containing the names of the
	 * methods that were registered.
	 */
	public Enumeration listRegisteredMethodNames();

	/**
	 * The Method objects behind listRegisteredMethodNames; throws WebServiceException when they
	 * cannot be resolved.
	 */
	public Method[] listRegisteredMethods()
		throws WebServiceException;

	/**
	 * Removes the registration so that this Web Service
	 * cannot be invoked anymore.
	 */
	public void remove()
		throws WebServiceException;

	/**
	 * Verify that the WebService can be legally serialized, and throw a
	 * WebServiceException otherwise.
	 */
	public void validateService()
		throws WebServiceException;
}
