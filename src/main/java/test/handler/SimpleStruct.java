/*
 * Mutable value holder with public fields whose equals and hashCode compare contents, including
 * the int array element by element.
 */
package test.handler;

import java.util.Arrays;
import java.util.Objects;

public class SimpleStruct {
    public int intField;
    public float floatField;
    public boolean booleanField;
    public Integer integerField;
    public String stringField;
    public java.awt.Point pointField;
    public int[] intArrayField;

    /**
     * Compares all fields; null values of integerField, pointField and stringField are allowed.
     * hashCode is overridden to match.
     */
    public boolean equals(Object obj) {
      if (!(obj instanceof SimpleStruct)) return false;
      SimpleStruct other = (SimpleStruct) obj;
      // Floats are compared with ==, so NaN never equals itself; Arrays.equals counts two null
      // arrays as equal.
      return other.booleanField == this.booleanField
             && other.floatField == this.floatField
             && Objects.equals(other.integerField, this.integerField)
             && other.intField == this.intField
             && Objects.equals(other.pointField, this.pointField)
             && Objects.equals(other.stringField, this.stringField)
             && Arrays.equals(other.intArrayField, this.intArrayField);
    }

    /**
     * floatField is left out, so 0.0f and -0.0f, which are equal under ==, still hash alike; the
     * array hash is added to 31 times the field hash.
     */
    public int hashCode() {
      return 31 * Objects.hash(intField, booleanField, integerField, stringField, pointField)
             + Arrays.hashCode(intArrayField);
    }

}
