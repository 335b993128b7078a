package test.handler;

public class Point extends java.awt.Point {

  public int z;

  public Point() { }

  public Point(int x, int y, int z) {
    super(x, y);
    this.z = z;
  }

  /**
   * The cast throws ClassCastException unless obj is a Point3D.
   */
  public boolean equals(Object obj) {
    Point3D impl = (Point3D)obj;
    if (super.equals(impl) && this.z == impl.z) {
      return true;
    }
    return false;
  }
}
