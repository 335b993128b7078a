package com.hp.soap.log;

import com.hp.soap.config.SoapConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import test.tool.SoapTestCase;

/**
 * Tests that SoapLog writes to stderr only when logToStderr is true and the message level passes
 * the configured log level. Each test changes the shared configuration, and setUp and tearDown
 * save and restore it.
 */
public class SoapLogTest extends SoapTestCase {

    String mLogToStdErr = null;
    String mLogLevel = null;

    public SoapLogTest(String name)
    {
        super(name);
    }
    /**
     * Sets logLevel to configLogLevel and logToStderr to true, then writes one entry at
     * messageLogLevel. Returns everything written to stderr, or "" if the entry was filtered out.
     */
    public String getLogResult(int configLogLevel, int messageLogLevel, String message) throws Exception
    {
        SoapConfig.getConfig().setWebServerConfigValue("logLevel"
                                                      ,configLogLevel + "");
        SoapConfig.getConfig().setWebServerConfigValue("logToStderr"
                                                      ,true + "");

        /*
          The only way to redirect the stderr stream is to create a new
          PrintStream and set System.err to that.  So, to get the value
          of what was written to System.err, we need to read the data
          from a ByteArrayOutputStream.
        */
        PrintStream oldStderr = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(bytes));

            SoapLog.writeEntry(messageLogLevel, message);

            // Closing flushes the PrintStream, so every written byte is in the buffer before it is
            // read.
            System.err.close();
        }
        finally {
            // Runs even when writeEntry throws, so later tests still print to the real stderr.
            System.setErr(oldStderr);
        }

        return bytes.toString();
    }
    /**
     * Saves the two settings the tests overwrite so tearDown can put them back.
     */
    public void setUp() throws Exception
    {
        mLogToStdErr = SoapConfig.getConfig()
                       .getValue("logToStderr");
        mLogLevel    = SoapConfig.getConfig()
                       .getValue("logLevel");
    }
    public void tearDown() throws Exception
    {
        SoapConfig.getConfig().setWebServerConfigValue("logToStderr"
                                                      ,mLogToStdErr);
        SoapConfig.getConfig().setWebServerConfigValue("logLevel"
                                                      ,mLogLevel);
    }
    /**
     * Level zero disables logging even for a message at level zero. The rule is therefore more
     * than "message level <= configured level".
     */
    public void testConfigLogLevelZeroDoesntLogForMessageLogLevelZero()
    throws Exception
    {
        String expected = "Hello, World";
        String result   = null;

        /*
          @startTruth - A log level set to zero should not write any messages
                        to the log.
        */

        result   = getLogResult(0, 0, expected);

        assertEquals("", result);
    }
    public void testLogLevelEqualToConfigLogs()  throws Exception
    {
        String expected = "Hello, World";
        String result   = null;

        /*
          @startTruth - A message at the configured log level should be
                        written to the log.
        */

        result   = getLogResult(3
                               ,3
                               ,expected);

        assertString1InString2(expected, result);
    }
    public void testLogLevelHigherThanConfigDoesNothing()  throws Exception
    {
        String expected = "Hello, World";
        String result   = null;

        /*
          @startTruth - Higher log levels than the configured level should not
                        be written to the log.
        */

        result   = getLogResult(1
                               ,3
                               ,expected);

        assertEquals("", result);
    }
    public void testLogLevelLowerThanConfigLogs() throws Exception
    {
        String expected = "Hello, World";
        String result   = null;

        /*
          @startTruth - Log levels lower than the configured level should be
                        written the log.
        */

        result   = getLogResult(3
                               ,2
                               ,expected);

        // With configured level 3, a level 2 message is written; only levels above the configured
        // one are dropped.
        assertString1InString2(expected, result);
    }
    public void testLogLevelSetToZeroDoesntLog() throws Exception
    {
        String expected = "Hello, World";
        String result   = null;

        /*
          @startTruth - A log level set to zero should not write any messages
                        to the log.
        */

        result   = getLogResult(0
                               ,1
                               ,expected);

        assertEquals("", result);
    }
    public void testLogLevelSetToZeroDoesntLogForNonFatalError()
    throws Exception
    {
        String expected = "Hello, World";
        String result   = null;

        /*
          @startTruth - A log level set to zero should never write any
                        messages to the log.
        */

        result   = getLogResult(0
                               ,2
                               ,expected);

        assertEquals("", result);
    }
    /**
     * Only logToStderr is changed here; logLevel keeps the value saved in setUp.
     */
    public void testLogToStderrSetToFalse() throws Exception
    {
        SoapConfig.getConfig().setWebServerConfigValue("logToStderr"
                                                      ,false + "");

        /*
          @startTruth - When the logToStderr value is set to false, no
                        messages should be written to the log.
        */

        /*
          The only way to redirect the stderr stream is to create a new
          PrintStream and set System.err to that.  So, to get the value
          of what was written to System.err, we need to read the data
          from a ByteArrayOutputStream.
        */
        PrintStream oldStderr = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(bytes));
                
            String expected = "Hello, World!";
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, expected);

            System.err.close();

            // The assertion runs before stderr is restored; the finally block still restores it if
            // the assertion fails.
            assertEquals("", bytes.toString());
        }
        finally {
            System.setErr(oldStderr);
        }
    }
    /**
     * Passes only if the configured logLevel, which is not changed here, lets a fatal entry
     * through.
     */
    public void testLogToStderrSetToTrue()
    {
        SoapConfig.getConfig().setWebServerConfigValue("logToStderr"
                                                      ,true + "");

        /*
          @startTruth - When the logToStderr value is set to true, all
                        messages should be written to the log.
        */

        /*
          The only way to redirect the stderr stream is to create a new
          PrintStream and set System.err to that.  So, to get the value
          of what was written to System.err, we need to read the data
          from a ByteArrayOutputStream.
        */
        PrintStream oldStderr = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(bytes));
                
            String expected = "Hello, World!";
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, expected);

            System.err.close();

            assertString1InString2(expected, bytes.toString());
        }
        finally {
            System.setErr(oldStderr);
        }
    }
}
