package com.hp.soap;

import com.hp.soap.servlet.InternalRouter;

/**
 * The SOAP servlet that a deployment names: it runs each request through
 * a MessageEngine inside the servlet container (see InternalRouter).
 */
public class Servlet extends InternalRouter
{
}
