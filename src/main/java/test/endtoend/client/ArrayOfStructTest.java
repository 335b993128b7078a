/*
 * Checks that a SOAP-encoded Body deserializes into a three-element SOAPStruct array. Its return
 * value reaches the array, and the array reaches its structs, only through href references, and a
 * null middle item must be kept. The Body string is parsed into a DOM element and passed, with the
 * expected array type, to the envelope's return-object extraction.
 */
package test.endtoend.client;

import com.hp.soap.xml.SoapEnvelope;
import com.hp.soap.xml.XMLUtil;

import examples.interop.EchoServiceProxy;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.tool.SoapTestCase;

public class ArrayOfStructTest extends SoapTestCase {

	public ArrayOfStructTest(String s) {
		super(s);
	}

	public void testDeserialize_NestedHrefsInArrayOfStructs()
		throws Exception
		{
		// The Return element points at array id 1, whose first and third items point again at
		// struct ids 2 and 3, so building the result takes two levels of href lookup. The middle
		// item has xsi:null and no href.
		String response = 
			"  <soap:Body soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:tns=\"http://soapinterop.org/\" xmlns:types=\"http://soapinterop.org/encodedTypes\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"+
			"    <tns:echoStructArrayResponse>\n"+
			"      <Return href=\"#1\" />\n"+
			"    </tns:echoStructArrayResponse>\n"+
			"    <soapenc:Array id=\"1\" xmlns:q1=\"http://soapinterop.org/xsd\" soapenc:arrayType=\"q1:SOAPStruct[3]\">\n"+
			"      <Item href=\"#2\" />\n"+
			"      <Item xsi:null=\"1\" />\n"+
			"      <Item href=\"#3\" />\n"+
			"    </soapenc:Array>\n"+
			"    <q2:SOAPStruct id=\"2\" xsi:type=\"q2:SOAPStruct\" xmlns:q2=\"http://soapinterop.org/xsd\">\n"+
			"      <varInt xsi:type=\"xsd:int\">222891</varInt>\n"+
			"      <varString xsi:type=\"xsd:string\">Hello</varString>\n"+
			"      <varFloat xsi:type=\"xsd:float\">-2.34881E-05</varFloat>\n"+
			"    </q2:SOAPStruct>\n"+
			"    <q3:SOAPStruct id=\"3\" xsi:type=\"q3:SOAPStruct\" xmlns:q3=\"http://soapinterop.org/xsd\">\n"+
			"      <varInt xsi:type=\"xsd:int\">-99999912</varInt>\n"+
			"      <varString xsi:type=\"xsd:string\">Goodbye</varString>\n"+
			"      <varFloat xsi:type=\"xsd:float\">2348.81</varFloat>\n"+
			"    </q3:SOAPStruct>\n"+
			"  </soap:Body>\n";

		// The parsed root is the soap:Body element itself, not a full Envelope, and that Body
		// element is what extraction receives.
		Element responseElement = XMLUtil.stringToElement(response);
		EchoServiceProxy.SOAPStruct[] result = (EchoServiceProxy.SOAPStruct[])
			SoapEnvelope.extractReturnObject(EchoServiceProxy.SOAPStruct[].class, responseElement);
		// The expected length 3 matches the size in soapenc:arrayType q1:SOAPStruct[3]. Index 1
		// must be null because its Item carries xsi:null="1". The struct field values are not
		// asserted.
		Assert.assertEquals(3L, result.length);
		Assert.assertNull(result[1]);
		}
}
