package test.tool;

import com.hp.soap.log.Logger;
import com.hp.soap.util.FileIO;

/**
 * StringLogger implements a logger that uses a StringBuffer to hold
 * contents of a log file. The use of the StringBuffer speeds up
 * tests that write to the log, because the routines that the test
 * use to read the log do not have to reread the file.
 */
public class StringLogger extends Logger {
  /**
   * Held by reference, so the caller's buffer sees every write and clear.
   */
  private StringBuffer mLogBuffer;
  
  public StringLogger(StringBuffer logBuffer) {
    mLogBuffer = logBuffer;
  }

  public void clear() {
    mLogBuffer.setLength(0);
  }

  public boolean contains(String string) {
    if (mLogBuffer.toString().indexOf(string) > -1) {
      return true;
    }
    return false;
  }

  public String getContents() {
    return toString();
  }  

  /**
   * Every entry ends with a line separator; the last one is dropped before searching for the
   * previous separator. With "a\nb\n" this returns "b", and with a single entry it returns that
   * entry. Returns null on an empty buffer.
   */
  public String getLastEntry() {
    if (mLogBuffer.length() == 0) {
      return null;
    }
    String entireBuffer = mLogBuffer.toString();
    String withoutLastSeparator = entireBuffer.substring(0, entireBuffer.length() - FileIO.LINE_SEPARATOR.length());
    
    int lastIndex = withoutLastSeparator.lastIndexOf(FileIO.LINE_SEPARATOR);
    if (lastIndex > -1) {
      lastIndex += FileIO.LINE_SEPARATOR.length();
    }
    else {
      lastIndex = 0;
    }
    return entireBuffer.substring(lastIndex, entireBuffer.length() - FileIO.LINE_SEPARATOR.length());
  }
  
  public String toString() {
    return mLogBuffer.toString();
  }

  /**
   * The log file directives are written only before the first entry, and again after a clear.
   */
  public void writeEntry(String logMessage) {
    logMessage = makeLogEntry(logMessage);
    if (mLogBuffer.length() == 0) {
      mLogBuffer.append(getLogFileDirectives());
    } 
    mLogBuffer.append(new StringBuffer(String.valueOf(logMessage)).append(FileIO.LINE_SEPARATOR).toString());
  }
}
