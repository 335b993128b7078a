package com.hp.soap;

import com.hp.soap.util.NestedException;

/*----------------------------------------------------------------------------*/
/**
 * Signifies an unexpected error condition.
 *
 */
public abstract class HandlerException extends NestedException
{

	public HandlerException()
	{
	}

	public HandlerException(String message)
	{
		super(message);
	}

	public HandlerException(Throwable t)
	{
		super(t);

		// Rejects nesting only after super(t) has run, so the half-built exception is simply
		// discarded.
		if (t instanceof HandlerException)
		{
			throw new IllegalArgumentException(
				"Can't wrap a HandlerException inside of another HandlerException.");
		}
	}

	/**
	 * Returns the fault code for this error.
	 *
	 * Subclasses of this exception must determine the appropriate fault code
	 * based on the reason for the error.
	 *
	 * @return  the fault code.
	 */
	public abstract String getFaultCode();

}
