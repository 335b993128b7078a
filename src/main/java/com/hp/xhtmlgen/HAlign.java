package com.hp.xhtmlgen;

/**
 * Marks the tags that take a horizontal 'align' attribute.
 *
 */
public interface HAlign
{
}
