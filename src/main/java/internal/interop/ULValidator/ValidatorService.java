/*
 * Server-side operations that each build a value or struct from the decoded request arguments and
 * keep no state between calls. Several of them take or return the struct classes in this package,
 * and nestedStructTest walks a calendar structure to one day and then hands it to easyStructTest.
 */
package internal.interop.ULValidator;

import java.util.Date;

public class ValidatorService 
{
   // counts the XML special characters in the string
   public EntityCount countTheEntities(String str)
   {
      EntityCount ec = new EntityCount();
      // Characters other than the five cases fall through the switch uncounted. For example, "<a &
      // b>" gives one left bracket, one right bracket, one ampersand and no apostrophes or quotes.
      for (int ctr=0; ctr < str.length (); ctr++)
      {
         char ch = str.charAt(ctr);
         switch (ch)
         {
            case '<': 
               ec.ctLeftAngleBrackets++;
               break;
            case '>':
               ec.ctRightAngleBrackets++;
               break;
            case '&':
               ec.ctAmpersands++;
               break;
            case '\'':
               ec.ctApostrophes++;
               break;
            case '"':
               ec.ctQuotes++;
               break;
         }
      }

      return ec;
   }
   
   public int easyStructTest(EasyStruct es)
   {
      return es.moe + es.larry + es.curly;
   }
   
   public EasyStruct[] echoStructTest(EasyStruct[] es)
   {
      return es;
   }
   
   // wrapped types
   public Object [] manyTypesTest(int num1, 
                          boolean bool, 
                          String st, 
                          double doub, 
                          Date dt, 
                          String bin)
   {

      Object[] ret = new Object[6];
      ret[0] = new Integer(num1);
      ret[1] = new Boolean(bool);
      ret[2] = st;
      ret[3] = new Double(doub);
      ret[4] = dt;
      ret[5] = bin;

      return ret;
   }
   
   public String moderateSizeArrayCheck(String[] v1)
   {
      // Joins the first and last elements, so a one-element array returns that element twice and
      // an empty array throws ArrayIndexOutOfBoundsException.
      return 	"" 
                + v1[0] 
                + v1[v1.length-1];
   }

    public int nestedStructTest(CalendarStruct cal)
    {
       EasyStruct stooge = cal.year2000.month04.day01;
       return easyStructTest(stooge);
    }
  	  
   public MultiplyTimes simpleStructReturnTest(long num1)
   {
      MultiplyTimes mt = new MultiplyTimes();
      // The products are computed in long arithmetic, so num1 = 5 gives 50, 500 and 5000. Very
      // large inputs wrap on overflow without any error.
      mt.times10 = num1 * 10;
      mt.times100 = num1 * 100;
      mt.times1000 = num1 * 1000;
      return mt;
   }
}
