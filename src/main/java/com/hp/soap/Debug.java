package com.hp.soap;

/**
 * <p>
 * Utility class to assist with debugging.
 */
class Debug {
  /**
   * A compile-time constant, so any code guarded by it is dropped when it is false.
   */
  static final boolean debugOn = false;

  /**
   * Throws a RuntimeException if the boolean expression is false.
   * 
   * @param bool
   *          the expression to check.
   */
  public static void assertTrue(boolean bool) {
    assertTrue(bool, "");
  }

  /**
   * Throws a RuntimeException if the boolean expression is false.
   * 
   * @param bool
   *          the expression to check.
   * @param message
   *          the message of the thrown exception.
   */
  public static void assertTrue(boolean bool, String message) {
    if (!bool) {
      throw new RuntimeException(message);
    }
  }

  public static void devError(String errorMessage) {
    out(errorMessage);
  }

  public static void out(String errorMessage) {
    // Prints the runtime class of the current thread, not the thread's name.
    System.err.println(Thread.currentThread().getClass() + ": "
        + errorMessage);
  }

}
