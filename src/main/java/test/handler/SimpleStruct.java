package test.handler;

import java.util.Arrays;

public class SimpleStruct {
    public int intField;
    public float floatField;
    public boolean booleanField;
    public Integer integerField;
    public String stringField;
    public java.awt.Point pointField;
    public int[] intArrayField;

    /**
     * Throws NullPointerException when integerField, pointField or stringField is null on the
     * argument; hashCode is not overridden to match.
     */
    public boolean equals(Object obj) {
      if (!(obj instanceof SimpleStruct)) return false;
      SimpleStruct other = (SimpleStruct) obj;
      return other.booleanField == this.booleanField
             && other.floatField == this.floatField
             && other.integerField.equals(this.integerField)
             && other.intField == this.intField
             && other.pointField.equals(this.pointField)
             && other.stringField.equals(this.stringField)
             && Arrays.equals(other.intArrayField, this.intArrayField);
    }

}
