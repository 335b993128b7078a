/*
 * The root of the nested calendar structure that nestedStructTest walks.
 */
package internal.interop.ULValidator;

public class CalendarStruct
{
   public YearStruct year2000;
}
