package test.handler;

/**
 * A point with a z coordinate; x and y are inherited from java.awt.Point.
 */
public class Point3D extends java.awt.Point {

  public int z;

  public Point3D() { }

  public Point3D(int x, int y, int z) {
    super(x, y);
    this.z = z;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof Point3D)) {
      return false;
    }
    // Point compares x and y; a Point3D is equal only if z matches too.
    return super.equals(obj) && this.z == ((Point3D) obj).z;
  }
}
