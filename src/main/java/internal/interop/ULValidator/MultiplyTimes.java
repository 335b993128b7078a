/*
 * The result of simpleStructReturnTest: the input multiplied by ten, one hundred and one thousand.
 */
package internal.interop.ULValidator;

public class MultiplyTimes
{
   public long times10;
   public long times100;
   public long times1000;
}
