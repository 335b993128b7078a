/*
 * Three-dimensional point: java.awt.Point plus a public z field that equality also compares.
 */
package test.handler;

public class Point extends java.awt.Point {

  public int z;

  public Point() { }

  public Point(int x, int y, int z) {
    super(x, y);
    this.z = z;
  }

  /**
   * True only for another test.handler.Point with equal x, y and z; a plain java.awt.Point gives
   * false.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof Point)) {
      return false;
    }
    Point impl = (Point)obj;
    if (super.equals(impl) && this.z == impl.z) {
      return true;
    }
    return false;
  }
}
