/*
 * Empty abstract subclass of GenericHandler that adds no members of its own.
 */
package test.handler;

import com.hp.soap.handlerAPI.GenericHandler;

public abstract class AbstractHandler extends GenericHandler {

}
