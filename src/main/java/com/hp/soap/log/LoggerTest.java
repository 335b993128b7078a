/*
 * Replaces the static SoapLog logger with an in-memory StringLogger in setUp and puts the saved
 * one back in tearDown. This lets SoapLog.writeEntry calls be checked without touching the log
 * file. The tests cover the directive header, the last entry, clear, null and empty messages, and
 * filtering against the SoapConfig "logLevel" value, which each test restores.
 */
package com.hp.soap.log;

import com.hp.soap.config.SoapConfig;
import com.hp.soap.config.WebServerConfig;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.tool.StringLogger;

public class LoggerTest extends TestCase {
   private Logger mSaveLogger;
   private StringLogger mLogger;

   public LoggerTest(String name) { 
      super(name); 
   }
   
   /**
    * Sets the configured level, then writes a fatal marker so the last entry is known and differs
    * from testLine. It then writes testLine at logToLevel. SoapLog skips a message whose level
    * number is above the configured one. For example, with the config set to FATAL (1), a WARNING
    * (3) message is skipped and the marker stays last.
    */
   private void runWriteLogLevelTest(int setLogLevel, int logToLevel) {
      String saveLogLevel = SoapConfig.getConfig().getValue("logLevel");
      try {
         SoapConfig.getConfig().setWebServerConfigValue("logLevel", setLogLevel + "");
         SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, "testing string logger");
        
         String testLine = "Some other junk";
         SoapLog.writeEntry(logToLevel, testLine);
         // Mirrors SoapLog's rule: a lower level number means higher priority, so equal or lower
         // numbers get written.
         if (logToLevel <= setLogLevel) { 
            Assert.assertTrue(mLogger.getLastEntry().endsWith(testLine));
         } else {
            Assert.assertTrue(!mLogger.getLastEntry().endsWith(testLine));
         }
      } finally {
    	  SoapConfig.getConfig().setWebServerConfigValue("logLevel", saveLogLevel);
      }
   }
   
   public void setUp() {
      mSaveLogger = SoapLog.getLogger();
      StringBuffer logBuffer = new StringBuffer();
      mLogger = new StringLogger(logBuffer);
      SoapLog.setLogger(mLogger);
   }
   
   public void tearDown()
   {
      SoapLog.setLogger(mSaveLogger);
   }

   public void testIgnoreNullOrEmptyLogMessageUsingStringLogger() {
      String testLogLine = "This is a good log entry to test null and empty write attempts"; 
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, testLogLine);
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, "");
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, null);
      String lastEntry = mLogger.getLastEntry();
      Assert.assertTrue(lastEntry.endsWith(testLogLine));
    }

    public void testStringLogClearMethod()
    {
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, "testing string logger");
      mLogger.clear();
      // After clear, getLastEntry is expected to give null rather than an empty string.
      Assert.assertTrue(mLogger.getLastEntry() == null);
    }

   public void testStringLogHasLogHeader() {
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, "testing string logger");
      // The header only appears once something has been written, hence the entry above.
      Assert.assertTrue(mLogger.contains("#Date"));
      Assert.assertTrue(mLogger.contains("#Version"));
      Assert.assertTrue(mLogger.contains("#Software"));
   }

    public void testStringLogWriteEntryMethod()
    {
      String testLine = "testing string logger";
      SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, testLine);
      String lastEntry = mLogger.getLastEntry();
      Assert.assertTrue(lastEntry.endsWith(testLine));
    }

    public void testWriteEntryWithHighLogLevelWhenSetToHigh() {
       runWriteLogLevelTest(SoapLog.LOG_LEVEL_WARNING, SoapLog.LOG_LEVEL_WARNING);
    }

    public void testWriteEntryWithHighLogLevelWhenSetToNormal() {
       runWriteLogLevelTest(SoapLog.LOG_LEVEL_FATAL, SoapLog.LOG_LEVEL_WARNING);
    }

    public void testWriteEntryWithNormalLogLevelWhenSetToHigh() {
       runWriteLogLevelTest(SoapLog.LOG_LEVEL_WARNING, SoapLog.LOG_LEVEL_FATAL);
    }

    public void testWriteEntryWithNormalLogLevelWhenSetToNormal() {
       runWriteLogLevelTest(SoapLog.LOG_LEVEL_FATAL, SoapLog.LOG_LEVEL_FATAL);
    }


   /**
    * A null logLevel makes Integer.parseInt throw NumberFormatException, so getConfigLogLevel
    * falls back to LOG_LEVEL_IMPORTANT (4). A fatal (1) entry must therefore still be written.
    */
   public void testWriteEntryWithNullLogLevel() {
      String saveLogLevel = SoapConfig.getConfig().getValue("logLevel");
      SoapConfig.getConfig().setWebServerConfigValue("logLevel", null);
      try {
         SoapConfig.getConfig().setWebServerConfig(new WebServerConfig());
      	// string logger to check the output. Note: the mlogger is set to stringlogger in setup()
         String testLine = "Some junk";
         SoapLog.writeEntry(SoapLog.LOG_LEVEL_FATAL, testLine);
         Assert.assertTrue(mLogger.getLastEntry().endsWith(testLine));
      } finally {
         SoapConfig.getConfig().setWebServerConfigValue("logLevel", saveLogLevel);
      }
   }

}
