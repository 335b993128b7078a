/*
 * Handles a servlet POST by passing it to an InternalRouter; any failure is logged as a full stack
 * trace at error level and then rethrown wrapped in a ServletException.
 */
package com.hp.soap;

import com.hp.soap.client.SoapException;
import com.hp.soap.log.SoapLog;
import com.hp.soap.servlet.InternalRouter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PostOperation extends Operation {

    private InternalRouter mRouter;

    public PostOperation(InternalRouter router) {
        mRouter = router;
    }

    public void execute(HttpServletRequest request, HttpServletResponse servletResponse)
        throws ServletException, IOException {

        try {
            mRouter.processRequest(request, servletResponse);
        }
        catch (SoapException ex) {
            StringWriter swriter = new StringWriter();
            PrintWriter pwriter = new PrintWriter(swriter);
            ex.printStackTrace(pwriter);
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, swriter.getBuffer().toString());
            throw new ServletException(ex);
        }
        catch (Throwable t) {
            StringWriter swriter = new StringWriter();
            PrintWriter pwriter = new PrintWriter(swriter);
            t.printStackTrace(pwriter);
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, swriter.getBuffer().toString());
            throw new ServletException(t);
        }
    }

}
