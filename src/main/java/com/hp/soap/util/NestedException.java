/*
 * Exception that wraps a cause so that printed stack traces show the cause's trace; each
 * printStackTrace overload prints the wrapped throwable when one was given and otherwise the
 * normal trace.
 */
package com.hp.soap.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * NestedException is a subclass of Exception which allows stack traces to propagate upward.
 */
public abstract class NestedException extends Exception {
    /**
     * Null unless a cause was passed to a constructor.
     */
    Throwable mStackTrace;

    public NestedException() {
        super();
    }

    public NestedException(String detail) {
        super(detail);
    }

    /**
     * The message embeds the cause's toString(), for example load failed: java.io.IOException: x;
     * a null cause throws NullPointerException here.
     */
    public NestedException(String metaMessage, Throwable stackTrace) {
        super(metaMessage + ": " + stackTrace.toString());
        mStackTrace = stackTrace;
    }

    public NestedException(Throwable stackTrace) {
        super(stackTrace.toString());
        mStackTrace = stackTrace;
    }

    public void printStackTrace() {
        if (mStackTrace != null) {
            mStackTrace.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    public void printStackTrace(PrintStream s) {
        if (mStackTrace != null) {
            mStackTrace.printStackTrace(s);
        } else {
            super.printStackTrace(s);
        }
    }

    public void printStackTrace(PrintWriter s) {
        if (mStackTrace != null) {
            mStackTrace.printStackTrace(s);
        } else {
            super.printStackTrace(s);
        }
    }

}
