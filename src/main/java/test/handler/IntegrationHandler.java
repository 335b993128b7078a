/*
 * Handles each request by running an external script under a fixed build directory and answering
 * pass or fail according to its exit code. The script's standard error is copied to System.err on
 * a separate thread, while its standard output is copied to System.out on the request thread; the
 * handler then waits for the process to end. Any failure to start, read or wait is turned into a
 * ServerFault.
 */
package test.handler;

import com.hp.soap.HandlerException;
import com.hp.soap.handlerAPI.ServerFault;
import com.hp.soap.handlerAPI.XMLStringHandler;
import com.hp.soap.xml.SoapWrapper;

import java.io.InputStream;

public class IntegrationHandler extends XMLStringHandler {


    private static final String INTEGRATION_NAMESPACE = "urn:integration-hp-com:v1";
    private static final String METHOD_NAME = "integrateResponse";

    private static final String PASS = "pass";
    private static final String FAIL = "fail";

    private static final String BUILD_DIR = "/build/integration/build";


    public String doRequest(String realmID, String soapBody) throws HandlerException {

        // Exec with an environment array replaces the inherited environment, so these two
        // variables are the child's whole environment.
        String[] kickoffEnvironment = {
                new String("BUILDROOT=" + BUILD_DIR),
                new String("P4CLIENT=IntegrationBuild")
        };
        String[] kickoffCommandLine = {
                new String(BUILD_DIR + "/bin/kickoffScript"),
                new String("-update")
        };
        Process kickoff = null;
        try {
            kickoff = Runtime.getRuntime().exec(kickoffCommandLine, kickoffEnvironment);
            final InputStream stderr = kickoff.getErrorStream();
            // Draining stderr concurrently keeps the child from blocking on a full error pipe
            // while stdout is read here.
            new Thread() {
                public void run() {
                    try {
                        int c;
                        while ((c = stderr.read()) != -1) {
                            System.err.print((char)c);
                        }
                        stderr.close();
                    }
                    catch (java.io.IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }.start();
            InputStream stdin = kickoff.getInputStream();
            int ch;
            while ((ch = stdin.read ()) != -1) {
                System.out.print ((char)ch);
            }
            stdin.close ();
            // Waiting after stdout reaches end of stream means exitValue below will not throw
            // IllegalThreadStateException.
            kickoff.waitFor();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new ServerFault(e.toString());
        }

        String response;
        // Exit code 0 gives pass; any other code, e.g. 1, gives fail.
        if (kickoff.exitValue() == 0) {
            response = makeResponse(true);
        }
        else {
            response = makeResponse(false);
        }
        return response;
    }


    // returns the response in the <m:integrateResponse/> wrapper
    private String makeResponse(boolean isPass) {
        // For a pass this builds an integrateResponse element in the integration namespace holding
        // <return>pass</return>, then wraps it in a SOAP body.
        return SoapWrapper.wrapWithBody(
            "<m:" + METHOD_NAME + " xmlns:m=\"" + INTEGRATION_NAMESPACE + "\">"
                + "<return>" 
                + (isPass ? PASS : FAIL) 
                + "</return></m:"
                + METHOD_NAME 
                + ">");
    }
}
