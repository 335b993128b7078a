/*
 * Exercises parsing of the SOAP configuration XML through the shared SoapConfig.getConfig()
 * instance, checking both documents that are accepted and the error text for ones that are
 * rejected. Good cases parse a string or a temp file, then read web server values with getValue,
 * or handler classes and init parameters through the HandlerMap. Bad cases parse and expect an
 * exception, then match a fragment of its message; control reaches assertMissingException only
 * when no exception was raised. Every test changes the same configuration object, so tests that
 * move the soap directory restore it in a finally block.
 */
package com.hp.soap.config;

import com.hp.soap.util.FileIO;

import java.io.File;
import java.util.Properties;

import junit.framework.Assert;

import test.tool.SoapTestCase;

public class SoapConfigTest extends SoapTestCase {

    public SoapConfigTest(final String name) {
        super(name);
    }

    /**
     * Shorthand used by most tests; the parsed result is not returned but read back through
     * SoapConfig.getConfig().
     */
    private void parse(final String xml) throws Exception {
        SoapConfig.getConfig().parseFromString(xml);
    }

    public void testBadHandlerEntryUrlIsEmpty() throws Exception {
        // An empty <url/> has no text node, and the expected message is about that text-node rule
        // rather than about the handler content model.
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers>"
                + "<handler>"
                + "<url/>"
                + "<class>someClass</class>"
                + "</handler>"
                + "</soapHandlers>"
                + "</soapConfiguration>";

        // Catches any Exception rather than SoapConfigException, so this test passes whatever
        // exception type carries the message.
        try {
            parse(configXml);
            assertMissingException();
        } catch (final Exception e) {
            assertString1InString2("One and only one text node is allowed", e.getMessage());
        }
    }

    public void testDefaultWebServicePath() {
        SoapConfig.getConfig().setWebServerConfigValue("webServicePath", null);
        // Only agreement between the two lookups is checked here; the concrete default webService
        // is asserted in testGoodGetDefaultWebServerValues after a parse.
        final String webServicePath = SoapConfig.getConfig().getValue("webServicePath");

        // a second lookup must return the same path
        assertEquals(SoapConfig.getConfig().getValue("webServicePath"), webServicePath);
    }

    public void testGoodHandlerMapEntries() throws Exception {
        // The same pattern string is passed to getHandler below, so this test does not exercise
        // matching a concrete path against the wildcard.
        String testUrl = "/rpc/*";
        String testClassName = "com.hp.soap.rpc.RPCHandler";

        // The tabs before url and class are whitespace text between elements and must be tolerated
        // by the parser.
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers>"
                + "<handler>"
                + "\t<url>"
                + testUrl + "</url>"
                + "\t<class>" + testClassName
                + "</class>"
                + "</handler>"
                + "</soapHandlers>"
                + "<webServer></webServer></soapConfiguration>";

        SoapConfig.getConfig().parseFromString(configXml);
        HandlerMap handlerMap = SoapConfig.getConfig().getHandlerMap();
        // getName() of the returned handler is compared with the configured class name.
        assertEquals(testClassName, handlerMap.getHandler(testUrl, new StringBuffer()).getName());
        // A URL that was never registered yields null rather than an exception.
        Assert.assertNull(handlerMap.getHandler("non-existent", new StringBuffer()));
    }

    public void testGoodParseFromFile() throws Exception {
        // The soap directory is saved because parsing from a file changes it on the shared
        // configuration (asserted below), and the finally block puts it back for later tests.
        File oldSoapDirectory = SoapConfig.getConfig().getSoapDirectory();
        FileIO fileIO = null;
        try {
            String configXml = "<?xml version=\"1.0\"?>\r\n"
                    + "<soapConfiguration>"
                    + "<webServer>"
                    + "<logLevel>1</logLevel>"
                    + "</webServer><soapHandlers></soapHandlers></soapConfiguration>";
            String fileName;
            // Created before the temp file; the assertion below expects the soap directory to
            // equal this temp directory after parsing.
            FileIO.createTempDirectory();
            fileIO = FileIO.createTempFile();
            fileIO.putContent(configXml);

            // getFileName is used here, against getPathName in testGoodParseFromAbsoluteFile, so
            // this covers a bare name that parseFromFile must locate itself; the not-found message
            // in testBadConfigFileNotFound points at a classpath search.
            fileName = fileIO.getFileName();
            SoapConfig.getConfig().parseFromFile(fileName);
            assertEquals("1", SoapConfig.getConfig().getValue("logLevel"));
            // A key that is not configured and has no default returns null.
            assertEquals(null, SoapConfig.getConfig().getValue("non-existent"));
            // Parsing from a file must leave the soap directory equal to the temp directory.
            assertEquals(FileIO.getTempDirectory(), SoapConfig.getConfig().getSoapDirectory());
        } finally {
            // Runs even when an assertion fails, so the shared configuration does not carry the
            // temp directory into other tests; the file is deleted only if it was created.
            SoapConfig.getConfig().setSoapDirectory(oldSoapDirectory);
            if (fileIO != null) fileIO.delete();
        }
    }

