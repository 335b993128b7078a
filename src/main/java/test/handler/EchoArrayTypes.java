/*
 * Server-side echo target: each method returns its array argument as the same reference, one
 * method per element type, under the names EchoArrayClient sends in arg[0].
 */
package test.handler;

import java.util.Date;

public class EchoArrayTypes {
    public boolean[] EchoBool(boolean[] p1) {
        return p1;
    }

    public Date[] EchoDate(Date[] p1) {
        return p1;
    }

    public double[] EchoDouble(double[] p1) {
        return p1;
    }

    public float[] EchoFloat(float[] p1) {
        return p1;
    }

    public int[] EchoInt(int[] p1) {
        return p1;
    }

    public long[] EchoLong(long[] p1) {
        return p1;
    }

    public byte[] EchoSbyte(byte[] p1) {
        return p1;
    }

    public short[] EchoShort(short[] p1) {
        return p1;
    }

    public String[] EchoString(String[] p1) {
        return p1;
    }
}
