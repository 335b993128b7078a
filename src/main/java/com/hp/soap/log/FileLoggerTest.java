/*
 * Tests FileLogger and the SoapLog entry point against the dated log file on disk. Several tests
 * change the shared SoapConfig "logFilePath" or the static SoapLog logger, and restore them in
 * finally blocks so later tests see the old state. The tests that read the file back delete the
 * log first. They then expect the four directive lines, followed only by their own entries.
 */
package com.hp.soap.log;

import com.hp.soap.config.SoapConfig;
import com.hp.soap.config.WebServerConfig;
import com.hp.soap.util.FileIO;
import com.hp.soap.version.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.LogFile;
import test.tool.SoapTestCase;

public class FileLoggerTest extends SoapTestCase {
    /**
     * Thread that writes its one entry at fatal level through SoapLog, so several writers can hit
     * the shared log file at once.
     */
    private static class LogWriter extends Thread {
      private String entry;
      private final FileLoggerTest owner;

      public LogWriter(FileLoggerTest test, String logEntry) {
         owner = test;
         entry = logEntry;
      }

      public void run() {
         SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, entry);
      }
    }

    public FileLoggerTest(String name) {
      super(name);
    }

    /**
     * Repeats token length times, e.g. ('a', 3) gives "aaa"; a length of 0 gives the empty string.
     */
    private static String getTestString(char token, int length) {
      String result = new String("");
 
      for (int index = 0; index < length; index++) {
         result += token;
      }
      return result;
    }


   /**
    * Points the log path at the full path of "temp" through a fresh WebServerConfig. It then
    * checks that the dated log file name is built under that directory.
    */
   public void testChangeLogFileLocation() throws Exception
   {
      String saveLogFilePath = SoapConfig.getConfig().getValue("logFilePath");
      SoapConfig.getConfig().setWebServerConfigValue("logFilePath", "temp");
      try {
        String logFilePath = new FileIO("temp").getPathName();
        
        WebServerConfig config = new WebServerConfig();
        config.setValue("logFilePath", logFilePath);
        SoapConfig.getConfig().setWebServerConfig(config);
        String currLogFileName = new FileLogger().getCurrentLogFileName();
        Assert.assertTrue(currLogFileName, 
                          currLogFileName.startsWith(logFilePath));
      }
      finally {
        // This sets the value on the config installed above, not on the one that was current
        // before the test.
        SoapConfig.getConfig().setWebServerConfigValue("logFilePath", saveLogFilePath);
      }
   }

   public void testGetCurrentLogFileName() {
      String originalLogfilePath = SoapConfig.getConfig().getValue("logFilePath"); 
      try {
        SoapConfig.getConfig().setWebServerConfigValue("logFilePath", "");
        String result = new FileLogger().getCurrentLogFileName();
        // With an empty logFilePath, FileLogger resolves the bare dated name through FileIO, and
        // the test expects it under the soap directory.
        String expected = SoapConfig.getConfig().getSoapDirectory()+File.separator+"soapLog";
        ((ExtendedTestCase) this).assertStringStartsWith(expected, result);
      } catch (Exception e) {
        Assert.fail("unexpected error");
      } finally {
        SoapConfig.getConfig().setWebServerConfigValue("logFilePath", originalLogfilePath);
      }
    }

    public void testIgnoreNullOrEmptyLogMessage() {
      File logFile = new FileIO(new FileLogger().getCurrentLogFileName()).getFile();
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, "This is a good log entry to test null and empty write attempts");
      // The length is taken after a good entry, so the file exists. Empty and null messages are
      // dropped by SoapLog.writeEntry before they reach the logger, so the length must not change.
      long fLengthBefore = logFile.length();
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, "");
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, null);
      Assert.assertEquals(fLengthBefore, logFile.length());
    }

    public void testLogEntryGood() throws FileNotFoundException, IOException, ParseException {
      int fiveSeconds = 5000;
      BufferedReader br;
      String line;
      String expectedFieldDirectiveLine = "#Fields: date time s-comment";

      // Deleting the log makes the next writeEntry find an empty file, so the directive header is
      // written before the first entry.
      LogFile.deleteLog();

      String logMessage1 = "This is first test!";
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, logMessage1);

      br = (new FileLogger()).getLogFileReader();
      line = br.readLine();
      assertEquals("#Version: 1.0",line);
      assertEquals("#Software: HP SOAP Server, Version "+Version.current(), br.readLine() );
      line = br.readLine();
      Assert.assertTrue(line.startsWith("#Date: "));
      // substring(7) strips the seven characters of "#Date: ", leaving the timestamp to check.
      Assert.assertTrue("Directive date line", LogFile.isDateRecent(line.substring(7), fiveSeconds));
      assertEquals(expectedFieldDirectiveLine, br.readLine());

      line = br.readLine();
      Assert.assertTrue("SoapLog: Log message1 string not found", line.endsWith(logMessage1));
      Assert.assertTrue("SoapLog: message 1 date not valid or recent", LogFile.isDateRecent(line, fiveSeconds));
      // Exactly one entry must follow the four directive lines.
      assertEquals(null, br.readLine());

      br.close();

      String logMessage2 = "This is the second line ...";
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, logMessage2);
      br = (new FileLogger()).getLogFileReader();
      line = br.readLine();
      assertEquals("#Version: 1.0",line);
      assertEquals("#Software: HP SOAP Server, Version "+Version.current(), br.readLine() );
      // The date directive is skipped here; on the second write the header must not be written
      // again.
      line = br.readLine();
      assertEquals(expectedFieldDirectiveLine, br.readLine());

      line = br.readLine();
      Assert.assertTrue("SoapLog: Test first log message", line.endsWith(logMessage1));
      Assert.assertTrue("SoapLog: message 1 (of 2) date not valid or recent", LogFile.isDateRecent(line, fiveSeconds));
      line = br.readLine();

      Assert.assertTrue("Test 2nd log message", line.endsWith(logMessage2));
      Assert.assertTrue("SoapLog: message 2 (of 2) date not valid or recent", LogFile.isDateRecent(line, fiveSeconds));
      assertEquals(null, br.readLine());
      br.close();
    }

   public void testLogFileNameIsToday() throws IOException
   {
      Calendar calendar = Calendar.getInstance();
      // Calendar months start at zero, so 3-1 is March. The pattern in logFileName turns 31 March
      // 1961 into soapLog-19610331.log.
      calendar.set(1961, 3-1, 31);
      Date sampleDate = calendar.getTime();
      assertEquals("soapLog-19610331.log", new FileLogger().logFileName(sampleDate));
   }

    public void testLoggerThrowsIOException() {
      Logger saveLogger = SoapLog.getLogger();
      try {
        // This logger's writeEntry always throws, so SoapLog's catch must set the caught flag. The
        // flag and the logger are both static, so finally resets them, or they would leak into
        // other tests.
        SoapLog.setLogger(new FileLogger() {
           public void writeEntry(String logMessage) throws IOException {
             throw new IOException();
           }
           public String getContents() {return null;}
        });
        Assert.assertTrue("Unexpected IOException caught.", 
                          !SoapLog.getIOExceptionHasBeenCaught());
        SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, 
                           "testLoggerThrowsIOException() in TestFileLogger");
        Assert.assertTrue("Missing expected IOException in SoapLog.", 
                          SoapLog.getIOExceptionHasBeenCaught());
      } finally {
        SoapLog.setIOExceptionHasBeenCaught(false);
        SoapLog.setLogger(saveLogger);
      }
    }

    /**
     * Ten threads each log a 1000-character run of a different letter ('a' to 'j'). Each entry
     * must appear whole at the end of some line. SoapLog.writeEntry is synchronized, so the writes
     * run one at a time.
     */
    public void testMultiThread() {
	  Thread[] threads = new Thread[10];
      String[] logEntries = new String[10];
      BufferedReader br;
      String line;

      LogFile.deleteLog();

      boolean[] threadEntryGood = new boolean[10];
      int index;
      for (index = 0; index < 10; index++) {
        char token = (char)('a' + index);
        logEntries[index] = getTestString(token, 1000);
        threads[index] = new LogWriter(this, logEntries[index]);
        threadEntryGood[index] = false;
      }
      
      for (index = 0; index < 10; index++) {
        threads[index].start();
      }
      
      try {
        for (index = 0; index < 10; index++) {
          // Waits for every writer before reading, so the file holds all ten entries. An interrupt
          // is ignored.
          threads[index].join();    
        }
      } catch (InterruptedException ie) {
      }
    
      // the next set of lines will find the first four
      // lines of the file and slough them off.
      try {
        // The first four lines are the directive header written into the freshly deleted log.
        br = (new FileLogger()).getLogFileReader();
        line = br.readLine();
        line = br.readLine();
        line = br.readLine();
        line = br.readLine();
    
        // Each line is matched against the entries, and the first match marks that thread as
        // written.
        while ((line = br.readLine()) != null) {
          for (index = 0; index < 10; index++) {
            if (line.endsWith(logEntries[index])) {
              threadEntryGood[index] = true;
              break;
            }
          }
        }
        br.close();
      } catch (IOException ioe) {
        Assert.assertTrue("Unexpected IO Error " + ioe, false);
      } catch (Exception e) {
        Assert.assertTrue("Unexpected exception other than IO Exception" + 
                          e, false);
      }
      
      for (index = 0; index < 10; index++) {
        Assert.assertTrue("Thread " + index + 
                          "'s message not written correctly", threadEntryGood[index]);
      }
    }
}
