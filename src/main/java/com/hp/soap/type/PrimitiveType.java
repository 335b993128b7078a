package com.hp.soap.type;

public class PrimitiveType implements TypeBase
{
  private Class mClass;

  public PrimitiveType(Class c) {
    mClass = c;
  }

  /**
   * determine equality with object
   */
  public boolean equals(Object object) {
    if (!(object instanceof PrimitiveType)) {
      return false;
    }

    PrimitiveType p = (PrimitiveType) object;

    return mClass.equals(p.mClass);
  }

  /**
   * Turns a JVM array class name into source form, e.g. "[[I" gives "int[][]" and
   * "[Ljava.lang.String;" gives "String[]".
   */
  String getArrayName() {

    String arrayType = mClass.getName();

    // count the number of leading brackets, and get the remainder of the name
    int lastBracePos = arrayType.lastIndexOf('[');
    // The last '[' marks the end of the leading brackets, so its index plus one is the number of
    // dimensions.
    int arrayDepth = lastBracePos + 1;
    String componentName = arrayType.substring(lastBracePos + 1);

    StringBuffer returnTypeName = new StringBuffer(80);

    // primitive classes
    if (componentName.equals("Z")) {
      returnTypeName.append("boolean");
    } else if (componentName.equals("B")) {
      returnTypeName.append("byte");
    } else if (componentName.equals("C")) {
      returnTypeName.append("char");
    } else if (componentName.equals("S")) {
      returnTypeName.append("short");
    } else if (componentName.equals("I")) {
      returnTypeName.append("int");
    } else if (componentName.equals("J")) {
      returnTypeName.append("long");
    } else if (componentName.equals("F")) {
      returnTypeName.append("float");
    } else if (componentName.equals("D")) {
      returnTypeName.append("double");
    }
    // java.lang classes are strippable -- other classes are not
    else if (componentName.startsWith("Ljava.lang.")) {
      // Drops "Ljava.lang." (11 characters) and the trailing ';'.
      String name = componentName.substring(11, componentName.length() - 1);
      returnTypeName.append(name);
    }
    // non-standard classes
    else if (componentName.startsWith("L")) {
      // Drops the leading 'L' and the trailing ';' and keeps the package.
      String name = componentName.substring(1, componentName.length() - 1);
      returnTypeName.append(name);
    } else {
      // Did not understand the bracket notation - give up
      return null;
    }

    // wrap the return type
    for (int i = 0; i < arrayDepth; i++) {
      returnTypeName.append("[]");
    }

    return returnTypeName.toString();
  }

  /**
   * format the name for user presentation, replacing the java.lang. prefix if present
   */
  public String getName() {

    String className = null;

    // if the class represents an array
    if (mClass.isArray()) {
      className = getArrayName();
    } else {
      className = mClass.getName();
    }

    if (className.startsWith("java.lang.")) {
      return className.substring(10);
    } else {
      return className;
    }
  }

  static Class voidClass;
  
  /**
   * get the return clause
   */
  public String getReturnPrefix() {
    // Void is looked up once and cached in a static field; when mClass is null, "return " is
    // returned.
    if (mClass != null) {
      Class voidClass = PrimitiveType.voidClass;
      if (voidClass == null) {
              try {
                voidClass = Class.forName("java.lang.Void");
              } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
              }
              PrimitiveType.voidClass = voidClass;
            }

      // A void method has no return value, so no return clause is emitted.
      if (mClass == voidClass) {
        return "";
      }
    }
    return "return ";
  }

  public Class getTypeClass() {
    return mClass;
  }

  public String toString() {

    return mClass + ";";
  }
}
