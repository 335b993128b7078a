/*
 * Checks how MessageEndpoint builds an http URL from a host, a port and a path, and how it edits
 * that path afterwards. Each test builds a fresh endpoint and may call append or chopAfter on it.
 * It then compares getURL().toString() or the getters with an exact string. Together the cases fix
 * the slash handling: a missing leading slash is added, joins keep exactly one slash, and a
 * trailing star is dropped.
 */
package com.hp.soap.servlet;

import test.tool.SoapTestCase;

public class MessageEndpointTest extends SoapTestCase {
	
public MessageEndpointTest(String s) {
	super(s);
	}

/**
 * The path "test/url" gains a leading slash, and "/hello" is joined to it with one slash between
 * them.
 */
public void testAppend() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "test/url");
	ep.append( "/hello");			
	assertEquals("http://www.endpoint.example:1234/test/url/hello", ep.getURL().toString());
	}

/**
 * When the fragment has no leading slash, one is inserted, so "test/url" plus "hello" gives
 * "/test/url/hello".
 */
public void testAppendURLFragmentMissingSlash() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "test/url");
	ep.append(  "hello");	
	assertEquals("http://www.endpoint.example:1234/test/url/hello", ep.getURL().toString());
	}

public void testConstructor() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "/test/url");
	assertEquals("www.endpoint.example", ep.getHost());
	assertEquals(1234, ep.getPort());
	assertEquals("/test/url", ep.getFile());
	assertEquals("http://www.endpoint.example:1234/test/url", ep.getURL().toString());
	}

/**
 * An empty path leaves the URL ending right after the port, with no trailing slash.
 */
public void testConstructorFileIsEmptyString() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "");
	assertEquals("http://www.endpoint.example:1234", ep.getURL().toString());
	assertEquals("", ep.getFile());
	}

/**
 * A null path is handled like an empty one: the URL ends at the port and getFile returns "" rather
 * than null.
 */
public void testConstructorFileIsNull() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, null);
	assertEquals("http://www.endpoint.example:1234", ep.getURL().toString());
	assertEquals("", ep.getFile());
	}

/**
 * A lone slash is kept in both the URL and getFile, unlike the empty path above.
 */
public void testConstructorFileIsSlash() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "/");
	assertEquals("http://www.endpoint.example:1234/", ep.getURL().toString());
	assertEquals("/", ep.getFile());
	}

public void testConstructorFileMissingInitialSlash() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "test/url");
	assertEquals("http://www.endpoint.example:1234/test/url", ep.getURL().toString());	
	}

/**
 * Only the star is removed and the slash before it stays, so the URL ends in "hello/".
 */
public void testAppendURLFragmentEndsWithStar() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "test/url");
	ep.append( "hello/*");			
	assertEquals("http://www.endpoint.example:1234/test/url/hello/", ep.getURL().toString());
	}

/**
 * A base ending in a slash plus a fragment starting with one collapse to a single slash.
 */
public void testAppendURLFragmentHasSlashButNotNeeded() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "test/url/");
	ep.append( "/hello");			
	assertEquals("http://www.endpoint.example:1234/test/url/hello", ep.getURL().toString());
	}

public void testAppendURLFragmentMissingSlashButNotNeeded() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "test/url/");
	ep.append( "hello");			
	assertEquals("http://www.endpoint.example:1234/test/url/hello", ep.getURL().toString());
	}

/**
 * chopAfter keeps the path up to and including the pattern and drops what follows, here
 * "more/stuff".
 */
public void testChopAfter() {
	MessageEndpoint ep = new MessageEndpoint("myserver", 100, "hello/rpc/StringUtil/more/stuff");
	ep.chopAfter("rpc/StringUtil/");
	assertEquals("http://myserver:100/hello/rpc/StringUtil/", ep.getURL().toString());
	}


public void testChopAfterPatternEndsWithStar() {
	MessageEndpoint ep = new MessageEndpoint("myserver", 100, "hello/rpc/StringUtil/more/stuff");
	ep.chopAfter("rpc/*");
	assertEquals("http://myserver:100/hello/rpc/", ep.getURL().toString());
	}

public void testCloneConstructor() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "/test/url");
	MessageEndpoint epClone = new MessageEndpoint(ep);
	assertEquals(ep.getHost(), epClone.getHost());
	assertEquals(ep.getPort(), epClone.getPort());
	assertEquals(ep.getFile(), epClone.getFile());
	assertEquals(ep.getURL().toString(), epClone.getURL().toString());	

	}
public void testConstructorProtocol() {
	MessageEndpoint ep = new MessageEndpoint("www.endpoint.example", 1234, "test/url", "HTTP/1.0", "test/url");
	assertEquals("HTTP/1.0", ep.getProtocol());
	}
	
/**
 * Parsing a full URL string fills the same getters as the three-argument constructor, and getFile
 * keeps the leading slash.
 */
public void testConstructorWithURLString() {
	MessageEndpoint ep = new MessageEndpoint("http://www.endpoint.example:1234/test/url");
	assertEquals("www.endpoint.example", ep.getHost());
	assertEquals(1234, ep.getPort());
	assertEquals("/test/url", ep.getFile());
	assertEquals("http://www.endpoint.example:1234/test/url", ep.getURL().toString());
	}

/**
 * hasNoFile is true for both "" and "/", so a root path counts as having no file.
 */
public void testHasNoFile() {
	assertTrue("should have file", !new MessageEndpoint("server", 123, "hello").hasNoFile());
	assertTrue("should not have file []", new MessageEndpoint("server", 123, "").hasNoFile());
	assertTrue("should not have file [/]", new MessageEndpoint("server", 123, "/").hasNoFile());
	}

}
