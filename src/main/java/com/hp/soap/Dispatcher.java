/*
 * Creates a MessageEngine bound to the socket and the request thread group, then calls its start
 * method.
 */
package com.hp.soap;

import com.hp.soap.config.HandlerMap;

import java.net.Socket;

public class Dispatcher {

	protected void dispatchRequest(
		ThreadGroup requestThreads,
		Socket socket,
		HandlerMap handlerMap)
		throws Exception {
		MessageEngine messageEngine =
			new MessageEngine(requestThreads, socket);
		messageEngine.start();
	}
}
