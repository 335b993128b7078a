package com.hp.soap.sourcegen;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * Checks that WSDLParser rejects a schema with a missing part and that its error message names
 * which part is missing.
 */
public class WSDLParserTest extends SoapTestCase
{

    public void testBadSchemaNoSchema() throws Exception {
        // Each test parses its own copy of the WSDL because the tree is edited in place. Input
        // message methodArrayArgsSoapIn points at element methodArrayArgs, whose arg5 and arg6
        // refer to the named complexType MyClass.
        Element rootElement = new SoapDOM("<?xml version=\"1.0\"?><definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">  <types>    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">      <s:element name=\"methodArrayArgs\">        <s:complexType>          <s:sequence>            <s:element name=\"arg1\" type=\"s:int\"/>            <s:element name=\"arg2\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>            <s:element name=\"arg4\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>            <s:element name=\"arg6\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>      <s:complexType name=\"MyClass\">        <s:sequence>          <s:element name=\"field1\" type=\"s:int\"/>          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>          <s:element name=\"field3\" nullable=\"true\">\t\t\t  <s:complexType>\t\t\t    <s:sequence>                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>\t\t\t    </s:sequence>\t\t\t  </s:complexType>\t\t\t</s:element>        </s:sequence>      </s:complexType>      <s:element name=\"methodArrayArgsResponse\">        <s:complexType>          <s:sequence>            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>    </s:schema>  </types>  <message name=\"methodHelloWorldSoapIn\" />  <message name=\"methodArrayArgsSoapIn\">    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>  </message>  <message name=\"methodArrayArgsSoapOut\">    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>  </message>  <portType name=\"Service1Soap\">    <operation name=\"methodArrayArgs\">      <input message=\"s0:methodArrayArgsSoapIn\"/>      <output message=\"s0:methodArrayArgsSoapOut\"/>    </operation>    <operation name=\"methodHelloWorld\">      <input message=\"s0:methodHelloWorldSoapIn\"/>    </operation>  </portType>  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>    <operation name=\"methodArrayArgs\">      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>      <output>        <soap:body use=\"literal\"/>      </output>    </operation>    <operation name=\"methodHelloWorld\">      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>    </operation>  </binding>  <service name=\"Service1\">    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>    </port>  </service></definitions>").getRoot();

        // The path is matched by local name, so the "s:" prefix on schema does not get in the way.
        Element schemaElement = XMLUtil.getDescendant(rootElement, new String[] {"types", "schema"});
        // Only the schema goes. Messages, portType and binding stay intact, so the first lookup
        // that can fail is the one for the schema.
        schemaElement.getParentNode().removeChild(schemaElement);

        WSDLParser parser = new WSDLParser(rootElement);
        try
        {
            // The message name is passed, not the operation name. The call has to follow the
            // message's part into the schema to find the element.
            parser.getReturn("methodArrayArgsSoapIn");
            // Reached only if getReturn returned normally.
            ExtendedTestCase.assertMissingException();
        }
        catch (JavaSourceGenerationException e)
        {
            // The check is a substring match against toString(), which puts the exception class
            // name before the message. Rewording the message text breaks this test.
            ExtendedTestCase.assertString1InString2("schema element not found", e.toString());
        }
    }

