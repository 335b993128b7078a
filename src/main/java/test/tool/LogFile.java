package test.tool;

import com.hp.soap.log.SoapLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LogFile contains simple static methods for deleting
 * the log files and trying to obtain the last entry in the
 * file. This is useful for JUnit test cases which want to make
 * sure that a certain message was logged.
 */
public class LogFile {
  /**
   * Tests clear the log before acting so later lookups only see entries from that test.
   */
  public static void deleteLog() {
    SoapLog.getLogger().clear();
  }

  public static String getContents() {
    return SoapLog.getLogger().getContents();
  }

  public static String getLastLineOfLog() {
    return SoapLog.getLogger().getLastEntry();
  }
  
  public static String getTail(int n) {
    return SoapLog.getLogger().getTail(n);
  }

  /**
   * True only if the date is not in the future and at most milliSeconds old, e.g. a stamp 500 ms
   * old passes with 1000 but fails with 400. The text must match "yyyy-MM-dd HH:mm:ss" or
   * ParseException is thrown.
   */
  public static boolean isDateRecent(String date, int milliSeconds) throws ParseException {
    Date now = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date then = sdf.parse(date);

    long msThen = then.getTime();
    long msNow = now.getTime();

    long timeDiff = msNow - msThen;
    if (timeDiff < 0) {
      return false;
    }
    if (timeDiff > milliSeconds) return false;
    return true;
  }

  public static boolean isInLog(String string) {
    return SoapLog.getLogger().contains(string);
  }
}
