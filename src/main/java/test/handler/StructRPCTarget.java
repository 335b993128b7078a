/*
 * RPC target whose setters store structs in shared static fields that the getters read back; reset
 * clears both fields, and several setters accept input without storing it.
 */
package test.handler;

public class StructRPCTarget {
  public static Point3D mPoint3D;
  public static SimpleStruct mStruct;

  public Point3D[] echoPoint3DArray(Point3D[] point3DArray) {
    return point3DArray;
  }

  public static NestedPoint3D getNestedPoint3D() {
    return null;
  }

  public static Point3D getPoint3D() {
    return mPoint3D;
  }

  public static Point3D[] getPoint3DArray() {
    // Always a one-element array, which holds null when nothing was set.
    return new Point3D[] {mPoint3D};
  }

  public static void reset() {
    mPoint3D = null;
    mStruct = null;
  }

  /**
   * Returns whatever setPoint3D stored, so the result is the argument itself.
   */
  public static Point3D setAndGetPoint3D(Point3D point3D) {
    setPoint3D(point3D);
    return getPoint3D();
  }

  public static void setMultiDimArrayOfPoint3D(Point3D[][] point3DMultiDimArray) {
  }

  public static void setNestedPoint3D(NestedPoint3D nestedPoint3D) {
  }

  public static void setNestedStruct(NestedStruct nestedStruct) {
  }

  public static void setPoint3D(Point3D point3D) { mPoint3D = point3D; }

  public static void setPoint3DArray(Point3D[] point3DArray) {
  }

  /**
   * The second point overwrites the first, so only point3D2 remains.
   */
  public static void setPoint3DTwice(Point3D point3D1, Point3D point3D2) {
    mPoint3D = point3D1;
    mPoint3D = point3D2;
  }

  public static java.awt.Point setPointAndGetAwtPoint(Point p1) {
    return null;
  }

  public static Point3D setPointAndGetPoint3D(java.awt.Point point) {
    return null;
  }


  public static void setStruct(SimpleStruct simpleStruct) { mStruct = simpleStruct; }

  /**
   * A null array throws NullPointerException, and the sum wraps on int overflow. Example: {1, 2}
   * and {3} give 6.
   */
  public static int sumOfTwoArrays(int[] firstArray, int[] secondArray) {
    int result = 0;
    for (int i = 0; i < firstArray.length; i++) {
      result += firstArray[i];
    }
    for (int i = 0; i < secondArray.length; i++) {
      result += secondArray[i];
    }
    return result;
  }
}
