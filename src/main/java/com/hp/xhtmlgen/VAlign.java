package com.hp.xhtmlgen;

/**
 * Marks the tags that take a vertical alignment.
 *
 */
public interface VAlign
{
}
