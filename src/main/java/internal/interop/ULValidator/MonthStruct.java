/*
 * Holds one EasyStruct per day, with thirty-one slots no matter how long the month is. Each slot
 * is a plain public field that may be null. nestedStructTest reads only day01 of month04, so if
 * that field is null the call throws NullPointerException.
 */
package internal.interop.ULValidator;

public class MonthStruct
{
   public EasyStruct day01;
   public EasyStruct day02;
   public EasyStruct day03;
   public EasyStruct day04;
   public EasyStruct day05;
   public EasyStruct day06;
   public EasyStruct day07;
   public EasyStruct day08;
   public EasyStruct day09;
   public EasyStruct day10;
   public EasyStruct day11;
   public EasyStruct day12;
   public EasyStruct day13;
   public EasyStruct day14;
   public EasyStruct day15;
   public EasyStruct day16;
   public EasyStruct day17;
   public EasyStruct day18;
   public EasyStruct day19;
   public EasyStruct day20;
   public EasyStruct day21;
   public EasyStruct day22;
   public EasyStruct day23;
   public EasyStruct day24;
   public EasyStruct day25;
   public EasyStruct day26;
   public EasyStruct day27;
   public EasyStruct day28;
   public EasyStruct day29;
   public EasyStruct day30;
   public EasyStruct day31;
}
