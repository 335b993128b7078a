/*
 * Tests for the static helpers of XMLUtil: finding children and descendants by name, by attribute
 * or by namespace, reading child values, counting children, converting between strings and
 * elements, cleaning whitespace, stripping prefixes and wrapping text in tags. Each test builds a
 * small tree, either with ElementWrapper (appendChild, setAttribute) or by parsing literal XML
 * through SoapDOM or XMLUtil.stringToElement. It then passes the underlying Element to the method
 * under test and asserts on the result. The first group feeds incomplete or wrongly named input
 * and expects null or a NullPointerException. The second group checks exact values, order and
 * serialized text.
 */
package com.hp.soap.xml;

import com.hp.soap.common.ElementWrapper;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import test.tool.SoapTestCase;

/**
 * XMLUtil tests.
 */
public class XMLUtilTest extends SoapTestCase {
	/**
	 * The test name is handed unchanged to the SoapTestCase constructor.
	 */
	public XMLUtilTest(String name) {
		super(name);
	}
	// ************************* B A D   T E S T S

	private void runGetNameSpaceTest(String message, String expected)
		throws Exception {
		// Helper shared by the three namespace tests, which differ only in where the xsd prefix is
		// declared.
		SoapDOM dom = new SoapDOM(message);
		Element root = dom.getRoot();
		// getElementsByTagName searches every descendant, not just direct children, so this finds
		// the nested tagThree two levels below the root.
		NodeList elementList = root.getElementsByTagName("tagThree");
		Element tagThree = (Element) elementList.item(0);
		assertEquals("tagThree", tagThree.getLocalName());

		// Expected is the URI bound to "xsd" as seen from tagThree, or null when no element in
		// scope declares it.
		String namespace = XMLUtil.getNamespace(tagThree, "xsd");
		assertEquals(expected, namespace);
	}

	public void testBadGetChildValuesMissingArguments() throws Exception {
		ElementWrapper method = new ElementWrapper("addHandler");

		// The element has no children at all, and getChildValues is expected to return null rather
		// than an array holding nulls.
		String[] paramValues =
			XMLUtil.getChildValues(method.getElement(), new String[] { "url", "class" });
		assertNull(paramValues);
	}

	public void testBadGetChildValuesNullArguments()
		throws Exception {
		ElementWrapper method = new ElementWrapper("addHandler");

		// try the null argument list
		try {
			// Only a NullPointerException is absorbed by these catches; any other exception
			// escapes through the throws clause and fails the test.
			XMLUtil.getChildValues(method.getElement(), null);
		} catch (NullPointerException e) {
			// redundant, but I'm explicit about what is supposed to happen
			// beyond just failing
		}

		// try the null method
		try {
			XMLUtil.getChildValues(null, new String[] { "hello " });
		} catch (NullPointerException e) {
			// redundant, but I'm explicit about what is supposed to happen
			// beyond just failing
		}
	}

	public void testBadGetChildValuesWithBadCount() throws Exception {
		String url = "http://someurl.org/rpc/";

		ElementWrapper method = new ElementWrapper("addHandler");
		method.appendChild(new ElementWrapper("url", url));

		// Only "url" is present. One missing name is enough to make the whole result null, even
		// though the first value could be found.
		String[] paramValues =
			XMLUtil.getChildValues(method.getElement(), new String[] { "url", "class" });
		assertNull(paramValues);
	}

	public void testBadGetChildValuesWithNullValue() throws Exception {
		String url = "http://someurl.org/rpc/";

		ElementWrapper method = new ElementWrapper("addHandler");
		method.appendChild(new ElementWrapper("url", url));
		// The "class" child exists but has no text, and that counts as missing, so the result is
		// still null.
		method.appendChild(new ElementWrapper("class"));

		String[] paramValues =
			XMLUtil.getChildValues(method.getElement(), new String[] { "url", "class" });
		assertNull(paramValues);
	}

