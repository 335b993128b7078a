/*
 * Builds one JUnit suite from seven test classes of this package, loading each by name with
 * Class.forName and wrapping it in its own TestSuite. Each loaded Class is kept in a static field,
 * so later calls to suite() reuse it instead of loading it again. A class that cannot be found
 * stops suite construction with NoClassDefFoundError rather than being skipped.
 */
package com.hp.soap.xml;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * A container for all the tests in this package. The test
 *  classes are looked up with Class.forName and cached.
 */
public class PackageTests extends TestCase
{

    /**
     * Creates a new PackageTests instance
     *
     * @param name A name to be applied to this test.
     */
    public PackageTests(String name)
    {
        super(name);
    }

    /**
     * One cache per test class, null until the first suite() call loads it; each is read and
     * written only inside suite().
     */
    static Class xmlUtilTestClassCache;
    static Class soapEnvelopeTestClassCache;
    static Class soapWrapperTestClassCache;
    static Class soapDOMTestClassCache;
    static Class soapDOMParserTestClassCache;
    static Class xmlValidatorTestClassCache;
    static Class hrefTableTestClassCache;

    /**
     * Gets a test suite containing all the tests in this package.
     *
     * @return the test suite.
     */
    public static Test suite() throws Exception
    {
        // Child suites are added in a fixed order, XMLUtilTest first and HrefTableTest last, which
        // is the order the runner sees them.
        TestSuite suite = new TestSuite();
        // Read into a local first, so the field is only written after a successful load.
        Class xmlUtilTestClass = xmlUtilTestClassCache;
        if(null == xmlUtilTestClass)
        {
            try
            {
                xmlUtilTestClass = Class.forName("com.hp.soap.xml.XMLUtilTest");
            }
            catch(ClassNotFoundException e)
            {
                // ClassNotFoundException is checked while NoClassDefFoundError is an Error, so the
                // failure propagates out of suite() carrying the missing class's message.
                throw new NoClassDefFoundError(e.getMessage());
            }
            xmlUtilTestClassCache = xmlUtilTestClass;
        }
        // new TestSuite(Class) collects the test methods of the loaded class into a child suite.
        suite.addTest(new TestSuite(xmlUtilTestClass));
        Class soapEnvelopeTestClass = soapEnvelopeTestClassCache;
        if(null == soapEnvelopeTestClass)
        {
            try
            {
                soapEnvelopeTestClass = Class.forName("com.hp.soap.xml.SoapEnvelopeTest");
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            soapEnvelopeTestClassCache = soapEnvelopeTestClass;
        }
        suite.addTest(new TestSuite(soapEnvelopeTestClass));
        Class soapWrapperTestClass = soapWrapperTestClassCache;
        if(null == soapWrapperTestClass)
        {
            try
            {
                soapWrapperTestClass = Class.forName("com.hp.soap.xml.SoapWrapperTest");
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            soapWrapperTestClassCache = soapWrapperTestClass;
        }
        suite.addTest(new TestSuite(soapWrapperTestClass));
		Class soapDOMTestClass = soapDOMTestClassCache;
		if(null == soapDOMTestClass)
		{
			try
			{
				soapDOMTestClass = Class.forName("com.hp.soap.xml.SoapDOMTest");
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			soapDOMTestClassCache = soapDOMTestClass;
		}
		suite.addTest(new TestSuite(soapDOMTestClass));
		Class soapDOMParserTestClass = soapDOMParserTestClassCache;
		if(null == soapDOMParserTestClass)
		{
			try
			{
				soapDOMParserTestClass = Class.forName("com.hp.soap.xml.SoapDOMParserTest");
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			soapDOMParserTestClassCache = soapDOMParserTestClass;
		}
		suite.addTest(new TestSuite(soapDOMParserTestClass));
        Class xmlValidatorTestClass = xmlValidatorTestClassCache;
        if(null == xmlValidatorTestClass)
        {
            try
            {
                xmlValidatorTestClass = Class.forName("com.hp.soap.xml.XMLValidatorTest");
            }
            catch(ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            xmlValidatorTestClassCache = xmlValidatorTestClass;
        }
        suite.addTest(new TestSuite(xmlValidatorTestClass));
		// Every block follows the same load, cache, add pattern; adding a test class means a new
		// static field plus a block like this one.
		Class hrefTableTestClass = hrefTableTestClassCache;
		if(null == hrefTableTestClass)
		{
			try
			{
				hrefTableTestClass = Class.forName("com.hp.soap.xml.HrefTableTest");
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			hrefTableTestClassCache = hrefTableTestClass;
		}
		suite.addTest(new TestSuite(hrefTableTestClass));

        // The returned suite holds seven child suites, one per listed class.
        return suite;
    }
}
