package com.hp.soap.type;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Reflection helpers for the types that a web service exposes.
 */
public class TypeUtil
{
  /**
   * Returns the public methods that the class itself declares, not the
   * inherited ones, as a Vector of Method ordered by name.
   */
  public static Vector getPublicDeclaredMethods(Class cls) {
    // This excludes inherited methods but includes non-public ones, which are filtered out below.
    Method[] methods = cls.getDeclaredMethods();
    // getDeclaredMethods has no fixed order; sorting keeps generated documents stable.
    Arrays.sort(methods, new Comparator() {
      public int compare(Object a, Object b) {
        // Overloads tie on the name; Arrays.sort on objects is stable, so tied methods keep their
        // unspecified order.
        return ((Method) a).getName().compareTo(((Method) b).getName());
      }
    });
    Vector result = new Vector();
    for (int i = 0; i < methods.length; i++) {
      if (Modifier.isPublic(methods[i].getModifiers())) {
        result.addElement(methods[i]);
      }
    }
    return result;
  }
}