    /**
     * The parser must report a top-level element whose complexType has no sequence child. The
     * children are kept under a renamed element so that only the missing "sequence" name is
     * tested.
     */
    public void testBadSchemaNoSequence() throws Exception {
        Element rootElement = new SoapDOM("<?xml version=\"1.0\"?><definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">  <types>    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">      <s:element name=\"methodArrayArgs\">        <s:complexType>          <s:sequence>            <s:element name=\"arg1\" type=\"s:int\"/>            <s:element name=\"arg2\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>            <s:element name=\"arg4\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>            <s:element name=\"arg6\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>      <s:complexType name=\"MyClass\">        <s:sequence>          <s:element name=\"field1\" type=\"s:int\"/>          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>          <s:element name=\"field3\" nullable=\"true\">\t\t\t  <s:complexType>\t\t\t    <s:sequence>                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>\t\t\t    </s:sequence>\t\t\t  </s:complexType>\t\t\t</s:element>        </s:sequence>      </s:complexType>      <s:element name=\"methodArrayArgsResponse\">        <s:complexType>          <s:sequence>            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>    </s:schema>  </types>  <message name=\"methodHelloWorldSoapIn\" />  <message name=\"methodArrayArgsSoapIn\">    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>  </message>  <message name=\"methodArrayArgsSoapOut\">    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>  </message>  <portType name=\"Service1Soap\">    <operation name=\"methodArrayArgs\">      <input message=\"s0:methodArrayArgsSoapIn\"/>      <output message=\"s0:methodArrayArgsSoapOut\"/>    </operation>    <operation name=\"methodHelloWorld\">      <input message=\"s0:methodHelloWorldSoapIn\"/>    </operation>  </portType>  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>    <operation name=\"methodArrayArgs\">      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>      <output>        <soap:body use=\"literal\"/>      </output>    </operation>    <operation name=\"methodHelloWorld\">      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>    </operation>  </binding>  <service name=\"Service1\">    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>    </port>  </service></definitions>").getRoot();

        // The parser's own navigation helpers are used here, so the node being edited is the same
        // sequence the parser will look for.
        Element schemaElement = WSDLParser.iterateToSchema(rootElement);
        Element elementElement = WSDLParser.iterateToElement(schemaElement, "methodArrayArgs");
        Element sequenceElement = WSDLParser.iterateToSequence(elementElement);
        // This is the anonymous complexType under element methodArrayArgs.
        Element parentElement = (Element)sequenceElement.getParentNode();

        // The element keeps all its children and only changes its name, so arg1..arg6 are still
        // present but no longer sit under a sequence.
        Element newElement = new ElementWrapper(sequenceElement).rename("notsequence").getElement();
        // importNode always returns a copy owned by this document. Appending a node owned by
        // another document throws WRONG_DOCUMENT_ERR, whichever document rename built it in.
        newElement = (Element)rootElement.getOwnerDocument().importNode(newElement, true);

        // The old sequence is removed before the renamed copy is added. Otherwise the parser could
        // still find the real sequence. The complexType has no other child elements, so the new
        // element's position at the end does not matter.
        parentElement.removeChild(sequenceElement);
        parentElement.appendChild(newElement);

        // The parser is created only after the edit, so it never sees the original tree.
        WSDLParser parser = new WSDLParser(rootElement);
        try
        {
            // The part element is methodArrayArgs, whose sequence was just renamed.
            parser.getReturn("methodArrayArgsSoapIn");
            ExtendedTestCase.assertMissingException();
        }
        catch (JavaSourceGenerationException e)
        {
            ExtendedTestCase.assertString1InString2("sequence element not found", e.toString());
        }
    }

