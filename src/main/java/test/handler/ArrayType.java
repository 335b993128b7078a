/*
 * Keeps arrays in static fields so a caller can store an array through one method and read it back
 * through another. Each setArray overload and each typed setter except setIntArrayUnique stores
 * into the single Object field mArray, which getArrayAsString reads reflectively.
 * setIntArrayUnique and setTwoArrays write the typed fields that the typed getters return. All
 * state is static, so it is shared by every caller, and a later setter overwrites the earlier
 * value.
 */
package test.handler;

import java.lang.reflect.Array;
import java.util.Date;

public class ArrayType {

    public static int[] mIntArray;
    public static short[] mShortArray;
    public static String[] mStringArray;
    /**
     * Typed as Object so primitive and reference arrays fit alike; holds whatever array was stored
     * there last.
     */
    public static Object mArray;
    
    /**
     * Puts a space before each element, e.g. int array {1, 2} gives " 1 2". Array.getLength throws
     * if mArray is null or not an array.
     */
    public static String getArrayAsString() {
        StringBuffer sb = new StringBuffer(256);
        int len = Array.getLength(mArray);
        for (int i = 0; i < len; ++i) {
            // Array.get boxes primitive elements, so append prints their toString form.
            sb.append(' ').append(Array.get(mArray, i));
        }
        return sb.toString();
    }
    
    public static int[] getIntArray() {
        return mIntArray;
    }

    public static short[] getShortArray() {
        return mShortArray;
    }

    public static String[] getStringArray() {
        return mStringArray;
    }

    public static void setArray(byte[] array) {
        mArray = array;
    }

    public static void setArray(double[] array) {
        mArray = array;
    }

    public static void setArray(float[] array) {
        mArray = array;
    }

    public static void setArray(int[] array) {
        mArray = array;
    }

    public static void setArray(long[] array) {
        mArray = array;
    }

    public static void setArray(String[] array) {
        mArray = array;
    }

    public static void setArray(short[] array) {
        mArray = array;
    }

    public static void setArray(boolean[] array) {
        mArray = array;
    }

    public static void setBooleanArray(boolean[] array) {
        mArray = array;
    }

    public static void setByteArray(byte[] array) {
        mArray = array;
    }

    public static void setDateArray(Date[] array) {
        mArray = array;
    }

    public static void setDoubleArray(double[] array) {
        mArray = array;
    }

    public static void setFloatArray(float[] array) {
        mArray = array;
    }

    public static void setIntArray(int[] array) {
        mArray = array;
    }

    public static void setIntArrayUnique(int[] array) {
        mIntArray = array;
    }

    public static void setLongArray(long[] array) {
        mArray = array;
    }

    public static void setShortArray(short[] array) {
        mArray = array;
    }

    public static void setStringArray(String[] array) {
        mArray = array;
    }

    /**
     * Sets both typed fields in one call; getIntArray and getShortArray read these, not mArray.
     */
    public static void setTwoArrays(int[] a1, short[] a2) {
        mIntArray = a1;
        mShortArray = a2;
    }
    
    /**
     * Adds with int arithmetic, so a total past Integer.MAX_VALUE wraps around; an empty array
     * gives 0 and a null array throws NullPointerException.
     */
    public static int sumOfInts(int[] array) {
        int sum = 0;
        for (int index = 0; index < array.length;index++) {
            sum += array[index];
        }
        return sum;
    }

}
