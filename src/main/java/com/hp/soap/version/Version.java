package com.hp.soap.version;

/**
 * Placeholder version information.
 */
public class Version
{
    /**
     * @return the version string, always "UNKNOWN" here
     */
    public static String current()
    {
        // Callers always get this literal; no build or manifest data is read.
        return "UNKNOWN";
    }
}
