/*
 * Checks how MIMEPayload parses multipart text split on the boundary "MIME-SOAP-boundary". Most
 * tests add parts to a MIMEMessage, turn it into a string with toString, sometimes adding text
 * before or after it, and pass that string to the MIMEPayload constructor. The result is then
 * checked through getRootAsString, getRoot or a content-ID lookup. Tests for bad input wrap the
 * constructor or lookup in try and catch the expected fault. If no fault is thrown,
 * ExtendedTestCase.assertMissingException runs instead. The instance field mMIMEMessage gathers
 * parts, and the static mDefaultHeaders is rebuilt by setUp.
 */
package com.hp.soap;

import com.hp.soap.handlerAPI.MalformedMIMEFault;

import java.io.IOException;

import test.tool.ExtendedTestCase;
import test.tool.MIMEMessage;
import test.tool.SoapTestCase;

public class MIMEPayloadTest extends SoapTestCase
{
    /**
     * Created once in the constructor, and parts are only ever added to it. testTwoPartMime builds
     * its own local MIMEMessage instead.
     */
    private MIMEMessage mMIMEMessage;
    
    /**
     * Static, so every instance shares it, but setUp assigns a new Headers before each test. It is
     * used for parts that need no content-id.
     */
    private static Headers mDefaultHeaders;
    
    public MIMEPayloadTest(String p_name) throws IOException
    {
        super(p_name);
        mMIMEMessage = new MIMEMessage();
    }
    
    /**
     * Looks a part up by its content ID, given without angle brackets even though the header holds
     * them, and casts it to MIMEBodyPart. testBadContentID expects an unknown ID to end in
     * MalformedMIMEFault somewhere along this path.
     */
    private String getBodyPartContents( MIMEPayload p_payload, String p_id )
      throws Exception
    {
        MIMEBodyPart part = (MIMEBodyPart) p_payload.getMIMEPart(p_id);
        return ( part.getContentsAsString() );
    }
    
    @Override
    public void setUp()
    {
        mDefaultHeaders = new Headers("content-type", "text/xml");
    }
    
    /**
     * The only part is registered as "<body@two>", so looking up "nonExistentCID" finds nothing.
     */
    public void testBadContentID()
      throws Exception
    {
        String bodyOne = "hello";
        String bodyOneCID = "body@two";
        
        mMIMEMessage.addPart(bodyOne,
          MIMEMessage.createMimeHeaders(
             "content-id",
             new StringBuffer("<").append( bodyOneCID ).append(">").toString()));
        
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(),
                                  "MIME-SOAP-boundary");
        
