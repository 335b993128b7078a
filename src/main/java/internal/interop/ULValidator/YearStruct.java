/*
 * Twelve month fields, each a MonthStruct or null. nestedStructTest follows only month04, so the
 * other months are carried but never read there.
 */
package internal.interop.ULValidator;

public class YearStruct
{
   public MonthStruct month01;
   public MonthStruct month02;
   public MonthStruct month03;
   public MonthStruct month04;
   public MonthStruct month05;
   public MonthStruct month06;
   public MonthStruct month07;
   public MonthStruct month08;
   public MonthStruct month09;
   public MonthStruct month10;
   public MonthStruct month11;
   public MonthStruct month12;
}
