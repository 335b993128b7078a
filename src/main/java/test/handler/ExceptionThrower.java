/*
 * Static helpers that return a plain Object or throw a RuntimeException carrying DETAIL, either
 * directly or one call deeper.
 */
package test.handler;

public class ExceptionThrower {
   public static final String DETAIL = "Testing Exception";

   public static Object returnUnsupportedType() {
      return new Object();
   }

   public static void throwAnExceptionLater() {
      throwRuntimeException();
   }

   public static void throwRuntimeException() {
      throw new RuntimeException(DETAIL);
   }
}
