/*
 * Returns the entry count of a Hashtable; the Map method has an empty body.
 */
package test.handler;

import java.util.Hashtable;
import java.util.Map;

public class HashtableTarget
{
    public int countSize(Hashtable hash) {
        return hash.size();
    }

    public void illegalMapMethod(Map map) {
    }

}