	public void testBadGetChildValuesWrongTagName() throws Exception {
		String url = "http://someurl.org/rpc/";
		String className = "hello";

		ElementWrapper method = new ElementWrapper("addHandler");
		method.appendChild(new ElementWrapper("url", url));
		// The second child holds a value but is named notClass. Lookup goes by tag name, not by
		// position, so "class" is not found.
		method.appendChild(new ElementWrapper("notClass", className));

		String[] paramValues =
			XMLUtil.getChildValues(method.getElement(), new String[] { "url", "class" });
		assertNull(paramValues);
	}

	public void testBadGetDescendantChildHasDifferentName()
		throws Exception {
		ElementWrapper parent = new ElementWrapper("parent", "value1");
		ElementWrapper child = new ElementWrapper("badChild", "value2");
		ElementWrapper grandParent = new ElementWrapper("grandParent");
		parent.appendChild(child);
		grandParent.appendChild(parent);

		// Path steps are matched against the children of the starting element (see
		// testGetDescendant), and the search here starts at parent, not grandParent.
		Element childElement =
			XMLUtil.getDescendant(parent.getElement(), new String[] { "parent", "child" });
		assertNull(childElement);
	}

	public void testBadGetDescendantParentHasDifferentName()
		throws Exception {
		ElementWrapper parent = new ElementWrapper("badParent", "value1");
		ElementWrapper child = new ElementWrapper("child", "value2");
		ElementWrapper grandParent = new ElementWrapper("grandParent");
		parent.appendChild(child);
		grandParent.appendChild(parent);

		// Same shape as the previous test, but the misnamed element is the one passed in, while
		// its child carries the expected name.
		Element childElement =
			XMLUtil.getDescendant(parent.getElement(), new String[] { "parent", "child" });
		assertNull(childElement);
	}

	// ************************* G O O D   T E S T S

	public void testCleanup() throws Exception {
		String XML = "<foo>\n  <bar>\n\t<baz/>   \r\n   </bar>\r\r\r\n\n\n</foo>";
		// Whitespace between tags, tabs, CRLF pairs, runs of bare CR and blank lines all collapse
		// to single newlines, and a newline is placed before the first tag.
		String newText = XMLUtil.cleanup(XML);
		assertCharsAreEqual("\n<foo>\n<bar>\n<baz/>\n</bar>\n</foo>", newText);
	}

	public void testCountNonWhitespaceChildren() throws Exception {
		String TAG_ONE = "tagOne";
		String TAG_TWO = "tagTwo";
		String TAG_THREE = "tagThree";
		// The root holds two elements and two whitespace-only text nodes (tabs, spaces, newlines).
		// Only the two elements count, so the expected result is 2.
		String XML =
			"<" + TAG_ONE + ">" + "<" + TAG_TWO + ">" + "</" + TAG_TWO + ">" +"\t\t  " 
			+ "<" + TAG_THREE + ">" + "</" + TAG_THREE + ">" + "\t\t  \n\n\n" + "\t\t</" + TAG_ONE
			+ ">";

		SoapDOM dom = new SoapDOM(XML);
		Element element = dom.getRoot();

		assertEquals(2, XMLUtil.countElementChildren(element));
	}

	public void testDomsAreEqual() throws Exception {
		String XML1 = "<element/>";
		String XML2 = "<parent><element/><sibling/></parent>";

		Element element1 = new SoapDOM(XML1).getRoot();
		// XML2 has no whitespace between tags, so the parent's first child is the element itself
		// and the cast to Element holds.
		Element element2 = (Element) new SoapDOM(XML2).getRoot().getFirstChild();

		String serial1 = XMLUtil.elementToString(element1);
		// element2 still has a parent and a sibling, yet it serializes the same as element1,
		// because only the element's own subtree is written.
		String serial2 = XMLUtil.elementToString(element2);

		assertEquals("these should serialize the same", serial1, serial2);

		assertTrue("these should be equal", SoapDOM.domsAreEqual(element1, element2));
	}

