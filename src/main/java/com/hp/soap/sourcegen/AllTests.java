/*
 * Builds a JUnit 3 suite that bundles eleven test classes of this package into one run, in a fixed
 * order. Each class is loaded by name with Class.forName, and the Class object is cached in a
 * matching static field, so later calls to suite() reuse it instead of looking it up again. Each
 * loaded class is wrapped in its own TestSuite and then nested in the returned suite. If any class
 * cannot be found, the build of the whole suite stops with a NoClassDefFoundError.
 */
package com.hp.soap.sourcegen;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {
    
    /**
     * The name is handed to TestCase as the name of the test; the suite itself is built by the
     * static suite() method, not by instances.
     */
    public AllTests(String name) {
        super(name);
    }
    
    /**
     * Each cache field stays null until suite() first loads the matching class, and it keeps that
     * Class for every later call.
     */
    static Class serviceParserTestClass;
    static Class codeGeneratorTestClass;
    static Class proxyGenTestHPWSDLClass;
    static Class wsdlParserTestClass;
    static Class wsdlParserTestBidBuyClass;
    static Class wsdlParserTestMSEchoServiceClass;
    static Class wsdlParserTestMSToolkitClass;
    static Class wsdlParserTestUnsupportedCasesClass;
    static Class wsdlParserTestSupportedCasesClass;
    static Class qNameTestClass;
    static Class skeletonGenTestClass;
    
    /**
     * JUnit runners look for this static method. Each block below follows the same steps: read the
     * cache, load by fully qualified name only when the cache is null, store the result, and add a
     * suite built from it.
     */
    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();
        
        Class serviceParserTest = serviceParserTestClass;
        if (serviceParserTest == null) {
            try {
                serviceParserTest = serviceParserTestClass = Class.forName("com.hp.soap.sourcegen.ServiceParserTest");
            } catch (ClassNotFoundException e) {
                // The checked ClassNotFoundException is turned into an unchecked error that keeps
                // the lookup message, so one missing test class stops the whole suite instead of
                // being skipped quietly.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // TestSuite(Class) gathers that class's JUnit 3 test methods, so each entry here adds
        // every test of one class, not a single test.
        suite.addTest(new TestSuite(serviceParserTest));

        Class codeGeneratorTest = codeGeneratorTestClass;
        if (codeGeneratorTest == null) {
            try {
                codeGeneratorTest = codeGeneratorTestClass = Class.forName("com.hp.soap.sourcegen.CodeGeneratorTest");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(codeGeneratorTest));

        Class proxyGenTestHPWSDL = proxyGenTestHPWSDLClass;
        if (proxyGenTestHPWSDL == null) {
            try {
                proxyGenTestHPWSDL = proxyGenTestHPWSDLClass = Class.forName("com.hp.soap.sourcegen.ProxyGenTestHPWSDL");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(proxyGenTestHPWSDL));
        
        Class wsdlParserTest = wsdlParserTestClass;
        if (wsdlParserTest == null) {
            try {
                wsdlParserTest = wsdlParserTestClass = Class.forName("com.hp.soap.sourcegen.WSDLParserTest");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(wsdlParserTest));

        Class wsdlParserTestBidBuy = wsdlParserTestBidBuyClass;
        if (wsdlParserTestBidBuy == null) {
            try {
                wsdlParserTestBidBuy = wsdlParserTestBidBuyClass = Class.forName("com.hp.soap.sourcegen.WSDLParserTest_BidBuy");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(wsdlParserTestBidBuy));

        Class wsdlParserTestMSEchoService = wsdlParserTestMSEchoServiceClass;
        if (wsdlParserTestMSEchoService == null) {
            try {
                wsdlParserTestMSEchoService = wsdlParserTestMSEchoServiceClass = Class.forName("com.hp.soap.sourcegen.WSDLParserTest_MS_EchoService");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(wsdlParserTestMSEchoService));

        Class wsdlParserTestMSToolkit = wsdlParserTestMSToolkitClass;
        if (wsdlParserTestMSToolkit == null) {
            try {
                wsdlParserTestMSToolkit = wsdlParserTestMSToolkitClass = Class.forName("com.hp.soap.sourcegen.WSDLParserTest_MS_Toolkit");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(wsdlParserTestMSToolkit));

        Class wsdlParserTestUnsupportedCases = wsdlParserTestUnsupportedCasesClass;
        if (wsdlParserTestUnsupportedCases == null) {
            try {
                wsdlParserTestUnsupportedCases = wsdlParserTestUnsupportedCasesClass = Class.forName("com.hp.soap.sourcegen.WSDLParserTest_UnsupportedCases");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(wsdlParserTestUnsupportedCases));

        Class wsdlParserTestSupportedCases = wsdlParserTestSupportedCasesClass;
        if (wsdlParserTestSupportedCases == null) {
            try {
                wsdlParserTestSupportedCases = wsdlParserTestSupportedCasesClass = Class.forName("com.hp.soap.sourcegen.WSDLParserTest_SupportedCases");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(wsdlParserTestSupportedCases));

        Class qNameTest = qNameTestClass;
        if (qNameTest == null) {
            try {
                qNameTest = qNameTestClass = Class.forName("com.hp.soap.sourcegen.QNameTest");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(qNameTest));

        // This block is the last one, so the skeleton tests run after all the parser, generator
        // and name tests.
        Class skeletonGenTest = skeletonGenTestClass;
        if (skeletonGenTest == null) {
            try {
                skeletonGenTest = skeletonGenTestClass = Class.forName("com.hp.soap.sourcegen.SkeletonGenTest");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        suite.addTest(new TestSuite(skeletonGenTest));

        // The nested suites keep the order in which they were added above.
        return suite;
    }
}
