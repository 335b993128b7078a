package com.hp.soap.log;

import com.hp.soap.util.FileIO;
import com.hp.soap.version.Version;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstraction of a logging mechanism.
 * 
 */
public abstract class Logger
{
   /**
    * SimpleDateFormat is not thread safe; it is shared here, and SoapLog.writeEntry being
    * synchronized keeps its calls from overlapping.
    */
   private static final SimpleDateFormat LOG_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

   public Logger()
   {
   }
   
   /**
    * Clears the logger of its contents.
    * 
    */
   public abstract void clear();

   /**
    * Indicates whether the given string is part of the log
    * 
    */
   public abstract boolean contains(String string);

   /**
    * Returns the contents of the log.
    * 
    * @return The contents of the log as a String.
    */
   public abstract String getContents();

   /**
    * Returns the last entry in the Log.
    * 
    * @return The last entry in the Log.
    */
   public abstract String getLastEntry();

   /**
    * Create fields and directives
    * Separate so that other loggers can get them too
    */
   protected String getLogFileDirectives() {
      // Four directive lines, each ended with the line separator: version, software and version,
      // creation time, field list.
      String ret = "" ;
      String dtStamp = getTodaysDateTime();

      ret += "#Version: 1.0" + FileIO.LINE_SEPARATOR;
      ret += "#Software: HP SOAP Server, Version "+Version.current() + FileIO.LINE_SEPARATOR;
      ret += "#Date: " + dtStamp + FileIO.LINE_SEPARATOR;
      ret += "#Fields: date time s-comment" + FileIO.LINE_SEPARATOR;
      return ret;
   }

	  /**
	   * Returns the tail of the Logger, the last n lines.
	   */
	   public String getTail(int n) {
	     // Store n lines in a buffer as we go
		 StringBuffer sb = null;
		 Vector savedLines = new Vector(n);

		 String tempLine;
		 // Splits on both CR and LF, and empty lines are skipped, so blank lines do not count
		 // toward n; a null from getContents throws here.
		 StringTokenizer st = new StringTokenizer(getContents(),"\r\n");

	     // enumerate through the lines
		 while (st.hasMoreTokens()) {
		 tempLine = st.nextToken();
	        // add the last line to the Vector
		    if (savedLines.size() >= n)
			    savedLines.removeElementAt(0);
	        savedLines.addElement(tempLine);
		 }

		 // now we're on the last line, save the whole buffer
	     sb = new StringBuffer(n*80);
		 for (int i = 0; i < savedLines.size(); i++)
		    sb.append(savedLines.elementAt(i)).append("\r\n");

		 return sb.toString();
	   }

   /**
    * Returns a string containing the current date and time.  The string is formatted to be in the form "yyyy-mm-dd hh:mm:ss".
    * 
    * @return A string containing the current date and time formatted as "yyyy-mm-dd hh:mm:ss"
    */
   private static String getTodaysDateTime() 
   {
      return LOG_DATE_FORMAT.format(new Date());
   }


   /**
    * Makes a log entry given a string.  A log entry is defined as a string
    * preceded by the current date and time.
    * 
    * @param logMessage The string that is to compose the contents of the log entry.
    * @return A log entry.
    * @see #getTodaysDateTime
    */ 
   public static String makeLogEntry(String logMessage) 
   {
      // One space separates the timestamp from the message, e.g. "2000-01-02 03:04:05 msg".
      return getTodaysDateTime() + " " + logMessage;
   }

   /**
    * Writes the provided entry to wherever the logger writes entries.
    * 
    * @param logMessage The entry to write into the log.
    */
   public abstract void writeEntry(String logMessage) throws IOException;
   
}
