/*
 * Holds, for one Java type, the code fragments MethodGenerator puts around a remote call's result
 * and around a parameter value.
 */
package com.hp.soap.sourcegen;

class ProxyType {

    private String mReturnPrefix;   // may be empty string
    private String mReturnSuffix;   // may be empty string
    private String mWrapperPrefix;  // for wrap parameters
    private String mWrapperSuffix;  // for wrap parameters

    public ProxyType(Class type, String returnPrefix, String returnSuffix, String wrapperPrefix, String wrapperSuffix) {
        // Every type but void gets "return " in front, so a void proxy method just makes the call
        // without returning.
        if (type == void.class)
            mReturnPrefix = returnPrefix;
        else
            mReturnPrefix = "return " + returnPrefix;
        mReturnSuffix = returnSuffix;
        mWrapperPrefix = wrapperPrefix;
        mWrapperSuffix = wrapperSuffix;
        }

    public String getReturnPrefix() { return mReturnPrefix; }
    public String getReturnSuffix() { return mReturnSuffix; }
    public String getWrapperPrefix() { return mWrapperPrefix; }
    public String getWrapperSuffix() { return mWrapperSuffix; }
    } // end class ProxyType
