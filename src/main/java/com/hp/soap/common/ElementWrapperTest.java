/*
 * JUnit tests for ElementWrapper, run through SoapTestCase. They cover construction, attribute and
 * namespace handling, appending across documents, rename, child lookup and the start and end tags.
 * Most of them compare serialized strings, so they depend on XMLUtil.elementToString writing an
 * empty element as "<tag/>" and attributes in the order the DOM lists them.
 */
package com.hp.soap.common;

import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;

import test.tool.SoapTestCase;

public class ElementWrapperTest extends SoapTestCase {

    /**
     * Shared tag name and text used by tests that need no particular values.
     */
    private String DEFAULT_TAGNAME = "tagName";
    private String DEFAULT_VALUE = "value";

    /**
     * The test name is passed to SoapTestCase so the JUnit runner can call the matching method.
     */
    public ElementWrapperTest(String testName) {
        super(testName);
    }

    public void testAddAttribute() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME, DEFAULT_VALUE);
        String attrKey = "key";
        String attrVal = "value";

        // run test
        element.setAttribute(attrKey, attrVal);

        // verify.
        String expectedResult = "<" + DEFAULT_TAGNAME + " " + attrKey + "=\"" + attrVal + "\">"
                + DEFAULT_VALUE + "</" + DEFAULT_TAGNAME + ">";
        // A plain name with no prefix is set as an ordinary attribute and appears before the text
        // content.
        assertEquals(expectedResult, element.toString());
    }

    public void testAddAttributeWithDeclaredNamespace() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME, DEFAULT_VALUE);
        String attrKey = "type";
        String attrPrefix = "xsi";
        String attrName = attrPrefix + ":" + attrKey;
        String attrVal = "string";
        String ns = "http://www.w3.org/2001/XMLSchema-instance";

        // run test
        element.setAttribute("xmlns:" + attrPrefix, ns);
        // The xmlns:xsi declaration must be set first; setAttribute looks up the prefix on this
        // element, and without it "xsi:type" would be stored with no namespace.
        element.setAttribute(attrName, attrVal);

        // verify.
        Element theElement = element.getElement();
        // Checks that the attribute can be found both by namespace and local name and by its
        // qualified name.
        assertEquals(attrVal, theElement.getAttributeNS(ns, attrKey));
        assertEquals(attrVal, theElement.getAttribute(attrName));
    }

    public void testAddAttributeWithPrefix() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME, DEFAULT_VALUE);
        String attrKey = "prefix:key";
        String attrVal = "value";

        // run test
        element.setAttribute(attrKey, attrVal);

        // verify.
        String expectedResult = "<" + DEFAULT_TAGNAME + " " + attrKey + "=\"" + attrVal + "\">"
                + DEFAULT_VALUE + "</" + DEFAULT_TAGNAME + ">";
        // An undeclared prefix is kept literally in the attribute name rather than rejected.
        assertEquals(expectedResult, element.toString());
    }

    public void testAppendChild() {
        String parentTagName = "parent";
        String childTagName = "child";
        String childValue = "arbitrary";

        ElementWrapper child = new ElementWrapper(childTagName, childValue);
        ElementWrapper parent = new ElementWrapper(parentTagName);
        parent.appendChild(child);

        String expectedResult = "<" + parentTagName + ">" + child.toString() + "</" + parentTagName
                + ">";
        // child.toString is read after the append, so it serializes the child element now inside
        // the parent.
        assertEquals(expectedResult, parent.toString());
    }

    public void testAppendElementWrappersFromDifferentDocument() throws Exception {
        String parentTagName = "parent";
        String childTagName = "child";

        ElementWrapper parent = new ElementWrapper(parentTagName);
        // SoapDOM parses the string into its own document, so appendChild has to take its import
        // path.
        ElementWrapper child = new ElementWrapper(new SoapDOM("<" + childTagName + "/>").getRoot());
        parent.appendChild(child);

        String expectedResult = "<" + parentTagName + "><" + childTagName + "/></" + parentTagName + ">";
        assertEquals(expectedResult, parent.toString());
    }

    public void testAppendFromDifferentDocument() throws Exception {
        String parentTagName = "parent";
        String childTagName = "child";

        ElementWrapper parent = new ElementWrapper(parentTagName);
        Element child = new SoapDOM("<" + childTagName + "/>").getRoot();
        // Same as above but through the Node overload, with no wrapper around the child.
        parent.appendChild(child);

        String expectedResult = "<" + parentTagName + "><" + childTagName + "/></" + parentTagName + ">";
        assertEquals(expectedResult, parent.toString());
    }


    ////////////////////////////////////////////////////////////////////////
    // testConstructElementWithTagName
    ////////////////////////////////////////////////////////////////////////

    public void testConstructElementWithTagName() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME);
        String expectedResult = "<" + DEFAULT_TAGNAME + "/>";
        assertEquals(expectedResult, element.toString());
    }

    public void testConstructElementWithTagNameAndEmptyStringValue() {
        String expectedResult = "<" + DEFAULT_TAGNAME + "/>";
        // An empty value is turned into null, so no text node is created and the element is
        // written self-closing.
        assertEquals(expectedResult, new ElementWrapper(DEFAULT_TAGNAME, "").toString());
    }

    public void testConstructElementWithTagNameAndNullValue() {
        String expectedResult = "<" + DEFAULT_TAGNAME + "/>";
        // A null value gives the same self-closing output as an empty one.
        assertEquals(expectedResult, new ElementWrapper(DEFAULT_TAGNAME, null).toString());
    }

    public void testConstructElementWithTagNameAndValue() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME, DEFAULT_VALUE);
        String expectedResult = "<" + DEFAULT_TAGNAME + ">" + DEFAULT_VALUE + "</" + DEFAULT_TAGNAME
                + ">";
        assertEquals(expectedResult, element.toString());
    }

    public void testCopyWithNewName() throws Exception {
        String name = "parent";
        String newName = "expected";

        ElementWrapper parent = new ElementWrapper(name);
        ElementWrapper expected = new ElementWrapper(newName);

        parent.rename(newName);
        // Renaming a childless element must match a freshly built one with the new name.
        assertEquals(expected.toString(), parent.toString());
    }

    public void testCopyWithNewNameAndChildren() throws Exception {
        ElementWrapper childOne = new ElementWrapper("childOne");
        new ElementWrapper("childTwo");
        ElementWrapper childOneChild = new ElementWrapper("childOneChild");
        childOne.appendChild(childOneChild);

        String name = "parent";
        String newName = "expected";

        ElementWrapper parent = new ElementWrapper(name);
        parent.appendChild(childOne);


        ElementWrapper expected = new ElementWrapper(newName);
        // Deep-cloning childOne keeps its element inside parent; appending the original could take
        // it out of parent before rename runs.
        expected.appendChild(childOne.getElement().cloneNode(true));
        
        parent.rename(newName);
        assertEquals(expected.toString(), parent.toString());
    }

    public void testCopyWithNewNameAndChildrenAndAttributes() throws Exception {
        ElementWrapper childOne = new ElementWrapper("childOne");
        ElementWrapper childTwo = new ElementWrapper("childTwo");
        ElementWrapper childOneChild = new ElementWrapper("childOneChild");
        childOneChild.setAttribute("attr1", "attr1");
        childOne.appendChild(childOneChild);

        String name = "parent";
        String newName = "expected";

        ElementWrapper parent = new ElementWrapper(name);
        parent.appendChild(childOne);
        parent.appendChild(childTwo);
        parent.setAttribute("attr2", "attr2");

        ElementWrapper expected = new ElementWrapper(newName);
        expected.setAttribute("attr2", "attr2");
        // Attributes are set before the children here and after them on parent; serialized output
        // is the same either way.
        expected.appendChild(childOne.getElement().cloneNode(true));
        expected.appendChild(childTwo.getElement().cloneNode(true));
        
        parent.rename(newName);
        assertEquals(expected.toString(), parent.toString());
    }

    public void testCopyWithNewNameAndPrefix() throws Exception {
        ElementWrapper childOne = new ElementWrapper("childOne");
        ElementWrapper childTwo = new ElementWrapper("childTwo");
        ElementWrapper childOneChild = new ElementWrapper("childOneChild");
        childOneChild.setAttribute("attr1", "attr1");
        childOne.appendChild(childOneChild);

        String name = "prefix:parent";
        String newName = "expected";

        ElementWrapper parent = new ElementWrapper(name);
        parent.appendChild(childOne);
        parent.appendChild(childTwo);
        parent.setAttribute("attr2", "attr2");

        // The old name "prefix:parent" is dropped entirely, so the renamed element has no prefix,
        // while attributes and children are still copied.
        ElementWrapper expected = new ElementWrapper(newName);
        expected.setAttribute("attr2", "attr2");
        expected.appendChild(childOne.getElement().cloneNode(true));
        expected.appendChild(childTwo.getElement().cloneNode(true));
        
        parent.rename(newName);
        assertEquals(expected.toString(), parent.toString());
    }

    ////////////////////////////////////////////////////////////////////////
    // testGetChildWithName
    ////////////////////////////////////////////////////////////////////////

    public void testGetChildWithName() {
        ElementWrapper parent = new ElementWrapper("parent");
        ElementWrapper child = new ElementWrapper("child");
        parent.appendChild(child);

        // assertElementWrappersAreEqual comes from SoapTestCase and compares the returned wrapper
        // with the appended child.
        assertElementWrappersAreEqual(child, parent.getFirstChildWithName("child"));
    }

    public void testGetChildWithNameBadNoSuchChild() {
        ElementWrapper parent = new ElementWrapper("parent");
        // A missing child gives null rather than an exception.
        assertNull(parent.getFirstChildWithName("noSuchName"));
    }

    public void testGetChildWithNameTwoChildrenWithSameName() {
        ElementWrapper parent = new ElementWrapper("parent");
        ElementWrapper childOne = new ElementWrapper("child");
        ElementWrapper childTwo = new ElementWrapper("child");

        parent.appendChild(childOne);
        parent.appendChild(childTwo);

        // With two children of the same name, the lookup must return one whose output matches the
        // first appended child.
        assertEquals(childOne.toString(), parent.getFirstChildWithName("child").toString());
    }


    ////////////////////////////////////////////////////////////////////////
    // testGetEndTag
    ////////////////////////////////////////////////////////////////////////

    public void testGetEndTag() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME);
        String expectedResult = "</" + DEFAULT_TAGNAME + ">";
        assertEquals(expectedResult, element.getEndTag());
    }

    ////////////////////////////////////////////////////////////////////////
    // testGetStartTag
    ////////////////////////////////////////////////////////////////////////

    public void testGetStartTag() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME);
        String expectedResult = "<" + DEFAULT_TAGNAME + ">";
        // With no attributes the start tag has no trailing space.
        assertEquals(expectedResult, element.getStartTag());
    }

    public void testGetStartTagWithAttributes() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME);
        String attributeName = "attribute";
        String attributeValue = "value";

        element.setAttribute(attributeName, attributeValue);
        String expectedResult = "<" + DEFAULT_TAGNAME + " " + attributeName + "=" + "\""
                + attributeValue + "\"" + ">";
        // A single attribute is written as name="value" after one space.
        assertEquals(expectedResult, element.getStartTag());
    }

    public void testGetStartTagWithTwoAttributes() {
        ElementWrapper element = new ElementWrapper(DEFAULT_TAGNAME);
        String attributeName1 = "attribute1";
        String attributeValue1 = "value1";

        element.setAttribute(attributeName1, attributeValue1);

        String attributeName2 = "attribute2";
        String attributeValue2 = "value2";
        element.setAttribute(attributeName2, attributeValue2);

        String expectedResult = "<" + DEFAULT_TAGNAME + " " + attributeName1 + "=" + "\""
                + attributeValue1 + "\"" + " " + attributeName2 + "=" + "\"" + attributeValue2
                + "\">";

        // Two attributes are separated by exactly one space.
        assertEquals(expectedResult, element.getStartTag());
    }

    public void testRenameWithUnicode() throws Exception {
        String contents = "\u3031A\u3032";
        String name = "tag";
        String originalMessage = "<" + name + ">" + contents + "</" + name + ">";
        String newName = "renamedTag";
        // The text includes characters outside ASCII, which must survive the copy of children in
        // rename unchanged.
        String expected = "<" + newName + ">" + contents + "</" + newName + ">";

        SoapDOM dom = new SoapDOM(originalMessage);
        ElementWrapper elementWrapper = new ElementWrapper(dom.getRoot());
        elementWrapper.rename(newName);
        String xmlResult = XMLUtil.elementToString(elementWrapper.getElement());

        // assertCharsAreEqual comes from SoapTestCase and compares the renamed output with the
        // expected string.
        assertCharsAreEqual(expected, xmlResult);
    }
}
