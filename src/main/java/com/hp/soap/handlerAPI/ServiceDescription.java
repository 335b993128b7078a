package com.hp.soap.handlerAPI;

import java.lang.reflect.Method;

/**
 * Interface ServiceDescription describes the methods of one service.
 */
public interface ServiceDescription extends DiscoverableDescription {

	/**
	 * Throws when a parameter or return type of the method cannot be described.
	 */
	public void addMethod(Method method) throws TypeUnsupportedException;

	public void setServiceName(String name);
}
