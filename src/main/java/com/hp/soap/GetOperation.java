/*
 * Passes a request to the router's message engine through doRequest, using the endpoint built from
 * the servlet request. It then cleans up the engine, reads the HTTP response from the router's
 * internal socket, and copies it into the servlet response. A SoapException or any other Throwable
 * is written to the error log with its stack trace and rethrown as a ServletException.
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

public class GetOperation extends Operation {
  private InternalRouter mRouter;

  public GetOperation(InternalRouter router) {
    mRouter = router;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.hp.soap.Operation#execute(javax.servlet.http.HttpServletRequest,
   *      javax.servlet.http.HttpServletResponse)
   */
  public void execute(HttpServletRequest request,
      HttpServletResponse servletResponse) throws ServletException,
      IOException {
    
    try {
      mRouter.mMessageEngine.doRequest(constructEndpoint(request));
      // The engine is cleaned up before its response is read back, so the read happens only once
      // doRequest and cleanup have both returned.
      mRouter.mMessageEngine.cleanup();

      HTTPResponse httpResponse = mRouter
          .readHttpResponse(mRouter.mInternalSocket);

      // Write the data to the servletResponse
      mRouter.writeToServletResponse(httpResponse, servletResponse);

    } catch (SoapException e) {
      StringWriter swriter = new StringWriter();
      PrintWriter pwriter = new PrintWriter(swriter);
      e.printStackTrace(pwriter);
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, swriter.getBuffer()
          .toString());

      throw new ServletException(e);
    } catch (Throwable t) {
      StringWriter swriter = new StringWriter();
      PrintWriter pwriter = new PrintWriter(swriter);
      t.printStackTrace(pwriter);
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, swriter.getBuffer()
          .toString());
      throw new ServletException(t);
    }
  }

}
