/*
 * Produces and checks HTTP-style date stamps in GMT: day name, date, month, year and time,
 * followed by GMT. isDateRecent compares a given stamp with getCurrent, parsing both with the same
 * pattern. main runs that round trip once.
 */
package com.hp.soap.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * http date formates
 */
public class GMTDateTimeRFC1123
{
  public String getCurrent()
  {
    SimpleDateFormat logDateFmt = null;
    TimeZone tz = TimeZone.getTimeZone("GMT");

    // Locale.US keeps the day and month names in English whatever the default locale is.
    logDateFmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
    logDateFmt.setTimeZone(tz);
    return logDateFmt.format(new Date()) + " GMT";
  }

  public boolean isDateRecent(String dateToTest, int milliSeconds) throws ParseException
  {
    boolean recent = false;

    if (dateToTest.endsWith("GMT") == false)
    {
      throw new ParseException("Class requires datetime in GMT timezone", 0);
    }

    //Parse hrs, mins, secs from the parsed string
    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
    // Drops the three letters GMT. The trailing space is left, and parse ignores any text after
    // the pattern.
    dateToTest = dateToTest.substring(0, dateToTest.length() - 3);
    // Both stamps are parsed in the JVM's default zone with the same pattern, so the same offset
    // is applied to both.
    Date then = sdf.parse(dateToTest);
    long msThen = then.getTime();

    // What date is it now
    String dateNow = getCurrent();
    dateNow = dateNow.substring(0, dateNow.length() - 3);
    Date now = sdf.parse(dateNow);
    long msNow = now.getTime();
    long timeDiff = msNow - msThen;

    // Stamps have whole-second precision. With 1000 ms, stamps one second apart differ by 1000,
    // which is not greater, so they count as recent. Taking the absolute value lets future stamps
    // count too.
    if(Math.abs(timeDiff) > milliSeconds)
    {
      recent = false;
    }
    else
    {
      recent = true;
    }
    return recent;
  }

  public static void main(String[] args)
  {
    try
    {
      String date1 = new GMTDateTimeRFC1123().getCurrent();
      if (new GMTDateTimeRFC1123().isDateRecent(date1, 1000) == true)
      {
        System.out.println("Yup, it's recent");
      }
      else
      {
        System.out.println("Nope");
      }
    }
    catch(Exception e)
    {
      System.out.println(e.getMessage());
    }
  }
}