    public void testGoodWebServerEntries() throws Exception {
        // Sets every recognized web server key at once; values come back as strings, so "20" and
        // "true" are compared as text.
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer>"
                + "<socketTimeout>20</socketTimeout>"
                + "<logFilePath>../../</logFilePath>"
                + "<logToStderr>true</logToStderr>"
                + "<logLevel>5</logLevel>"
                + "<serverPort>800</serverPort>"
                + "</webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>";

        parse(configXml);
        assertEquals("20", SoapConfig.getConfig().getValue("socketTimeout"));
        assertEquals("../../", SoapConfig.getConfig().getValue("logFilePath"));
        assertEquals("true", SoapConfig.getConfig().getValue("logToStderr"));
        assertEquals("800", SoapConfig.getConfig().getValue("serverPort"));
        assertEquals("5", SoapConfig.getConfig().getValue("logLevel"));
        // A misspelled, undeclared key returns null from getValue rather than throwing.
        assertEquals(null, SoapConfig.getConfig().getValue("non-existant"));
    }

    public void testGoodConfigWithLeadingComment() throws Exception {
        // A comment node between the XML declaration and the root element must not disturb
        // parsing.
        parse("<?xml version=\"1.0\"?>\r\n<!-- settings -->\r\n"
                + "<soapConfiguration><webServer><logLevel>5</logLevel></webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>");
        assertEquals("5", SoapConfig.getConfig().getValue("logLevel"));
    }

    public void testGoodWebServerEntryWithWhiteSpaceInBetween() throws Exception {
        // The value has an inner space; trimming removes only leading and trailing blanks, so this
        // space must survive unchanged.
        String expected = "c:/program files";
        String key = "logFilePath";

        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer>"
                + "<" + key + ">"
                + expected
                + "</" + key + ">"
                + "</webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>";
        parse(configXml);
        assertEquals(expected, SoapConfig.getConfig().getValue(key));
    }

