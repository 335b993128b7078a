/*
 * Base for servlet request handlers: constructEndpoint builds a MessageEndpoint from the request's
 * server name, port, path info, protocol and request URI, and uses "/" when there is no path info.
 */
package com.hp.soap;

import com.hp.soap.servlet.MessageEndpoint;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Operation {

    protected MessageEndpoint constructEndpoint(HttpServletRequest request) {
        String path = request.getPathInfo();
        if ((path == null)) {
            path = "/";
        }
        String requestURI = request.getRequestURI();
        return new MessageEndpoint(
            request.getServerName(), request.getServerPort(), path, request.getProtocol(), requestURI);
    }

    /**
     * Interface for executing methods on a servlet
     */
    public abstract void execute(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

}