        try
        {
            getBodyPartContents(payload, "nonExistentCID");
            // Reached only when no fault was thrown, which makes the test fail.
            ExtendedTestCase.assertMissingException();
        }
        catch(MalformedMIMEFault f)
        {
        }
    }
    
    /**
     * The string given as addPart's second argument ends in a bare LF after the trailing
     * whitespace. The same string ending in CRLF is accepted in
     * testSinglePartMimeWithWhitespaceInBoundary, so the constructor must reject a delimiter line
     * that has no CR.
     */
    public void testBoundaryLineWithNoCR()
    throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body,
          new StringBuffer(
            String.valueOf("--MIME-SOAP-boundary")).
                  append(" \t ").append("\n").toString());
        
        try
        {
            new MIMEPayload(mMIMEMessage.toString(),
                            "MIME-SOAP-boundary");
            ExtendedTestCase.assertMissingException();
        }
        catch (MalformedMIMEFault f)
        {
        }
    }

    /**
     * Same as above, but the delimiter line has no line ending at all, so the constructor is
     * expected to throw.
     */
    public void testBoundaryLineWithNoCRLF() throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body,
            new StringBuffer(String.
                    valueOf("--MIME-SOAP-boundary")).
                    append(" \t ").toString());

        try {
            new MIMEPayload(mMIMEMessage.toString(), "MIME-SOAP-boundary");
            ExtendedTestCase.assertMissingException();
        } catch (MalformedMIMEFault f) {
        }
    }
    
    /**
     * After the message's own text comes "\r\njunk--MIME-SOAP-boundary--". Because a "junk" prefix
     * sits on the same line, this second closing delimiter is not at a line start, and the root
     * must still be exactly "hello".
     */
    public void testExtraBoudaryInEpilogue()
    throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body, mDefaultHeaders);

        String bodyPart = new StringBuffer(String.
                valueOf(mMIMEMessage.toString())).
                append("\r\n").append("junk").
                append("--MIME-SOAP-boundary--").toString();

        MIMEPayload payload = new MIMEPayload(bodyPart, "MIME-SOAP-boundary");

        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    /**
     * bodyThree ends in two CRLFs and bodyFour starts with one. The exact-equality asserts require
     * the parser to keep CR and LF inside a body and drop only the CRLF that belongs to the next
     * delimiter.
     */
    public void testMimeInterface()
      throws Exception
    {
        String bodyOne = "hello";
        String bodyTwo = "goodbye";
        String bodyThree = "body three\r\n\r\n";
        String bodyFour = "\r\n    body four";
        
        mMIMEMessage.addPart(bodyOne,
                             MIMEMessage.createMimeHeaders("content-id","<body1@thisMessage>"));
        mMIMEMessage.addPart(bodyTwo,
                             MIMEMessage.createMimeHeaders("content-id","<body2@thisMessage>"));
        mMIMEMessage.addPart(bodyThree,
                             MIMEMessage.createMimeHeaders("content-id","<body3@thisMessage>"));
        mMIMEMessage.addPart(bodyFour,
                             MIMEMessage.createMimeHeaders("content-id","<body4@thisMessage>"));
        
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(bodyOne, 
                        getBodyPartContents(payload, "body1@thisMessage"));
        ExtendedTestCase.assertEquals(bodyTwo, 
                        getBodyPartContents(payload, "body2@thisMessage"));
        ExtendedTestCase.assertEquals(bodyThree, 
                        getBodyPartContents(payload, "body3@thisMessage"));
        ExtendedTestCase.assertEquals(bodyFour, 
                        getBodyPartContents(payload, "body4@thisMessage"));
        // The part was added with header name "content-id" but is read as "Content-ID". getHeader
        // is expected to return the raw value with its angle brackets.
        ExtendedTestCase.assertEquals("<body4@thisMessage>", 
                        payload.getMIMEPart("body4@thisMessage").getHeader("Content-ID"));
    }

    /**
     * The text has headers (the first lacks a colon) and a body of 15 characters ("abritraryText"
     * is 13, plus CRLF). No "--MIME-SOAP-boundary" line appears anywhere, so the constructor is
     * expected to fault.
     */
    public void testNoBoundary() throws Exception
    {
        String expectedBody = "abritraryText\r\n";
        
        String bodyPart = new StringBuffer("content-typetext/xml\r\ncontent-length: ").
                append(expectedBody.length()).append("\r\n").
                append("\r\n").append(expectedBody).toString();
        
        try
        {
            new MIMEPayload(bodyPart, "MIME-SOAP-boundary");
            ExtendedTestCase.assertMissingException();
        }
        catch (MalformedMIMEFault f)
        {
        }
    }
    
    /**
     * A null boundary must be refused with IllegalArgumentException, not MalformedMIMEFault.
     */
    public void testNullBoundary() throws Exception
    {
        String expectedBody = "abritraryText\r\n";
        
        String bodyPart = new StringBuffer("content-typetext/xml\r\ncontent-length: ").
                append(expectedBody.length()).append("\r\n").
                append("\r\n").append(expectedBody).toString();
        
        try
        {
            new MIMEPayload(bodyPart, null);
            ExtendedTestCase.assertMissingException();
        }
        catch (IllegalArgumentException f)
        {
        }
    }
    
    /**
     * One part with default headers, and the root contents must equal the body exactly.
     */
    public void testSinglePartMime()
      throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body, mDefaultHeaders);
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    
    /**
     * The closing delimiter is replaced by one without the trailing "--", so the message never
     * ends properly and parsing is expected to fault.
     */
    public void testSinglePartMimeMissingLastMinusMinus()
    throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body, mDefaultHeaders);
        mMIMEMessage.setClosingDelimeter("--MIME-SOAP-boundary");
        
        try
        {
            new MIMEPayload(mMIMEMessage.toString(),
              "MIME-SOAP-boundary");
            
            ExtendedTestCase.assertMissingException();
        }
        catch(MalformedMIMEFault f)
        {
        }
    }
    
    /**
     * The body contains "--MIME-SOAP-boundary", but after "hello  " rather than at a line start.
     * It must stay content, and the root keeps its trailing CRLF.
     */
    public void testSinglePartMimeWithBoundaryInBody()
    throws Exception
    {
        String body = new StringBuffer(
            "hello  --").
            append("MIME-SOAP-boundary").
            append("\r\n").toString();
        
        mMIMEMessage.addPart(body, mDefaultHeaders);
        
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    /**
     * The epilogue is added after the full message, and its boundary string comes mid-line after
     * whitespace. Everything after the closing delimiter is ignored. StringBuffer.append(Object)
     * uses mMIMEMessage's toString.
     */
    public void testSinglePartMimeWithEpilogue()
      throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body, mDefaultHeaders);
        
        String epilogue = new StringBuffer(
          "\r\n junk after the closing boundary    \t\t   --")
          .append("MIME-SOAP-boundary").toString();
          
        MIMEPayload payload;
        payload = new MIMEPayload(new StringBuffer().append(mMIMEMessage).append(epilogue).toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    /**
     * The preamble "stuff  --MIME-SOAP-boundary\r\n" contains the boundary after other text on the
     * same line. Only the message's own delimiter, which starts a line, may open the first part.
     */
    public void testSinglePartMimeWithPreamble()
      throws Exception
    {
        String body = "hello";
        String preamble = new StringBuffer(
          "stuff  ")
          .append("--MIME-SOAP-boundary").
                  append("\r\n").toString();
        
        mMIMEMessage.addPart(body, mDefaultHeaders);
        
        MIMEPayload payload;
        payload = new MIMEPayload(new StringBuffer(String.valueOf(preamble)).
                append(mMIMEMessage).toString(),
                "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    /**
     * Like the preamble test, but the boundary appears twice on one preamble line, and neither
     * occurrence may count as a delimiter.
     */
    public void testSinglePartMimeWithPreambleAndMultipleBoundaryStrings()
      throws Exception
    {
        String body = "hello";
        String preamble = new StringBuffer(
          "stuff  ")
          .append("--MIME-SOAP-boundary").
          append("  more stuff  --").
          append("MIME-SOAP-boundary").
          append("\r\n").toString();
        
        mMIMEMessage.addPart(body, mDefaultHeaders);
        
        MIMEPayload payload;
        payload = new MIMEPayload(new StringBuffer(String.valueOf(preamble)).
                append(mMIMEMessage).toString(),
                "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    /**
     * Spaces and tabs after the closing delimiter must not stop parsing or change the root.
     */
    public void testSinglePartMimeWithWhitespaceAfterEndBoundary()
      throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body, mDefaultHeaders);
        
        MIMEPayload payload;
        payload = new MIMEPayload(new StringBuffer().append(mMIMEMessage).append("     \t\t   ").toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    /**
     * Spaces and a tab between the boundary and CRLF on the opening line are accepted, unlike the
     * bare-LF and no-line-ending cases above.
     */
    public void testSinglePartMimeWithWhitespaceInBoundary()
      throws Exception
    {
        String body = "hello";
        mMIMEMessage.addPart(body,
          new StringBuffer(
            String.valueOf("--MIME-SOAP-boundary")).
            append("   \t ").
            append("\r\n").
            toString());
        
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(body, payload.getRootAsString());
    }
    
    /**
     * Built by hand with a blank line right after the opening delimiter, so the part has no
     * headers. The CRLF before the closing delimiter belongs to the delimiter, so the contents are
     * "hello" with nothing after it.
     */
    public void testSinglePartWithoutHeaders()
      throws Exception
    {
        String body = "hello";
        
        String bodyPart;
        bodyPart = new StringBuffer(
          "--").
          append("MIME-SOAP-boundary").
          append("\r\n").
          append("\r\n").
          append(body).
          append("\r\n").
          append("--MIME-SOAP-boundary--").
          toString();
        
        MIMEPayload payload;
        payload = new MIMEPayload(bodyPart, "MIME-SOAP-boundary");
        
        MIMEBodyPart mimePart = payload.getRoot();
        ExtendedTestCase.assertEquals(body, mimePart.getContentsAsString());
    }
    
    /**
     * Two parts with the same headers, and the root is expected to be the first part.
     */
    public void testTwoPartMime()
      throws Exception
    {
        String bodyOne = "hello";
        String bodyTwo = "goodbye";
        
        MIMEMessage message = new MIMEMessage();
        message.addPart(bodyOne, mDefaultHeaders);
        message.addPart(bodyTwo, mDefaultHeaders);
        
        String bodyPart = message.toString();
        
        MIMEPayload payload;
        payload = new MIMEPayload(bodyPart, "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(bodyOne, payload.getRootAsString());
    }
    
    /**
     * The content ID is on the first part and is looked up without its brackets.
     */
    public void testTwoPartMimeWithCID()
      throws Exception
    {
        String bodyOne = "hello";
        String bodyTwo = "goodbye";
        String bodyOneCID = "body@two";
        
        mMIMEMessage.addPart(bodyOne, 
          MIMEMessage.createMimeHeaders(
            "content-id",
            new StringBuffer("<").append( bodyOneCID ).append(">").toString()));
        mMIMEMessage.addPart(bodyTwo, mDefaultHeaders);
        
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(bodyOne, 
                        getBodyPartContents(payload, bodyOneCID));
    }
    
    /**
     * The content ID is on the second part, so a lookup must reach beyond the root.
     */
    public void testTwoPartMimeWithCIDForSecondPart()
      throws Exception
    {
        String bodyOne = "hello";
        String bodyTwo = "goodbye";
        String bodyTwoCID = "body@two";
        
        mMIMEMessage.addPart(bodyOne, mDefaultHeaders);
        mMIMEMessage.addPart(bodyTwo,
            MIMEMessage.createMimeHeaders("content-id",
                    new StringBuffer("<").append( bodyTwoCID ).append(">").toString()));
        
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(), "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(bodyTwo, 
                        getBodyPartContents(payload, bodyTwoCID));
    }
        
    /**
     * Trailing spaces in the first body ("hello  ") must be kept, and only the delimiter's CRLF is
     * removed.
     */
    public void testTwoPartMimeWithWhitespace()
      throws Exception
    {
        String bodyOne = "hello  ";
        String bodyTwo = "goodbye";
        
        mMIMEMessage.addPart(bodyOne, mDefaultHeaders);
        mMIMEMessage.addPart(bodyTwo, mDefaultHeaders);
        
        MIMEPayload payload;
        payload = new MIMEPayload(mMIMEMessage.toString(),
                                  "MIME-SOAP-boundary");
        
        ExtendedTestCase.assertEquals(bodyOne, payload.getRootAsString());
    }

}
