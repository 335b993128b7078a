package com.hp.soap;

/**
 * Implemented by the server's threads, which record whether they have
 * written to the log.
 */
public interface ThreadHasLogged {

	public boolean getHaveLogged();

	/**
	 * Records whether this thread has written to the log; false clears the mark.
	 */
	public void setHaveLogged(boolean haveLogged);
}