	public void testElementToString() throws Exception {
		// make sure I can do a null
		assertEquals("", XMLUtil.elementToString(null));

		String xmlString = "<a><b>hello</b></a>";
		Element xmlElement = XMLUtil.stringToElement(xmlString);
		String result = XMLUtil.elementToString(xmlElement);

		// For this input the round trip must match exactly: no declaration is added and no
		// indentation or newlines are inserted.
		assertEquals(xmlString, result);
	}

	public void testElementToStringWithUnicode() throws Exception {
		// Two non-ASCII characters surround an ASCII letter, to check that they pass through
		// serialization as characters.
		String value = "\u3031A\u3032";
		String TAG = "tag";
		String message =
			new StringBuffer("<").append(TAG).append(">").append(value).append("</").append(TAG).append(">").toString();

		SoapDOM dom = new SoapDOM(message);
		String xmlResult = XMLUtil.elementToString(dom.getRoot());

		// Anything written before the first <tag> is dropped, and the result is cut to the message
		// length (5 + 3 + 6 = 14 chars), so only the element text itself is compared.
		String resultSubstring = xmlResult.substring(xmlResult.indexOf("<" + TAG + ">"));
		resultSubstring = resultSubstring.substring(0, message.length());

		assertCharsAreEqual(message, resultSubstring);
	}

	public void testGetChildByName() throws Exception {
		String father_name = "parent";
		String child1_name = "childOne";
		String child2_name = "childTwo";
		ElementWrapper childOne = new ElementWrapper(child1_name);
		ElementWrapper childTwo = new ElementWrapper(child2_name);

		// The name childTwo now occurs twice: as a grandchild under childOne and as a direct child
		// of parent.
		ElementWrapper childOneChild = new ElementWrapper(child2_name);

		childOne.appendChild(childOneChild);

		ElementWrapper parent = new ElementWrapper(father_name);
		parent.appendChild(childOne);
		parent.appendChild(childTwo);

		// The assertion checks only that the returned element carries the requested tag name.
		Element childElement = XMLUtil.getChild(parent.getElement(), child2_name);

		assertEquals(child2_name, childElement.getTagName());
	}

	public void testGetChildByNameGrandChild() throws Exception {
		String parent_name = "parent";
		String child1_name = "childOne";
		String child2_name = "childTwo";
		String grandchild_name = "childThree";
		ElementWrapper childOne = new ElementWrapper(child1_name);
		ElementWrapper childTwo = new ElementWrapper(child2_name);

		ElementWrapper childOneChild = new ElementWrapper(grandchild_name);

		childOne.appendChild(childOneChild);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);
		parent.appendChild(childTwo);

		// childThree sits one level too deep, and getChild looks only at immediate children, so
		// the result is null.
		Element childElement = XMLUtil.getChild(parent.getElement(), grandchild_name);

