/*
 * Declares seven methods that differ in access level, static, final and synchronized modifiers and
 * parameter shapes; every body is empty and func1 returns null.
 */
package test.tool;

public class ExtenderTestFakeClass {

    public String[] func1(String[] strings, int[][][] numbers) {
        return(null);
    }

    public final static void func2() {
        // empty
    }

    private static void func3() {
        // empty
    }

    protected static void func4()  {

    }

    static void func5() {

    }

    public synchronized static void func6()  {

    }

    public static void func7() {

    }
}
