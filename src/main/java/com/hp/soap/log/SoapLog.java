package com.hp.soap.log;

import com.hp.soap.config.SoapConfig;

import java.io.IOException;

/**
 * Static entry point for writing log entries at a given log level.
 */
public class SoapLog {
    /* Constants */

    /**
     * The highest priority level of log file reporting.
     */
    public static final int LOG_LEVEL_FATAL = 1;
    public static final int LOG_LEVEL_ERROR = 2;
    public static final int LOG_LEVEL_WARNING = 3;

    /**
     * A medium priority level of log file reporting.
     */
    public static final int LOG_LEVEL_IMPORTANT = 4;

    /**
     * A low priority of log file reporting.
     */
    public static final int LOG_LEVEL_MESSAGE = 5;
    public static final int LOG_LEVEL_INFO = 6;

    public static final int LOG_LEVEL_NOTE = 9;

    /**
     * The lowest priority level of log file reporting.
     */
    public static final int LOG_LEVEL_EVERYTHING = 999999;
    
    /**
     * Turn off reporting
     */
    public static final int LOG_LEVEL_NONE = 0;

    /**
     * Static and shared by every caller; setLogger swaps it for all threads.
     */
    private static Logger mLogger = new FileLogger();

    private static boolean mIOExceptionHasBeenCaught = false;

    /**
     * Returns true if the writeEntry method has caught an IOException.
     */
     static boolean getIOExceptionHasBeenCaught() {
      return mIOExceptionHasBeenCaught;
    }
   
   /**
    * Returns the Logger currently being used.
    */
    public static Logger getLogger() {
        return mLogger;
    }
    
    static void setIOExceptionHasBeenCaught(boolean state) {
      mIOExceptionHasBeenCaught = state;
    }
    /**
     * Sets the Logger to use.
     */
    public static void setLogger(Logger logger) {
        mLogger = logger;
    }

    /**
     * Write to the log file.
     * 
     * @param messageLogLevel The log level of the entry.
     * @param logMessage The entry to write to the log file.
     */
    public static synchronized void writeEntry(int messageLogLevel, String logMessage) {
       // Level 0 turns logging off before any other check.
       if (getConfigLogLevel() == LOG_LEVEL_NONE)
          return;

       // Smaller numbers are more severe, so with the config at 4 a level 5 message is dropped and
       // a level 1 message is written.
       if (messageLogLevel > getConfigLogLevel())
          return;

       // Null and empty messages are dropped silently, so nothing is written, not even the
       // directive header.
       if (logMessage == null || logMessage.length() == 0)
          return;
        
       try {
         mLogger.writeEntry(logMessage);
         String logToStderrString = SoapConfig.getConfig().getValue("logToStderr");
         // Anything other than "true" (ignoring case), including null, leaves stderr output off.
         boolean logToStderr = Boolean.valueOf(logToStderrString).booleanValue();
         if (logToStderr)  {
       
           // A second timestamp is made here, so it can differ from the one written to the log by
           // a second.
           System.err.println(Logger.makeLogEntry(logMessage));
         }         
       } catch (IOException e) {
         // Don't throw a log exception.
         // We need to note that we had a log exception for future reporting.
         mIOExceptionHasBeenCaught = true;
         System.err.println("Logger encountered I/O error during writeEntry of the following line:");
         System.err.println("  " + logMessage);
       } 
    }

    /**
     * Get the logLevel value from the config file.
     *
     * @return the log level for logging
     */
   public static synchronized int getConfigLogLevel() {
      int currentLogLevel = LOG_LEVEL_IMPORTANT; // default logging
      String logLevelString = SoapConfig.getConfig().getValue("logLevel");
    
      // A null or non-numeric logLevel leaves the default above in place.
      try {
         currentLogLevel = Integer.parseInt(logLevelString);
      } catch (NumberFormatException e) {
         // keep the default
      }
      
      return currentLogLevel;
   }   

   /**
    * Set the logLevel value in the config.
    */
    public static synchronized void setLogLevel(int level) {
       SoapConfig.getConfig().setWebServerConfigValue("logLevel", String.valueOf(level));
    }
}
