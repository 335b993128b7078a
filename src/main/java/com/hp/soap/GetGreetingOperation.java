/*
 * Handles a greeting request by having the router's message engine call getGreeting for the
 * endpoint built from the request. After cleaning up the engine, it reads the HTTP response from
 * the router's internal socket and writes it back to the servlet client. Errors of any kind are
 * logged as one entry holding the full stack trace, then wrapped in a ServletException.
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

public class GetGreetingOperation extends Operation {
		private InternalRouter mRouter;

		public GetGreetingOperation(InternalRouter router) {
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

				mRouter.mMessageEngine.getGreeting(constructEndpoint(request));
				// Cleanup runs only after getGreeting returns and before the response is read from
				// the internal socket.
				mRouter.mMessageEngine.cleanup();

				HTTPResponse httpResponse = mRouter.readHttpResponse(mRouter.mInternalSocket);

				// Write the data to the servletResponse
				mRouter.writeToServletResponse(httpResponse, servletResponse);

			} catch (SoapException e) {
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
