/*
 * Empty abstract subclass of XMLStringHandler that adds no members.
 */
package test.handler;

import com.hp.soap.handlerAPI.XMLStringHandler;

public abstract class Abstract extends XMLStringHandler {

}
