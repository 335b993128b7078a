/*
 * Describes a named struct in a target namespace as an ordered list of uniquely named, typed
 * fields. Fields are appended through addField and read back by index, and equals, getJavaSource
 * and putStructDescendants all walk that list in insertion order. getJavaSource renders the struct
 * as a Java class of public fields, while putStructDescendants gathers every struct reachable
 * through fields into a table keyed by name.
 */
package com.hp.soap.type;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a Java structure (public-only data-only Java class) within a
 * Java application.
 */
public class StructType implements TypeBase
{

  protected String mTargetNamespace;

  private class StructField
  {
    private String mName;
    private TypeBase mType;

    public StructField(String name, TypeBase type) {
      mName = name;
      mType = type;
    }

    public String getName() {
      return mName;
    }

    public TypeBase getType() {
      return mType;
    }

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("[StructField ").append(mName).append(" ");
      sb.append(mType).append("]");
      return sb.toString();
    }
  }

  protected String mStructName;
  protected Vector mStructFields;

  public StructType(String structName) {
    // The one-argument form fills in a fixed default namespace.
    this("http://tempuri.org/", structName);
  }

  public StructType(String targetNamespace, String structName) {
    mTargetNamespace = targetNamespace;
    mStructName = structName;
    mStructFields = new Vector();
  }

  /**
   * Duplicates are found by a linear scan, so adding n fields costs O(n²) comparisons; a repeated
   * name throws IllegalArgumentException and leaves the list unchanged.
   */
  public void addField(String fieldName, TypeBase fieldType) {

    // check for duplicates
    for (int i = 0; i < getFieldCount(); i++) {
      if (getFieldName(i).equals(fieldName)) {
        throw new IllegalArgumentException("field name " + fieldName + " already exists");
      }
    }

    mStructFields.add(new StructField(fieldName, fieldType));
  }

  public boolean equals(Object object) {
    if (!(object instanceof StructType)) {
      return false;
    }

    StructType that = (StructType) object;

    if (!(this.mStructName.equals(that.mStructName))) {
      return false;
    }
    
    // A null namespace matches only another null namespace; otherwise the strings are compared
    // with equals.
    if (mTargetNamespace == null) {
      if (this.mTargetNamespace != that.mTargetNamespace) {
        return false;
      }
    } else if (!(this.mTargetNamespace.equals(that.mTargetNamespace))) {
      return false;
    }

    if (this.getFieldCount() != that.getFieldCount()) {
      return false;
    }

    // Fields must match position by position, so the same fields added in another order make the
    // structs unequal; types are compared by getName, not by their own equals.
    for (int i = 0; i < this.getFieldCount(); i++) {
      if (!this.getFieldName(i).equals(that.getFieldName(i))) {
        return false;
      }
      if (!this.getFieldType(i).getName().equals(that.getFieldType(i).getName())) {
        return false;
      }
    }

    return true;
  }

  public int getFieldCount() {
    return mStructFields.size();
  }

  public String getFieldName(int index) {
    // An out-of-range index yields null rather than an exception.
    if ((index < 0) || (index >= getFieldCount())) {
      return null;
    } else {
      return ((StructField) mStructFields.elementAt(index)).getName();
    }
  }

  public TypeBase getFieldType(int index) {
    if ((index < 0) || (index >= getFieldCount())) {
      return null;
    } else {
      return ((StructField) mStructFields.elementAt(index)).getType();
    }
  }

  public String getJavaSource(String packageName) {
    StringBuffer sb = new StringBuffer(1024);
    // A null or empty package omits the package line. Example: struct Point with int field x gives
    // "public class Point {", "    public int x;" and "}", joined by NL with none after the brace.
    if (packageName != null && packageName.length() > 0) {
      sb.append("package ").append(packageName).append(';').append(NL);
      sb.append(NL);
    }
    sb.append("public class ");
    sb.append(getName()).append(" {").append(NL);
    for (int i = 0; i < getFieldCount(); i++) {
      StructField field = (StructField) mStructFields.elementAt(i);
      TypeBase type = field.getType();
      String name = field.getName();
      sb.append("    ");
      sb.append("public ").append(type.getName()).append(" ");
      sb.append(name).append(";").append(NL);
    }
    sb.append("}");
    return sb.toString();
  }

  /**
   * get the struct name
   */
  public String getName() {
    String className = null;
    className = mStructName;
    // A name starting with "java.lang." loses that prefix, so "java.lang.Object" becomes "Object".
    if (className.startsWith("java.lang.")) {
      return className.substring(10);
    } else {
      return className;
    }
  }

  /**
   * get the return clause
   */
  public String getReturnPrefix() {
    return "return ";
  }

  /**
   * get the target namespace for the struct type
   */
  public String getTargetNamespace() {
    return mTargetNamespace;
  }

  /*
   * pull out all of the descendents of this struct type
   */
  public void putStructDescendants(Hashtable table) {
    for (int i = 0; i < getFieldCount(); i++) {
      StructField field = (StructField) mStructFields.elementAt(i);
      TypeBase type = field.getType();
      // One ArrayType wrapper is removed so that a field declared as an array of structs still
      // contributes its element struct.
      if (type instanceof ArrayType) {
        type = ((ArrayType) type).getComponentType();
      }
      // The struct is stored before recursing into it, so a struct met again, including one that
      // refers back to itself, fails containsKey and the recursion ends.
      if (type instanceof StructType && !table.containsKey(type.getName())) {
        table.put(type.getName(), type);
        if (type instanceof StructType) {
          ((StructType) type).putStructDescendants(table);
        }
      }
    }
  }

  public String toString() {
    // Gives the name, a space, the Vector of StructField strings and ";", for example "LineItem
    // [];" when there are no fields.
    return mStructName + " " + mStructFields + ";";
  }
}
