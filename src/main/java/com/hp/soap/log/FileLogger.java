package com.hp.soap.log;

import com.hp.soap.config.SoapConfig;
import com.hp.soap.util.FileIO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger extends Logger
{

   /**
    * Deletes the current log file, i.e. today's log file.
    */
   public void clear()
   {
      // Use FileIO.
      FileIO logFile = new FileIO(getCurrentLogFileName());
      logFile.delete();
   }

   /**
    * Indicates whether the given string is part of the log
    */
   public boolean contains(String string)
   {
      BufferedReader br = null;
      try
      {
         String tempLine = "";
         br = getLogFileReader();
         while ((tempLine = br.readLine()) != null)
         {
            // An empty search string matches any line, so it is true whenever the file has at
            // least one line.
            if (tempLine.indexOf(string) >= 0)
            {
               return true;
            }
         }
      }
      catch (IOException ex)
      {
         ex.printStackTrace();
         return false;
      }
      finally
      {
         try { if (br != null) { br.close(); } } catch(IOException e) { } 
      }
      return false;
   }

   /**
    * Returns the contents of the log file as a String.
    * 
    * @return The contents of the log file as a String.
    */
   public String getContents()
   {
      String line = "";
      BufferedReader br = null;
      try
      {
         String tempLine = "";
         br = getLogFileReader();
         while ((tempLine = br.readLine()) != null)
         {
            // Lines are joined with no separator, so line breaks from the file are lost in the
            // result.
            line += tempLine;
         }
      }
      catch (IOException ex)
      {
        // Also reached when today's file does not exist yet, since FileNotFoundException is an
        // IOException.
        return null;

      }
      finally
      {
         try { if (br != null) { br.close(); } } catch(IOException e) { } 
      }
      return line;
   }

   /**
    * Returns the full path name of the log file, i.e. the log file for the current date.
    * 
    * @return The full path name of the log file.
    */
   public String getCurrentLogFileName()
   {
      String logFilePath = "";
      String logFileName = "";
      String pathName = "";

      // Dereferenced at once below, so a missing logFilePath value would throw rather than fall
      // back.
      logFilePath = SoapConfig.getConfig().getValue("logFilePath");

      logFileName = logFileName(new Date());
      // With an empty logFilePath the bare file name goes to FileIO, which resolves it itself;
      // otherwise the configured directory is joined with the platform separator.
      if (logFilePath.equals(""))
         pathName = new FileIO(logFileName).getPathName();
      else
         pathName = new FileIO(logFilePath + File.separator + logFileName).getPathName();

      return pathName;
   }


   /**
    * Returns the last line in the log file.
    * 
    * @return The last line in the log file, or null if the file cannot be read.
    */
   public String getLastEntry()
   {
      String line = "";
      BufferedReader br = null;
      try
      {
         String tempLine = "";
         br = getLogFileReader();
         while ((tempLine = br.readLine()) != null)
         {
            // Keeps only the last line read; an empty file yields "" rather than null.
            line = tempLine;
         }
      }
      catch (IOException ex)
      {
        return null;
      }
      finally
      {
         try { if (br != null) { br.close(); } } catch(IOException e) { } 
      }
      return line;
   }

   /**
    * Returns a reader for the current log file.  If the current log file does not exist and exception will be thrown.
    * 
    * @return a BufferedReader on the current log file.
    * @exception java.io.FileNotFoundException Thrown if the current log file does not exist.
    */
   public BufferedReader getLogFileReader() throws FileNotFoundException
   {
      // The name is worked out again on each call, so readers opened after midnight see the next
      // day's file.
      return new BufferedReader(new FileReader(getCurrentLogFileName()));
   }

   /*
    * Returns the log file name corresponding to the date supplied.
    */
   public String logFileName(Date date)
   {
      // The quoted parts are literal text, so a date of 31 March 1961 gives
      // "soapLog-19610331.log"; a new log file starts each calendar day.
      SimpleDateFormat format = new SimpleDateFormat("'soapLog-'yyyyMMdd'.log'");
      return format.format(date);
   }

   /**
    * Writes the given entry to the log file.
    * 
    * @param logMessage A string that composes the entry to be written to the log file.
    */
   public void writeEntry(String logMessage) throws IOException
   {
      logMessage = Logger.makeLogEntry(logMessage);
      FileIO mFile = new FileIO(getCurrentLogFileName());

      // write directives if nothing in file already
      if (mFile.isFileEmpty())
      {
         // Written without a separator because each directive line already ends with
         // FileIO.LINE_SEPARATOR.
         mFile.appendEntryNoSeparator(getLogFileDirectives());
      }

      mFile.appendEntry(logMessage);
   }

}
