/*
 * Shows how a thrown exception appears in JUnit, once caught inside the test and once passed out
 * of it.
 */
package test.unit;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ExceptionsTest extends TestCase {

    public ExceptionsTest(String name) {
        super(name);
    }

    private void callMethod1() {
    }

    private void callMethod2() {
    }

    private void causeException() throws Exception {
        throw new Exception("A throwable occurs");
    }

    public void testExceptions() {
        try {
            // This throws at once, so the two calls after it never run.
            causeException();
            callMethod1();
            callMethod2();
        } catch (Exception e) {
            e.printStackTrace();
            // Fails the test with the exception's text, after its stack trace has been printed.
            Assert.assertTrue(new StringBuffer("Exception occurred, can you tell where? ").append(e.toString()).toString(), false);
        }
    }

    public void testExceptionsThrownToTest() throws Exception {
        // Nothing catches this, so JUnit reports the test as an error.
        causeException();
    }

} // end of ExceptionsTest