    /**
     * An initParam with a value but no name must be rejected.
     */
    public void testBadInitParametersMissingName() throws Exception {
        String testUrl = "/rpc/*";
        String testClassName = "com.hp.soap.rpc.RPCHandler";

        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers>"
                + "<handler>"
                + "\t<url>"
                + testUrl + "</url>"
                + "\t<class>" + testClassName
                + "</class>"
                + "\t<initParam>"
                + "\t  <value>webService</value>"
                + "\t</initParam>"
                + "</handler>"
                + "</soapHandlers>"
                + "<webServer></webServer></soapConfiguration>";

        // Only the exception type is checked; any SoapConfigException passes, whatever its
        // message.
        try {
            SoapConfig.getConfig().parseFromString(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
        }
    }

    /**
     * An empty initParam, with neither name nor value, must be rejected.
     */
    public void testBadInitParametersMissingNameAndValue() throws Exception {
        String testUrl = "/rpc/*";
        String testClassName = "com.hp.soap.rpc.RPCHandler";

        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers>"
                + "<handler>"
                + "\t<url>"
                + testUrl + "</url>"
                + "\t<class>" + testClassName
                + "</class>"
                + "\t<initParam>"
                + "\t</initParam>"
                + "</handler>"
                + "</soapHandlers>"
                + "<webServer></webServer></soapConfiguration>";

        try {
            SoapConfig.getConfig().parseFromString(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {

        }
    }

    /**
     * An initParam with a name but no value must be rejected.
     */
    public void testBadInitParametersMissingValue() throws Exception {
        String testUrl = "/rpc/*";
        String testClassName = "com.hp.soap.rpc.RPCHandler";

        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers>"
                + "<handler>"
                + "\t<url>"
                + testUrl + "</url>"
                + "\t<class>" + testClassName
                + "</class>"
                + "\t<initParam>"
                + "   <name>webServicePath</name>"
                + "\t</initParam>"
                + "</handler>"
                + "</soapHandlers>"
                + "<webServer></webServer></soapConfiguration>";

        try {
            SoapConfig.getConfig().parseFromString(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {

        }
    }

    /**
     * One initParam becomes one entry in the Properties from getHandlerInitParameters, keyed by
     * its name.
     */
    public void testGoodWithInitParameter() throws Exception {
        String testUrl = "/rpc/*";
        String testClassName = "com.hp.soap.rpc.RPCHandler";

        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers>"
                + "<handler>"
                + "\t<url>"
                + testUrl + "</url>"
                + "\t<class>" + testClassName
                + "</class>"
                + "\t<initParam>"
                + "   <name>webServicePath</name>"
                + "\t  <value>webService</value>"
                + "\t</initParam>"
                + "</handler>"
                + "</soapHandlers>"
                + "<webServer></webServer></soapConfiguration>";

        SoapConfig.getConfig().parseFromString(configXml);
        HandlerMap handlerMap = SoapConfig.getConfig().getHandlerMap();
        assertEquals(testClassName, handlerMap.getHandler(testUrl, new StringBuffer()).getName());
        Properties initParams = handlerMap.getHandlerInitParameters(testUrl);
        assertEquals("webService", initParams.getProperty("webServicePath"));
    }

    /**
     * The second initParam lists value before name; both pairs must still land in the same
     * Properties, so order inside initParam is accepted either way.
     */
    public void testGoodWithInitParameters() throws Exception {
        String testUrl = "/rpc/*";
        String testClassName = "com.hp.soap.rpc.RPCHandler";

        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers>"
                + "<handler>"
                + "\t<url>"
                + testUrl + "</url>"
                + "\t<class>" + testClassName
                + "</class>"
                + "\t<initParam>"
                + "   <name>webServicePath</name>"
                + "\t  <value>webService</value>"
                + "\t</initParam>"
                + "\t<initParam>"
                + "\t  <value>yyy</value>"
                + "   <name>xxx</name>"
                + "\t</initParam>"
                + "</handler>"
                + "</soapHandlers>"
                + "<webServer></webServer></soapConfiguration>";

        SoapConfig.getConfig().parseFromString(configXml);
        HandlerMap handlerMap = SoapConfig.getConfig().getHandlerMap();
        assertEquals(testClassName, handlerMap.getHandler(testUrl, new StringBuffer()).getName());
        Properties initParams = handlerMap.getHandlerInitParameters(testUrl);
        assertEquals("webService", initParams.getProperty("webServicePath"));
        assertEquals("yyy", initParams.getProperty("xxx"));
    }

    /**
     * An element other than handler under soapHandlers is reported as undeclared.
     */
    public void testBadHandlerEntries() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers>"
                + "<notAHandler></notAHandler>"
                + "</soapHandlers>"
                + "</soapConfiguration>";

        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("Element type \"notAHandler\" must be declared", e.getMessage());
        }
    }

    /**
     * A url without a class leaves the handler content incomplete.
     */
    public void testBadHandlerEntryMissingClass() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers>"
                + "<handler>"
                + "<url>someurl</url>"
                + "</handler>"
                + "</soapHandlers>"
                + "</soapConfiguration>";

        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"handler\" is incomplete, it must match", e.getMessage());
        }
    }

