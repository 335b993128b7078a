/*
 * Checks QName equality and getters, including pairs where one side has a null namespace or name.
 */
package com.hp.soap.sourcegen;

import test.tool.ExtendedTestCase;

public class QNameTest extends ExtendedTestCase {
    public QNameTest(String name) {
        super(name);
    }

    public void testEquals() {
        String namespace = "someNamepace";
        String name = "someName";
        QName qname1 = new QName(namespace, name);
        QName qname2 = new QName(namespace, name);
        // Two separate instances with the same namespace and name must compare equal.
        assertEquals(qname1, qname2);

        assertNotEquals(qname1, new QName("a", "b"));
        assertNotEquals(qname1, "string");
        // A null part only matches a null part, so these pairs with nulls on one side are unequal
        // in both directions.
        assertNotEquals(new QName(null, null), qname1);
        assertNotEquals(new QName("someNamespace", null) , qname1);
        assertNotEquals(new QName(null, "someName"), qname1);
        assertNotEquals(qname1, new QName("someNamespace", null));
        assertNotEquals(qname1, new QName(null, "someName"));
    }

    public void testGetters() {
        String namespace = "someNamespace";
        String name = "someName";
        QName qName = new QName(namespace, name);
        // The getters must return exactly the strings passed to the constructor.
        assertEquals(name, qName.getName());
        assertEquals(namespace, qName.getNamespace());
    }
}
