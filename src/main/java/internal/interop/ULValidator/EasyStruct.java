/*
 * Three integers that easyStructTest sums and echoStructTest returns unchanged.
 */
package internal.interop.ULValidator;

public class EasyStruct
{
   public int moe;
   public int larry;
   public int curly;
}
