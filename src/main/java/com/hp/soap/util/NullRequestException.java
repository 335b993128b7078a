package com.hp.soap.util;

/**
 * Thrown when the connection ends before a request line arrives.
 */
public class NullRequestException extends Exception {
}