    /**
     * A class without a url fails the (url,class,initParam*) model, which fixes url first, then
     * class, then any number of initParam.
     */
    public void testBadHandlerEntryMissingUrl() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers>"
                + "<handler>"
                + "<class>someClass</class>"
                + "</handler>"
                + "</soapHandlers>"
                + "</soapConfiguration>";

        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"handler\" must match \"(url,class,initParam*)\"", e.getMessage());
        }
    }

    /**
     * Two url elements break the same (url,class,initParam*) model; class is also absent here.
     */
    public void testBadHandlerEntryWith2Urls() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers>"
                + "<handler>"
                + "<url>someThing</url>"
                + "<url>someThingElse</url>"
                + "</handler>"
                + "</soapHandlers>"
                + "</soapConfiguration>";

        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"handler\" must match", e.getMessage());
        }
    }

    /**
     * Non-whitespace text directly inside handler is not allowed, unlike the tabs and spaces
     * between elements in the good cases.
     */
    public void testBadHandlerEntryWithTextNode() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers>"
                + "<handler>"
                + "    someText   "
                + "<url>someThing</url>"
                + "<class>someClass</class>"
                + "</handler>"
                + "</soapHandlers>"
                + "</soapConfiguration>";

        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"handler\" must match", e.getMessage());
        }
    }

    /**
     * An element with a different name in place of initParam is rejected; only the exception type
     * is checked.
     */
    public void testBadInitParametersWithWrongElementName() throws Exception {
        String testUrl = "/rpc/*";
        String testClassName = "com.hp.soap.rpc.RPCHandler";

        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers>"
                + "<handler>"
                + "\t<url>"
                + testUrl + "</url>"
                + "\t<class>" + testClassName
                + "</class>"
                + "\t<someThingElse>"
                + "   <name>webServicePath</name>"
                + "\t  <value>webService</value>"
                + "\t</someThingElse>"
                + "</handler>"
                + "</soapHandlers>"
                + "<webServer></webServer></soapConfiguration>";

        try {
            SoapConfig.getConfig().parseFromString(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
        }
    }

    /**
     * Without soapHandlers the root is incomplete; both child sections are required.
     */
    public void testBadNoSoapHandlerElement() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "</soapConfiguration>";

        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"soapConfiguration\" is incomplete, it must match", e.getMessage());
        }
    }

    /**
     * Without webServer the root gets the same incomplete-content message.
     */
    public void testBadNoWebServerElement() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<soapHandlers></soapHandlers>"
                + "</soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"soapConfiguration\" is incomplete, it must match", e.getMessage());
        }
    }

    /**
     * A root element with any other name is reported as undeclared.
     */
    public void testBadSoapConfigurationElement() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<ZZZsoapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers>"
                + "<notAHandler></notAHandler>"
                + "</soapHandlers>"
                + "</ZZZsoapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("Element type \"ZZZsoapConfiguration\" must be declared", e.getMessage());
        }
    }

    /**
     * A default namespace on the root makes it differ from the declared soapConfiguration, so it
     * is reported as undeclared.
     */
    public void testBadSoapConfigurationWithNamespace() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration xmlns=\"someNameSpace\">"
                + "<webServer></webServer>"
                + "<soapHandlers></soapHandlers>"
                + "</soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();

        } catch (final SoapConfigException e) {
            assertString1InString2("Element type \"soapConfiguration\" must be declared.", e.getMessage());
        }
    }

    /**
     * A second soapHandlers breaks the root content model; each section may appear only once.
     */
    public void testBadTwoSoapHandlerElements() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers></soapHandlers>"
                + "<soapHandlers></soapHandlers>"
                + "</soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"soapConfiguration\" must match ", e.getMessage());
        }
    }

    /**
     * A second webServer breaks the root content model in the same way.
     */
    public void testBadTwoWebServerElements() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<webServer></webServer>"
                + "<soapHandlers></soapHandlers>"
                + "</soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"soapConfiguration\" must match ", e.getMessage());
        }
    }

    /**
     * An empty logLevel is checked as a decimal, and the empty string fails that check.
     */
    public void testBadWebServerEntryMissingValue() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer>"
                + "<logLevel/>"
                + "</webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("Datatype error: In element 'logLevel' : '' is not a decimal.", e.getMessage());
        }
    }

    /**
     * Repeating logLevel violates the webServer content model, so each key may appear at most
     * once.
     */
    public void testBadWebServerTwoElementsWithSameName() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer>"
                + "<logLevel>1</logLevel>"
                + "<logLevel>2</logLevel>"
                + "</webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("The content of element type \"webServer\" must match", e.getMessage());
        }
    }

    /**
     * Element names are case-sensitive: LOGLEVEL is not logLevel and is reported as undeclared.
     */
    public void testBadWebServerUnrecognizedEntry() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer>"
                + "<LOGLEVEL>b</LOGLEVEL>"
                + "</webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("Element type \"LOGLEVEL\" must be declared.", e.getMessage());
        }
    }

    /**
     * webServicePath has a value through getValue (see the defaults test) but is not a permitted
     * element inside webServer.
     */
    public void testBadWebServerUnrecognizedEntryWithWebServicePath() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer>"
                + "<webServicePath>./</webServicePath>"
                + "</webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>";
        try {
            parse(configXml);
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("Element type \"webServicePath\" must be declared.", e.getMessage());
        }
    }

    /**
     * A missing file must raise SoapConfigException whose message suggests adding the directory to
     * the classpath.
     */
    public void testBadConfigFileNotFound() throws Exception {
        try {
            SoapConfig.getConfig().parseFromFile("non-existent.xml");
            assertMissingException();
        } catch (final SoapConfigException e) {
            assertString1InString2("Configuration file not found, add directory to classpath", e.getMessage());
        }
    }

    /**
     * An empty webServer must still yield a value for each key, including webServicePath, which
     * cannot be set in the file; WebServerConfig itself stores no defaults, since its getValue
     * returns only parsed or set entries.
     */
    public void testGoodGetDefaultWebServerValues() throws Exception {
        // Unlike the other documents, this declaration has no trailing line break, so the root
        // directly after it must also parse.
        String configXml = "<?xml version=\"1.0\"?>"
                + "<soapConfiguration>"
                + "<webServer></webServer>"
                + "<soapHandlers></soapHandlers>"
                + "</soapConfiguration>";

        parse(configXml);
        assertEquals("1", SoapConfig.getConfig().getValue("logLevel"));
        assertEquals("0", SoapConfig.getConfig().getValue("socketTimeout"));
        assertEquals("", SoapConfig.getConfig().getValue("logFilePath"));
        assertEquals("80", SoapConfig.getConfig().getValue("serverPort"));
        assertEquals("webService", SoapConfig.getConfig().getValue("webServicePath"));
        assertEquals("false", SoapConfig.getConfig().getValue("logToStderr"));
    }

    /**
     * Same steps as testGoodParseFromFile but passing the full path from getPathName, so an
     * absolute location must be accepted too.
     */
    public void testGoodParseFromAbsoluteFile() throws Exception {
        File oldSoapDirectory = SoapConfig.getConfig().getSoapDirectory();
        FileIO fileIO = null;
        try {
            String configXml = "<?xml version=\"1.0\"?>\r\n"
                    + "<soapConfiguration>"
                    + "<webServer>"
                    + "<logLevel>1</logLevel>"
                    + "</webServer><soapHandlers></soapHandlers></soapConfiguration>";
            String fileName;
            FileIO.createTempDirectory();
            fileIO = FileIO.createTempFile();
            fileIO.putContent(configXml);

            fileName = fileIO.getPathName();
            SoapConfig.getConfig().parseFromFile(fileName);
            assertEquals("1", SoapConfig.getConfig().getValue("logLevel"));
            assertEquals(null, SoapConfig.getConfig().getValue("non-existent"));
            assertEquals(FileIO.getTempDirectory(), SoapConfig.getConfig().getSoapDirectory());
        } finally {
            SoapConfig.getConfig().setSoapDirectory(oldSoapDirectory);
            if (fileIO != null) fileIO.delete();
        }
    }

    /**
     * The padded value " 1 " must pass the decimal check and be stored trimmed, giving "1".
     */
    public void testGoodWebServerEntryWithWhiteSpace() throws Exception {
        String configXml = "<?xml version=\"1.0\"?>\r\n"
                + "<soapConfiguration>"
                + "<webServer>"
                + "<logLevel> 1 </logLevel>"
                + "</webServer>"
                + "<soapHandlers></soapHandlers></soapConfiguration>";

        parse(configXml);
        assertEquals("1", SoapConfig.getConfig().getValue("logLevel"));
    }

}
