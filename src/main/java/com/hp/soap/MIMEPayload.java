/*
 * Splits a multipart MIME payload string into MIMEBodyPart objects at a given boundary, stores
 * them by content-id and keeps the first part as the root. The constructor prepends CRLF so that a
 * boundary at the very start still matches the delimiter CRLF, two dashes, boundary. parseParts
 * finds the first delimiter and parseEncapsulations cuts out the text between it and each later
 * one. nextBodyPart steps over the CRLF required after each delimiter. The last delimiter must be
 * the closing one, followed by two dashes.
 */
package com.hp.soap;

import com.hp.soap.client.SoapException;
import com.hp.soap.handlerAPI.MIME;
import com.hp.soap.handlerAPI.MIMEPart;
import com.hp.soap.handlerAPI.MalformedMIMEFault;
import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.SoapConstants;

import java.io.IOException;
import java.util.Hashtable;

public class MIMEPayload  implements MIME, HTTPConstantsAccessable, SoapConstants {
	/**
	 * Keys are content-id header values exactly as written, angle brackets included; a later part
	 * with the same id replaces the earlier one.
	 */
	private Hashtable mParts = new Hashtable();
	private MIMEBodyPart mRoot = null;
	public MIMEPayload(String payload, String boundary) 
		throws MalformedMIMEFault, IOException, SoapException {
		if (boundary ==null) {
			throw new IllegalArgumentException("Received null MIME boundary.");
		}
		parseParts(new StringBuffer("\r\n").append(payload).toString(), boundary);
	}
	private void addPart(String section) throws SoapException, IOException {
		MIMEBodyPart part = new MIMEBodyPart(section);
		String key = part.getHeader("content-id");
		if ("" != key && key !=  null) {
			mParts.put(key, part);	
		} 
		// The first part parsed becomes the root whether or not it has a content-id. A constructor
		// that returns normally has added at least one part, so the root is set.
		if (mRoot == null) {mRoot = part;}
	}
	
	public MIMEPart getMIMEPart(String cid) throws MalformedMIMEFault {
		// cid is passed without brackets and wrapped as angle-bracketed text to match the stored
		// key; a null cid looks up the text null in brackets.
		MIMEPart part =  
			(MIMEPart)mParts.get(new StringBuffer("<").append(cid).append(">").toString());
		if (part ==null) {
			throw new MalformedMIMEFault(
				new StringBuffer(String.valueOf(cid)).append(" not found").toString());
		}
		return part;
	}
	public MIMEBodyPart getRoot () {
		return mRoot;
	}
	public String getRootAsString () throws Exception {
		return mRoot.getContentsAsString();
	}
	private int nextBodyPart(int cursor, String payload) 
	throws MalformedMIMEFault {
		cursor = skipWhiteSpace(cursor, payload);
		// After the delimiter and any spaces or tabs, a CR directly followed by LF is required.
		// The returned index is the first character of the part's headers.
		if (payload.charAt(cursor) == "\r".charAt(0)) {
			++cursor;
			if (payload.charAt(cursor) == "\n".charAt(0))  {
				return ++cursor;
			}			
		}
		throw new MalformedMIMEFault ("missing CRLF between boudary and body part.");
	}

	
	private void parseEncapsulations(int encapsulationStart, String delimiter, String payload) 
		throws MalformedMIMEFault, IOException, SoapException {
		// Example with boundary b and payload of two dashes, b, CRLF, X, CRLF, two dashes, b, two
		// dashes: after the prepended CRLF the 5-character delimiter is at 0 and the next at 8.
		// nextBodyPart(5) returns 7, the part is the text from 7 to 8, and no further delimiter is
		// found. The rest from 8 starts with the closing delimiter.
		int nextDelimiter = payload.indexOf(delimiter, encapsulationStart + 1);
		if (encapsulationStart ==-1 || nextDelimiter ==-1) {
			throw  new MalformedMIMEFault ("No boundary found");
		}
		// iterate over any / all body parts.
		for (;nextDelimiter !=-1; ) { 
			encapsulationStart = nextBodyPart(encapsulationStart  + delimiter.length(), payload);
			addPart(payload.substring(encapsulationStart , nextDelimiter));
			encapsulationStart = nextDelimiter;
			nextDelimiter = payload.indexOf(delimiter, encapsulationStart  + 1);
		}
		if (! payload.substring(encapsulationStart )
				.startsWith(new StringBuffer(delimiter).append("--").toString() )) {
			throw  new MalformedMIMEFault("No closing boundary");
		}
	}
	private void parseParts(String payload, String boundary) throws MalformedMIMEFault, IOException, SoapException {
		String delimiter = new StringBuffer("\r\n").append("--").append(boundary).toString();
		int encapsulationStart = payload.indexOf(delimiter);
		parseEncapsulations(encapsulationStart, delimiter, payload);
	}
	private int skipWhiteSpace(int cursor, String payload) {
		for (;;) {
			// Only spaces and tabs are skipped; the cursor stops at the first other character.
			if (payload.charAt(cursor) != ' ' && payload.charAt(cursor) != '\t')
				return cursor;
			cursor++;
		}
	}

}
