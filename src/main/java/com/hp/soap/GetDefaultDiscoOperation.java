/*
 * Answers a getDisco request through the router's message engine and relays the resulting HTTP
 * response to the servlet client. The steps run in a fixed order: the engine call with the
 * endpoint built from the request, the engine cleanup, reading the response from the router's
 * internal socket, and copying it into the servlet response. Any failure is logged with its stack
 * trace and rethrown as a ServletException.
 */
package com.hp.soap;

import com.hp.soap.client.SoapException;
import com.hp.soap.log.SoapLog;
import com.hp.soap.servlet.InternalRouter;
import com.hp.soap.util.HTTPResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetDefaultDiscoOperation extends Operation {
  private InternalRouter mRouter;

  public GetDefaultDiscoOperation(InternalRouter router) {
    mRouter = router;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.hp.soap.Operation#execute(javax.servlet.http.HttpServletRequest,
   *      javax.servlet.http.HttpServletResponse)
   */
  public void execute(HttpServletRequest request, HttpServletResponse servletResponse)
      throws ServletException, IOException {

    try {

      mRouter.mMessageEngine.getDisco(constructEndpoint(request));
      mRouter.mMessageEngine.cleanup();

      HTTPResponse httpResponse = mRouter.readHttpResponse(mRouter.mInternalSocket);

      // Write the data to the servletResponse
      mRouter.writeToServletResponse(httpResponse, servletResponse);

    } catch (SoapException e) {
      // The stack trace is printed into a string so the whole trace goes into a single error log
      // entry.
      StringWriter swriter = new StringWriter();
      PrintWriter pwriter = new PrintWriter(swriter);
      e.printStackTrace(pwriter);
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, swriter.getBuffer().toString());

      throw new ServletException(e);
    } catch (Throwable t) {
      StringWriter swriter = new StringWriter();
      PrintWriter pwriter = new PrintWriter(swriter);
      t.printStackTrace(pwriter);
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, swriter.getBuffer().toString());
      throw new ServletException(t);
    }
  }

}
