/*
 * Echo target that returns each two-dimensional array argument as the same reference, for boolean,
 * int and Point elements.
 */
package test.handler;

public class EchoArray2D 
{
    public boolean [][] echoBoolean2D(boolean [][] input) {
        return input;
    }
    
    public int [][] echoInt2D(int [][] input) {
        return input;
    }
    
    public java.awt.Point [][] echoPoint2D(java.awt.Point [][] input) {
        return input;
    }
}