		assertEquals(null, childElement);
	}

	public void testGetChildByNameWithNamespace() throws Exception {
		String parent_name = "x4:parent";
		String child1_name = "x1:childOne";
		String child2_name = "x2:childTwo";
		String grandchild_name = "x3:childTwo";
		ElementWrapper childOne = new ElementWrapper(child1_name);
		ElementWrapper childTwo = new ElementWrapper(child2_name);

		ElementWrapper childOneChild = new ElementWrapper(grandchild_name);

		childOne.appendChild(childOneChild);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);
		parent.appendChild(childTwo);

		// The prefix "z" matches neither x2 nor x3, so matching compares the local part only. The
		// expected x2:childTwo is the direct child, not the earlier x3:childTwo grandchild.
		Element childElement = XMLUtil.getChild(parent.getElement(), "z:childTwo");

		assertEquals(child2_name, childElement.getTagName());
	}

	public void testGetChildByTagNameNS() throws Exception {
		String namespaceURI = "http://some/namespace";
		String childOne = "<xyz:one></xyz:one>";
		String childTwo = "<two></two>";

		// build and parse the xml document
		String parentXML =
			new StringBuffer("<").append("parent")
				.append(" xmlns:xyz='")
				.append(namespaceURI)
				.append("'")
				.append(">")
				.append(childOne)
				.append(childTwo)
				.append("</")
				.append("parent")
				.append(">")
				.toString();

		Element parent = XMLUtil.stringToElement(parentXML);

		// test to see if I got the correct child
		Element childElement = XMLUtil.getChildByTagNameNS(parent, namespaceURI, "one");

		assertEquals("xyz:one", childElement.getTagName());
	}

	public void testGetChildByTagNameNS_sameLocalTagName() throws Exception {
		String namespaceURI_1 = "http://some/namespace1";
		String namespaceURI_2 = "http://some/namespace2";

		String grandParent = "definition";
		String parentName = "binding";

		// Add the definitions of the two namespaces
		String namespaces =
			new StringBuffer(" xmlns:xyz='").append(namespaceURI_1).append("'").append(" xmlns:abc=").append(
				"'").append(namespaceURI_2).append(
				"'").toString();

		// build and parse the xml document
		String xml =
			new StringBuffer("<").append(grandParent).append(namespaces).append(">").append("<").append(
				parentName).append(">").append("<xyz:one></xyz:one>").append("<abc:one></abc:one>")
				.append(
				"</").append(
				parentName).append(">").append("</").append(grandParent).append(">").toString();

		// Get the binding element, whose children share the local name "one"
		Element parent = (Element) XMLUtil.stringToElement(xml).getFirstChild();

		// test to see if I got the correct child
		Element childElement = XMLUtil.getChildByTagNameNS(parent, namespaceURI_2, "one");

		assertEquals("abc:one", childElement.getTagName());
	}

	public void testGetChildByTagNameNS_wsdl() throws Exception {
		String xml =
			"<definitions name=\"PrimitiveType\" targetNamespace=\"http://tempuri.org/\" "
				+ "xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" "
				+ "xmlns:s0=\"http://tempuri.org/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" "
				+ "xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<types>"
				+ "<xsd:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\"/>"
				+ "</types>"
				+ "<message name=\"callTwoArgsInput\">"
				+ "<part name=\"arg1\" type=\"xsd:byte\"/><part name=\"arg2\" type=\"xsd:byte\"/></message>"
				+ "<message name=\"callTwoArgsOutput\"/>"
				+ "<portType name=\"PrimitiveTypePortType\">"
				+ "<operation name=\"callTwoArgs\"><input message=\"s0:callTwoArgsInput\"/></operation></portType>"
				+ "<binding name=\"PrimitiveTypeBinding\" type=\"s0:PrimitiveTypePortType\">"
				+ "<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
				+ "<operation name=\"callTwoArgs\">"
				+ "<soap:operation soapAction=\"http://tempuri.org/\"/>"
				+ "<input>"
				+ "<soap:body encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" namespace=\"http://tempuri.org/\" use=\"encoded\"/>"
				+ "</input>" + "</operation>" + "</binding>"
				+ "<service name=\"PrimitiveType\">" + "<port binding=\"s0:PrimitiveTypeBinding\" name=\"PrimitiveTypePortType\">"
				+ "<soap:address location=\"http://myserver:100/prefix/PrimitiveType\"/>" + "</port>" 
				+"</service>"
				+ "</definitions>";

		Element root = XMLUtil.stringToElement(xml);
		// Both the WSDL element and the soap:binding child have the local name "binding". getChild
		// on root finds the direct child of definitions.
		Element binding = XMLUtil.getChild(root, "binding");
		// Inside that binding, the SOAP namespace URI picks out the soap:binding child, whose
		// qualified tag name keeps its prefix.
		Element childElement = XMLUtil.getChildByTagNameNS(binding, "http://schemas.xmlsoap.org/wsdl/soap/", "binding");
		assertEquals("soap:binding", childElement.getTagName());
	}

	public void testGetChildElementCount() throws Exception {
		String parent_name = "parent";
		String child1_name = "childOne";
		String child2_name = "childTwo";
		String grandchild_name = "childThree";
		ElementWrapper childOne = new ElementWrapper(child1_name);
		ElementWrapper childTwo = new ElementWrapper(child2_name);

		ElementWrapper childOneChild = new ElementWrapper(grandchild_name);

		childOne.appendChild(childOneChild);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);
		parent.appendChild(childTwo);

		// childThree is a grandchild, so it is not counted: only the two direct element children
		// make up the 2.
		int childCount = XMLUtil.getChildElementCount(parent.getElement());

		assertEquals(2, childCount);
	}

	public void testGetChildNames() throws Exception {
		String xml = "<a><b><c>value</c></b><d/></a>";
		Element element = XMLUtil.stringToElement(xml);
		// Names come back in document order. c is nested inside b and is excluded, while the empty
		// element d still counts.
		String[] childNames = XMLUtil.getChildNames(element);

		assertEquals(2, childNames.length);
		assertEquals("b", childNames[0]);
		assertEquals("d", childNames[1]);
	}

	public void testGetChildren() throws Exception {
		String xml = "<a><b><c>value</c></b><d/></a>";
		Element element = XMLUtil.stringToElement(xml);
		// Same tree as the previous test, but the result is a Vector of the child Element objects,
		// checked by local name.
		Vector children = XMLUtil.getChildren(element);

		assertEquals(2, children.size());
		assertEquals("b", ((Element) children.elementAt(0)).getLocalName());
		assertEquals("d", ((Element) children.elementAt(1)).getLocalName());
	}

	public void testGetChildValue() throws Exception {
		String parent_name = "parent";
		String child1_name = "childOne";
		String child2_name = "childTwo";
		String child1_value = "childOneValue";
		ElementWrapper childOne = new ElementWrapper(child1_name, child1_value);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);

		assertEquals(child1_value, XMLUtil.getChildValue(parent.getElement(), child1_name));
		// A missing child gives null, not an empty string.
		assertEquals(null, XMLUtil.getChildValue(parent.getElement(), child2_name));

		// one final test
		assertEquals(null, XMLUtil.getChildValue(childOne.getElement(), child1_name));
	}

	public void testGetChildValues() throws Exception {
		String url = "http://someurl.org/rpc/";
		String className = "hello";

		ElementWrapper method = new ElementWrapper("addHandler");
		method.appendChild(new ElementWrapper("url", url));
		method.appendChild(new ElementWrapper("class", className));

		String[] paramValues =
			XMLUtil.getChildValues(method.getElement(), new String[] { "url", "class" });
		assertEquals(url, paramValues[0]);
		assertEquals(className, paramValues[1]);
	}

	public void testGetChildValuesNoChildren() throws Exception {
		ElementWrapper method = new ElementWrapper("removeAllHandlers");
		// An empty list of names gives an empty array, not null. This differs from the null
		// returned when a requested name is missing.
		String[] paramValues = XMLUtil.getChildValues(method.getElement(), new String[0]);
		assertEquals(0, paramValues.length);
	}

	public void testGetChildWithAttribute() throws Exception {
		String parent_name = "parent";
		String child1_name = "childOne";
		String child2_name = "childTwo";
		String name_attribute = "name";
		String name_value = "XXX";
		ElementWrapper childOne = new ElementWrapper(child1_name);
		ElementWrapper childTwo = new ElementWrapper(child2_name);

		childTwo.setAttribute(name_attribute, name_value);
		// Both children carry name=XXX, so the tag name is what picks childTwo.
		childOne.setAttribute(name_attribute, name_value);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);
		parent.appendChild(childTwo);

		Element childElement =
			XMLUtil.getChild(parent.getElement(), child2_name, name_attribute, name_value);

		assertEquals(childTwo, childElement);
	}

	public void testGetChildWithAttributeWithoutAttribute() throws Exception {
		String parent_name = "parent";
		String child1_name = "childOne";
		String child2_name = "childTwo";
		String name_attribute = "name";
		String name_value = "XXX";
		ElementWrapper childOne = new ElementWrapper(child1_name);
		ElementWrapper childTwo = new ElementWrapper(child2_name);

		childOne.setAttribute(name_attribute, name_value);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);
		parent.appendChild(childTwo);

		// childTwo has the right tag but no name attribute, so nothing matches. The attribute on
		// childOne does not help because its tag differs.
		Element childElement =
			XMLUtil.getChild(parent.getElement(), child2_name, name_attribute, name_value);

		assertEquals(null, childElement);
	}

	public void testGetChildWithAttributeWithWrongAttribute() throws Exception {
		String parent_name = "parent";
		String child1_name = "childOne";
		String child2_name = "childTwo";
		String name_attribute = "name";
		String name_value = "XXX";
		ElementWrapper childOne = new ElementWrapper(child1_name);
		ElementWrapper childTwo = new ElementWrapper(child2_name);

		String BAD_NAME_VALUE = "YYY";
		childTwo.setAttribute(name_attribute, BAD_NAME_VALUE);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);
		parent.appendChild(childTwo);

		// The attribute exists on childTwo but holds YYY instead of XXX, so the lookup returns
		// null.
		Element childElement =
			XMLUtil.getChild(parent.getElement(), child2_name, name_attribute, name_value);

		assertEquals(null, childElement);
	}

	public void testGetDescendant() throws Exception {
		String parent_name = "parent";
		String child1_name = "child1";
		String child1_value = "value1";
		ElementWrapper childOne = new ElementWrapper(child1_name, child1_value);

		ElementWrapper parent = new ElementWrapper(parent_name);
		parent.appendChild(childOne);

		Element childElement =
			XMLUtil.getDescendant(parent.getElement(), new String[] { child1_name });
		assertEquals(child1_value, XMLUtil.getTextNodeValue(childElement));
	}

	public void testGetDescendantGrandChild() throws Exception {
		String parent_name = "parent";
		String child1_name = "child1";
		String child1_value = "value1";
		String grandchild_name = "grandchild";
		String grandchild_value = "value2";
		ElementWrapper child1 = new ElementWrapper(child1_name, child1_value);
		ElementWrapper grandchild = new ElementWrapper(grandchild_name, grandchild_value);
		ElementWrapper parent = new ElementWrapper(parent_name);
		child1.appendChild(grandchild);
		parent.appendChild(child1);

		// child1 holds both its own text and the grandchild element. The two-step path goes
		// through child1 and ends at the grandchild, whose text is value2.
		Element grandChildElement =
			XMLUtil.getDescendant(
				parent.getElement(),
				new String[] { child1_name, grandchild_name });

		assertEquals(grandchild_value, XMLUtil.getTextNodeValue(grandChildElement));
	}

	public void testGetNamedAttributeWithANameSpace() {
		String prefix = "prefix:";
		String attributeName = "attributeName";
		ElementWrapper element = new ElementWrapper("tagName");

		// Declare the namespace of the prefix
		element.setAttribute("xmlns:prefix", "arbitrary");
		element.setAttribute(prefix + attributeName, "value");

		// The lookup passes only the local name, but the returned attribute's getName keeps the
		// full prefix:attributeName form.
		assertEquals(
			prefix + attributeName,
			XMLUtil.getNamedAttribute(element.getElement(), attributeName).getName());
	}

	public void testGetNamedAttributeWithNameSpace() {
		String prefix = "prefix:";
		String attributeName = "attributeName";
		ElementWrapper element = new ElementWrapper("tagName");

		// Declare the namespace of the prefix
		element.setAttribute("xmlns:prefix", "arbitrary");
		element.setAttribute(prefix + attributeName, "value");

		// Here the attribute is matched by its local name together with the namespace URI
		// "arbitrary" declared for the prefix.
		assertEquals(
			prefix + attributeName,
			XMLUtil
				.getNamedAttributeWithNamespace(element.getElement(), attributeName, "arbitrary")
				.getName());
	}

	public void testGetNamedAttributeWithNoNamespace() {
		String attributeName = "attributeName";
		ElementWrapper element = new ElementWrapper("tagName");
		element.setAttribute(attributeName, "value");
		// An unprefixed attribute is found by its plain name.
		assertEquals(
			attributeName,
			XMLUtil.getNamedAttribute(element.getElement(), attributeName).getName());
	}

	public void testGetNameSpace() throws Exception {
		// xsd is declared on all three nested elements with different values. The declaration on
		// tagThree itself is the innermost one and must win.
		String message =
			"<tagOne  xmlns:xsd = 'bad'>" + "<tagTwo  xmlns:xsd = 'badTwo'>" + "<tagThree xmlns:xsd = 'good'>"
				+ "</tagThree>" + "</tagTwo>" + "</tagOne>";
		runGetNameSpaceTest(message, "good");
	}

	public void testGetNameSpaceFromParent() throws Exception {
		// tagTwo has an attribute named xsd under the xsdf prefix, which does not declare xsd. The
		// lookup passes over it and finds the declaration on tagOne.
		String message =
			"<tagOne  xmlns:xsd = 'good'>"
				+ "<tagTwo  xsdf:xsd = 'bad'>"
				+ "<tagThree>"
				+ "</tagThree>"
				+ "</tagTwo>"
				+ "</tagOne>";
		runGetNameSpaceTest(message, "good");
	}

	public void testGetNameSpaceNonExistent() throws Exception {
		// No element declares xsd anywhere in the chain, so null is expected.
		String message =
			"<tagOne>" + "<tagTwo>" + "<tagThree>" + "</tagThree>" + "</tagTwo>" + "</tagOne>";
		runGetNameSpaceTest(message, null);
	}

	public void testStringToElement() throws Exception {
		String xmlString = "<a><b>hello</b></a>";
		Element element = XMLUtil.stringToElement(xmlString);
		Element subElement = XMLUtil.getChild(element, "b");
		// getChildValue gives the text of the direct child b, while getChild gives the element
		// itself.
		String value = XMLUtil.getChildValue(element, "b");

		assertEquals("a", element.getLocalName());
		assertEquals("b", subElement.getLocalName());
		assertEquals("hello", value);
	}

	public void testStripPrefix() throws Exception {
		// Everything up to and including the colon is removed. A name without a colon comes back
		// unchanged, and an empty string stays empty.
		assertEquals("toLower", XMLUtil.stripPrefix("s0:toLower"));
		assertEquals("toLower", XMLUtil.stripPrefix("toLower"));
		assertEquals("", XMLUtil.stripPrefix(""));
	}

	public void testXmlConcat() throws Exception {
		Vector stringList = new Vector();
		stringList.add("hello");
		stringList.add("world");

		Enumeration e = stringList.elements();

		// Each element of the enumeration is wrapped in its own <tag> pair, and the pieces are
		// joined with no separator.
		String result = XMLUtil.xmlConcat("tag", e);
		String expected = "<tag>hello</tag><tag>world</tag>";
		assertEquals(expected, result);
	}

	public void testXmlWrap() throws Exception {
		// The content is placed between one opening tag and one closing tag of the given name.
		assertEquals("<tag>content</tag>", XMLUtil.xmlWrap("tag", "content"));
	}
}
