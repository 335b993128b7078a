package com.hp.soap.util;

/**
 * The ReflectException implements error-handling for java reflection operations
 */
public class ReflectException extends NestedException {

    public ReflectException(Throwable stackTrace) {
        super(stackTrace);
    }

}