    /**
     * This time the top-level sequence stays intact and only the named struct MyClass loses its
     * sequence. The error must come from resolving a struct type, and it must name that type.
     */
    public void testBadSchemaNoSequenceInStruct() throws Exception {
        Element rootElement = new SoapDOM("<?xml version=\"1.0\"?><definitions xmlns:s=\"http://www.w3.org/2000/10/XMLSchema\" xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" xmlns:urt=\"http://microsoft.com/urt/wsdl/text/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:s0=\"http://tempuri.org/\" targetNamespace=\"http://tempuri.org/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\">  <types>    <s:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"http://tempuri.org/\">      <s:element name=\"methodArrayArgs\">        <s:complexType>          <s:sequence>            <s:element name=\"arg1\" type=\"s:int\"/>            <s:element name=\"arg2\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg3\" nullable=\"true\" type=\"s:string\"/>            <s:element name=\"arg4\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"string\" nullable=\"true\" type=\"s:string\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>            <s:element name=\"arg5\" nullable=\"true\" type=\"s0:MyClass\"/>            <s:element name=\"arg6\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"MyClass\" nullable=\"true\" type=\"s0:MyClass\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>      <s:complexType name=\"MyClass\">        <s:sequence>          <s:element name=\"field1\" type=\"s:int\"/>          <s:element name=\"field2\" nullable=\"true\" type=\"s:string\"/>          <s:element name=\"field3\" nullable=\"true\">\t\t\t  <s:complexType>\t\t\t    <s:sequence>                <s:element name=\"string\" nullable=\"true\" type=\"s:string\"/>\t\t\t    </s:sequence>\t\t\t  </s:complexType>\t\t\t</s:element>        </s:sequence>      </s:complexType>      <s:element name=\"methodArrayArgsResponse\">        <s:complexType>          <s:sequence>            <s:element name=\"methodArrayArgsResult\" nullable=\"true\">              <s:complexType>                <s:sequence>                  <s:element name=\"int\" type=\"s:int\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>                </s:sequence>              </s:complexType>            </s:element>          </s:sequence>        </s:complexType>      </s:element>    </s:schema>  </types>  <message name=\"methodHelloWorldSoapIn\" />  <message name=\"methodArrayArgsSoapIn\">    <part name=\"parameters\" element=\"s0:methodArrayArgs\"/>  </message>  <message name=\"methodArrayArgsSoapOut\">    <part name=\"parameters\" element=\"s0:methodArrayArgsResponse\"/>  </message>  <portType name=\"Service1Soap\">    <operation name=\"methodArrayArgs\">      <input message=\"s0:methodArrayArgsSoapIn\"/>      <output message=\"s0:methodArrayArgsSoapOut\"/>    </operation>    <operation name=\"methodHelloWorld\">      <input message=\"s0:methodHelloWorldSoapIn\"/>    </operation>  </portType>  <binding name=\"Service1Soap\" type=\"s0:Service1Soap\">    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>    <operation name=\"methodArrayArgs\">      <soap:operation soapAction=\"http://tempuri.org/methodArrayArgs\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>      <output>        <soap:body use=\"literal\"/>      </output>    </operation>    <operation name=\"methodHelloWorld\">      <soap:operation soapAction=\"http://tempuri.org/methodHelloWorld\" style=\"document\"/>      <input>        <soap:body use=\"literal\"/>      </input>    </operation>  </binding>  <service name=\"Service1\">    <port name=\"Service1Soap\" binding=\"s0:Service1Soap\">      <soap:address location=\"http://soaphost.example/HelloWorld/service1.asmx\"/>    </port>  </service></definitions>").getRoot();

        // MyClass is a named complexType directly under schema, not inside an element, so it is
        // found with XMLUtil instead of iterateToElement.
        Element schemaElement = XMLUtil.getDescendant(rootElement, new String[] {"types", "schema"});
        // This only matches a complexType whose name attribute is MyClass. The anonymous
        // complexTypes have no name and are skipped.
        Element classElement = XMLUtil.getChild(schemaElement, "complexType", "name", "MyClass");
        Element sequenceElement = XMLUtil.getChild(classElement, "sequence");

        // The same rename-and-import steps as in testBadSchemaNoSequence, so that field1..field3
        // survive without a sequence around them.
        Element newElement = new ElementWrapper(sequenceElement).rename("notsequence").getElement();
        newElement = (Element)rootElement.getOwnerDocument().importNode(newElement, true);

        // MyClass has no other child elements, so nothing else the parser might accept is left
        // behind.
        classElement.removeChild(sequenceElement);
        classElement.appendChild(newElement);

        WSDLParser parser = new WSDLParser(rootElement);
        try
        {
            // getArguments is used, not getReturn. The argument types must be resolved, and arg5
            // (type s0:MyClass) leads into the edited complexType.
            parser.getArguments("methodArrayArgsSoapIn");
            ExtendedTestCase.assertMissingException();
        }
        catch (JavaSourceGenerationException e)
        {
            // The expected text includes the offending complexType with its name attribute, so the
            // test also fails if the message stops naming the type.
            ExtendedTestCase.assertString1InString2("sequence or attribute not found under <complexType name=\"MyClass\">", e.toString());
        }
    }
}
