/*
 * Tests WebServiceMap against a scratch root named "temp": setUp saves the "webServicePath" config
 * value, points it at "temp", creates the map on that root and empties it, and tearDown empties it
 * again and restores the saved value. Tests reach the map in two ways: through addOneService with
 * RPCHandler XML built by makeWebServiceElement, or by writing files straight into the root
 * through FileIO, so that listing, validation, caching and reloading all read what is on disk. The
 * "registration" file made in setUp is shared by the tests that rewrite or delete a stored service
 * and then look it up again.
 */
package com.hp.soap.rpc;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.config.SoapConfig;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.util.FileIO;
import com.hp.soap.xml.XMLUtil;

import java.io.File;
import java.util.Enumeration;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;
import test.tool.WebServiceFile;

/**
 * Test for the WebServiceMap
 * 
 */
public class WebServiceMapTest extends SoapTestCase {

    private String DEFAULT_URL;

    private String URL_FRAGMENT_1;

    private String URL_FRAGMENT_2;

    private String CLASS_NAME_1;

    private String CLASS_NAME_2;

    /**
     * FileIO for the file that backs the "registration" fragment, made in setUp; tests write raw
     * or serialized contents into it and then look it up through mMap under "registration".
     */
    private FileIO mFileIO;

    private String mWebServiceRoot;

    /**
     * Map rooted at "temp" from its own constructor argument, so it does not depend on the config
     * value; setUp creates it only while the field is null.
     */
    private WebServiceMap mMap;

    /**
     * Config value saved before setUp overwrites it, so tearDown can put back whatever path was
     * configured before the test.
     */
    private String mOldWebServiceRoot;

    public WebServiceMapTest(String name) {
        super(name);
    }

    private void addTwoServices() throws Exception {
        Element dnrcElement1 = makeWebServiceElement("examples.math.MathService",
                new String[] { "add", "subtract" });
        Element dnrcElement2 = makeWebServiceElement("test.handler.Hello",
                new String[] { "HelloMethod" });
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        mMap.addOneService("/MathService", dnrcElement1);
        mMap.addOneService("/Hello", dnrcElement2);
    }

    /**
     * Builds the same RPCHandler element shape that addOneService documents: one class element
     * holding a name child, then one method element, each with its own name child, for each entry
     * in methods. An empty array gives a class element with only its name, which
     * testValidateWebServicesBadAllMethods relies on.
     */
    private Element makeWebServiceElement(String className, String[] methods) {
        ElementWrapper dnrcElement = new ElementWrapper("RPCHandler");
        ElementWrapper classElement = new ElementWrapper("class");
        classElement.appendChild(new ElementWrapper("name", className));
        for (int i = 0; i < methods.length; i++) {
            ElementWrapper elem = new ElementWrapper("method");
            elem.appendChild(new ElementWrapper("name", methods[i]));
            classElement.appendChild(elem);
        }
        dnrcElement.appendChild(classElement);
        return dnrcElement.getElement();
    }

    /**
     * The config is read before it is overwritten; reversing those steps would save "temp" and
     * tearDown would restore the wrong path.
     */
    public void setUp() throws Exception {
        mOldWebServiceRoot = SoapConfig.getConfig().getValue("webServicePath");
        SoapConfig.getConfig().setWebServerConfigValue("webServicePath",
                "temp");
        if (mMap == null)
            mMap = new WebServiceMap("temp");
        // clearWebServices returns at once when "temp" does not exist; otherwise it deletes every
        // .xml file the recursive listing finds, so each test starts with no services even after a
        // run that failed midway.
        mMap.clearWebServices();

        // The fragment "registration" is the key later passed to getWebServiceRegistration, so
        // whatever tests write through mFileIO is what the map loads under that name.
        File file = WebServiceFile.getFileForURLFragment("registration");
        mFileIO = new FileIO(file.getAbsolutePath());
    }

    /**
     * Services are cleared first, while mMap is still bound to "temp"; restoring the config
     * afterwards only affects code that reads the config, such as the no-argument WebServiceMap
     * constructor.
     */
    public void tearDown() throws Exception {
        mMap.clearWebServices();
        SoapConfig.getConfig().setWebServerConfigValue("webServicePath",
                mOldWebServiceRoot);
    }

    /**
     * Two services in one root must stay apart: each lookup below must return the class name from
     * its own XML, which shows the map keys registrations by fragment.
     */
    public void testAddTwoWebServices() throws Exception {
        Element dnrcElement1 = makeWebServiceElement("examples.math.MathService",
                new String[] { "add", "subtract" });
        Element dnrcElement2 = makeWebServiceElement("test.handler.Hello",
                new String[] { "HelloMethod" });
        // Only holds because setUp has just cleared the root; leftover .xml files from another
        // test would make this fail before anything is added.
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        mMap.addOneService("/MathService", dnrcElement1);
        mMap.addOneService("/Hello", dnrcElement2);

        // The first lookup for a fragment misses mCachedMap, so WebServiceRegistration is built
        // from the stored file and then cached under "/MathService".
        WebService reg1 = mMap.getWebServiceRegistration("/MathService");
        String gotClassName1 = reg1.getClassName();
        ExtendedTestCase.assertEquals("examples.math.MathService", gotClassName1);

        WebService reg2 = mMap.getWebServiceRegistration("/Hello");
        String gotClassName2 = reg2.getClassName();
        ExtendedTestCase.assertEquals("test.handler.Hello", gotClassName2);

    }

    /**
     * One add followed by a read-back of the class name, which checks that the stored file
     * round-trips through a fresh lookup.
     */
    public void testAddWebService() throws Exception {
        Element dnrcElement = makeWebServiceElement("examples.math.MathService",
                new String[] { "add", "subtract" });
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        mMap.addOneService("/MathService", dnrcElement);

        WebService reg = mMap.getWebServiceRegistration("/MathService");
        String gotClassName = reg.getClassName();
        ExtendedTestCase.assertEquals("examples.math.MathService", gotClassName);
    }

    /**
     * Tests that adding a web service with a bad class fails with the expected
     * exception.
     */
    public void testAddWebServicesWithBadUnknownClass() throws Exception {
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        // Uses a webService root element and no leading slash in the fragment; the test only
        // expects the missing class to be reported.
        String webServiceText = "<webService>" + "<class>"
                + "<name>thisClassDoesNotExist</name>" + "<method>"
                + "<name>toString</name>" + "</method>" + "</class>"
                + "</webService>";
        try {
            // addOneService catches any exception from the WebServiceRegistration constructor and
            // rethrows a WebServiceException built from e.toString(), so the nested exception's
            // class name and message end up in the text checked below.
            mMap.addOneService("serviceName", XMLUtil
                    .stringToElement(webServiceText));
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
            ExtendedTestCase.assertString1InString2(
                    "ClassNotFoundException: thisClassDoesNotExist", e
                            .toString());
        }
    }

    /**
     * Passes simply by not throwing: clearWebServices sees that the root does not exist and
     * returns before it lists anything, unlike listWebServiceURLs, which throws for a missing
     * root.
     */
    public void testClearServicesWithNoDirectory() throws Exception {
        SoapConfig.getConfig().setWebServerConfigValue("webServicePath",
                "thisDirectoryDoesNotExist");
        new WebServiceMap("thisDirectoryDoesNotExist").clearWebServices();
    }

    /**
     * Tests clearing web services where at least one web service is stored in a
     * subdirectory of the web service root.
     */
    public void testClearWebServices() throws Exception {
        // A fragment with a separator puts registry1 one directory below the root;
        // appendServicesSubdir recurses into directories, so it is listed as "somePath" +
        // separator + "registry1".
        String REGISTRY1 = "somePath" + File.separatorChar + "registry1";
        FileIO registry1 = null;
        FileIO registry2 = null;
        FileIO registry3 = null;
        File registry1dir = null;
        try {
            File file = WebServiceFile.getFileForURLFragment(REGISTRY1);
            registry1dir = file.getParentFile();
            // The parent directory has to exist before FileIO can write the nested file.
            registry1dir.mkdirs();
            registry1 = new FileIO(file.getAbsolutePath());
            registry1.appendEntry(REGISTRY1);

            file = WebServiceFile.getFileForURLFragment("registry2");
            registry2 = new FileIO(file.getAbsolutePath());
            registry2.appendEntry("registry2");

            file = WebServiceFile.getFileForURLFragment("registry3");
            registry3 = new FileIO(file.getAbsolutePath());
            registry3.appendEntry("registry3");

            // Clearing must find the nested file through the recursive listing and delete it;
            // clearWebServices removes only the .xml files, not the directories that hold them.
            mMap.clearWebServices();

            Assert.assertTrue("There should be no web services!",
                    !mMap.listWebServiceURLs().hasMoreElements());
        } finally {
            if (registry1 != null) {
                registry1.delete();
            }
            // File.delete removes a directory only when it is empty, so registry1 is deleted
            // before its directory.
            if (registry1dir != null) {
                registry1dir.delete();
            }
            if (registry3 != null) {
                registry2.delete();
            }
            if (registry3 != null) {
                registry3.delete();
            }
        }
    }

    /**
     * Tests that when a web service is deployed, the WebService reference
     * returned by getWebServicRegistraion is the same across calls
     */
    public void testGetWebServiceCached() throws Exception {
        Element dnrcElement = makeWebServiceElement("examples.math.MathService",
                new String[] { "add", "subtract" });
        try {
            // Before the add, construction throws UnknownURLException before mCachedMap.put runs,
            // so nothing is cached for the fragment and the later lookup builds a fresh entry.
            mMap.getWebServiceRegistration("/MathService");
            ExtendedTestCase.assertMissingException();
        } catch (UnknownURLException e) {
        }

        mMap.addOneService("/MathService", dnrcElement);

        WebService reg1 = mMap.getWebServiceRegistration("/MathService");
        // The second call finds the cached entry, runs update() on it and returns that same
        // object, so the identity check below holds.
        WebService reg2 = mMap.getWebServiceRegistration("/MathService");
        Assert.assertNotNull(reg1);
        Assert.assertNotNull(reg2);
        Assert.assertTrue("registration is not cached", reg1 == reg2);
    }

    /**
     * Tests that getting a non-existent web service fails with the expected
     * exception.
     */
    public void testGetWebServiceRegistrationNonExistentReg() throws Exception {
        try {
            // The test expects the message to name the fragment's .xml file, not the bare
            // fragment.
            mMap.getWebServiceRegistration("/rpc/nonExistent");
            ExtendedTestCase.assertMissingException();
        } catch (UnknownURLException e) {
            ExtendedTestCase.assertString1InString2("nonExistent.xml: web service is not registered", e.getMessage());
        }
    }

    /*
     * Looking for names "registry1" or "registry2" or "registry3"
     */
    public void testListServices() throws Exception {
        FileIO registry1 = null;
        FileIO registry2 = null;
        FileIO registry3 = null;
        // Starting each value at "" means a name that is never listed fails its assertEquals,
        // showing the expected name against an empty string.
        String found1 = "";
        String found2 = "";
        String found3 = "";
        try {
            File file = WebServiceFile.getFileForURLFragment("registry1");
            registry1 = new FileIO(file.getAbsolutePath());
            registry1.appendEntry("registry1");

            file = WebServiceFile.getFileForURLFragment("registry2");
            registry2 = new FileIO(file.getAbsolutePath());
            registry2.appendEntry("registry2");

            file = WebServiceFile.getFileForURLFragment("registry3");
            registry3 = new FileIO(file.getAbsolutePath());
            registry3.appendEntry("registry3");

            // Names come back relative to the root and without ".xml": for root "/x/temp" the base
            // length is 7, plus 1 for the separator gives 8, so
            // "/x/temp/registry1.xml".substring(8) is "registry1.xml", which is cut to
            // "registry1".
            Enumeration e = mMap.listWebServiceURLs();
            while (e.hasMoreElements()) {
                String urlFragment = e.nextElement().toString();
                if (urlFragment.equals("registry1"))
                    found1 = urlFragment;
                if (urlFragment.equals("registry2"))
                    found2 = urlFragment;
                if (urlFragment.equals("registry3"))
                    found3 = urlFragment;
            }
        } finally {
            // The files are deleted in finally before the assertions run, so a failed assertion
            // still leaves the root empty for the next test.
            registry1.delete();
            registry2.delete();
            registry3.delete();
        }
        ExtendedTestCase.assertEquals("registry1", found1);
        ExtendedTestCase.assertEquals("registry2", found2);
        ExtendedTestCase.assertEquals("registry3", found3);
    }

    /*
     * Looking for names "registry1" or "registry2" or "registry3". Note -
     * registry1 should be in a subdirectory of the webServiceRoot
     */
    public void testListServicesWithDirectory() throws Exception {
        // Same as testListServices, except one file sits in a subdirectory to exercise the
        // recursion in appendServicesSubdir.
        String REGISTRY1 = "somePath" + File.separatorChar + "registry1";
        FileIO registry1 = null;
        FileIO registry2 = null;
        FileIO registry3 = null;
        File registry1dir = null;
        String found1 = "";
        String found2 = "";
        String found3 = "";
        try {
            File file = WebServiceFile.getFileForURLFragment(REGISTRY1);
            registry1dir = file.getParentFile();
            registry1dir.mkdirs();
            registry1 = new FileIO(file.getAbsolutePath());
            registry1.appendEntry(REGISTRY1);

            file = WebServiceFile.getFileForURLFragment("registry2");
            registry2 = new FileIO(file.getAbsolutePath());
            registry2.appendEntry("registry2");

            file = WebServiceFile.getFileForURLFragment("registry3");
            registry3 = new FileIO(file.getAbsolutePath());
            registry3.appendEntry("registry3");

            Enumeration e = mMap.listWebServiceURLs();
            while (e.hasMoreElements()) {
                String urlFragment = e.nextElement().toString();
                // The listed name keeps the platform separator from the relative path, so it is
                // compared with REGISTRY1, which is built with File.separatorChar, not with a
                // literal slash.
                if (urlFragment.equals(REGISTRY1))
                    found1 = urlFragment;
                if (urlFragment.equals("registry2"))
                    found2 = urlFragment;
                if (urlFragment.equals("registry3"))
                    found3 = urlFragment;
            }
        } finally {
            if (registry1 != null) {
                registry1.delete();
            }
            if (registry1dir != null) {
                registry1dir.delete();
            }
            if (registry3 != null) {
                registry2.delete();
            }
            if (registry3 != null) {
                registry3.delete();
            }
        }
        ExtendedTestCase.assertEquals(REGISTRY1, found1);
        ExtendedTestCase.assertEquals("registry2", found2);
        ExtendedTestCase.assertEquals("registry3", found3);
    }

    /**
     * listWebServiceURLs throws WebServiceException when the root is missing or is not a
     * directory, unlike clearWebServices, which returns quietly in that case.
     */
    public void testListServicesWithNoDirectory() throws Exception {
        try {
            new WebServiceMap("thisDirectoryDoesNotExist").listWebServiceURLs();
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
        }
    }

    /**
     * With an empty method list for java.lang.String, the add is still expected to fail, and the
     * message must name java.lang.Object as an unsupported parameter type.
     */
    public void testValidateWebServicesBadAllMethods() throws Exception {
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        Element dnrcElement = makeWebServiceElement("java.lang.String",
                new String[] {});
        try {
            mMap.addOneService("/MathService", dnrcElement);
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
            ExtendedTestCase.assertString1InString2(
                    "Method parameter type not supported: java.lang.Object",
                    e.toString());
        }
    }

    /**
     * Writes unparseable text into registration.xml; validateServices lists every fragment and
     * loads each one through getWebServiceRegistration, so the bad file shows up as a
     * WebServiceException.
     */
    public void testValidateWebServicesBadFile() throws Exception {
        String badWebService = "bad junk here";
        mFileIO.appendEntry(badWebService);

        try {
            mMap.validateServices();
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
        }
    }

    /**
     * Naming a method the class lacks must fail at add time, and the message must name both the
     * class and the missing method.
     */
    public void testValidateWebServicesBadMethodDoesNotExist() throws Exception {
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        Element dnrcElement = makeWebServiceElement("examples.math.MathService",
                new String[] { "thisMethodDoesNotExist" });
        try {
            mMap.addOneService("/MathService", dnrcElement);
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
            ExtendedTestCase
                    .assertString1InString2(
                            "Class examples.math.MathService does not have a method thisMethodDoesNotExist",
                            e.toString());
            ExtendedTestCase.assertString1InString2("thisMethodDoesNotExist",
                    e.toString());
        }
    }

    /**
     * Tests that adding a web service with an unsupported return type
     * (java.lang.Class) causes appropriate exception.
     */
    public void testValidateWebServicesBadMethodType() throws Exception {
        // getClass returns java.lang.Class, so the add must fail with a message naming that return
        // type.
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        Element dnrcElement = makeWebServiceElement("examples.math.MathService",
                new String[] { "getClass" });
        try {
            mMap.addOneService("/MathService", dnrcElement);
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
            ExtendedTestCase.assertString1InString2(
                    "Method return type not supported: java.lang.Class", e.toString());
            ExtendedTestCase.assertString1InString2("java.lang.Class", e.toString());
        }
    }

    /**
     * Tests that validating a stored web service with a bad class fails with
     * the expected exception.
     */
    public void testValidateWebServicesBadUnknownClass() throws Exception {
        // The same bad XML as testAddWebServicesWithBadUnknownClass, but written straight to disk
        // so addOneService's check is skipped; the error must then appear when validateServices
        // loads the file.
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        String webServiceText = "<webService>" + "<class>"
                + "<name>thisClassDoesNotExist</name>" + "<method>"
                + "<name>toString</name>" + "</method>" + "</class>"
                + "</webService>";
        mFileIO.appendEntry(webServiceText);
        try {
            mMap.validateServices();
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
            ExtendedTestCase.assertString1InString2(
                    "ClassNotFoundException: thisClassDoesNotExist", e
                            .toString());
        }
    }

    /**
     * Tests that adding a web service that inherits a method from its
     * superclass succeeds.
     */
    public void testValidateWebServicesGoodInheritedMethod() throws Exception {
        // toString is declared in a superclass, and the add and the later validateServices of the
        // stored file must both accept it.
        Assert.assertTrue("There should be no web services!",
                !mMap.listWebServiceURLs().hasMoreElements());
        Element dnrcElement = makeWebServiceElement("examples.math.MathService",
                new String[] { "toString" });
        mMap.addOneService("/MathService", dnrcElement);
        mMap.validateServices();
    }

    /**
     * Class object shared by the tests below; each test loads it with Class.forName only while it
     * is still null, turns ClassNotFoundException into NoClassDefFoundError, and stores the result
     * for later tests.
     */
    static Class mathServiceClass;

    /**
     * Tests that changing a service on disk causes getWebService to return a new
     * service with the newly-defined method. This method looks at a method that
     * is initially present in the web service, then removed in the updated web
     * service.
     */
    public void testWebServiceChanged() throws Exception {
        Class mathClass = mathServiceClass;
        if (mathClass == null) {
            try {
                mathClass = Class.forName("examples.math.MathService");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mathServiceClass = mathClass;
        }
        // A registration built from a Class and method names is turned into file contents through
        // its toString and written over the registration file.
        String webServiceContents = new WebServiceRegistration(
                mathClass, new String[] { "add" }).toString();
        mFileIO.putContent(webServiceContents);

        // The first lookup builds and caches the entry for "registration" from the file just
        // written.
        WebService webService = mMap.getWebServiceRegistration("registration");
        Assert.assertTrue("old: add should be registered",
                webService.isMethodRegistered("add"));
        Assert.assertTrue("old: subtract should not be registered",
                !webService.isMethodRegistered("subtract"));

        Class mathClass1 = mathServiceClass;
        if (mathClass1 == null) {
            try {
                mathClass1 = Class.forName("examples.math.MathService");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mathServiceClass = mathClass1;
        }
        String newWebServiceContents = new WebServiceRegistration(
                mathClass1, new String[] { "subtract" }).toString();
        mFileIO.putContent(newWebServiceContents);
        // This lookup hits the cached entry and calls update(); the assertions below pass only if
        // update() picks up the rewritten file, with "add" dropped and "subtract" added.
        webService = mMap.getWebServiceRegistration("registration");
        Assert.assertTrue("new: add should not be registered",
                !webService.isMethodRegistered("add"));
        Assert.assertTrue("new: subtract shoudl be registered",
                webService.isMethodRegistered("subtract"));
    }

    /**
     * Tests that the changed web service throws the appropriate error when the
     * updated web service registers a method that the class does not have.
     */
    public void testWebServiceChangedToBad() throws Exception {
        Class cachedMathClass = mathServiceClass;
        if (cachedMathClass == null) {
            try {
                cachedMathClass = Class.forName("examples.math.MathService");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mathServiceClass = cachedMathClass;
        }
        Class mathClass = cachedMathClass;
        String webServiceContents = new WebServiceRegistration(
                mathClass, new String[] { "add" }).toString();
        mFileIO.putContent(webServiceContents);

        WebService webService = mMap.getWebServiceRegistration("registration");
        Assert.assertTrue("old: add should be registered",
                webService.isMethodRegistered("add"));
        Assert.assertTrue("old: subtract should not be registered",
                !webService.isMethodRegistered("subtract"));

        Class mathClass1 = mathServiceClass;
        if (mathClass1 == null) {
            try {
                mathClass1 = Class.forName("examples.math.MathService");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mathServiceClass = mathClass1;
        }
        String badWebServiceContents = new WebServiceRegistration(
                mathClass1, new String[] { "wibble" }).toString();
        // The rewritten file now names a method the class does not have, so update() on the cached
        // entry is expected to fail.
        mFileIO.putContent(badWebServiceContents);
        try {
            mMap.getWebServiceRegistration("registration");
            ExtendedTestCase.assertMissingException();
        } catch (WebServiceException e) {
            // The expected message starts with the file name and then gives the class and method,
            // so a maintainer can tell which stored file is bad.
            ExtendedTestCase.assertString1InString2("registration.xml: Class " +
                                                        mathClass.getName() + " does not have a method wibble",
                                                    e.getMessage());
        }
    }

    /**
     * Tests that when a web service is deleted, getWebServiceReg() throws the
     * path to the web service that was just removed
     */
    public void testWebServiceDeleted() throws Exception {

        // create a web service then delete it
        Class mathClass = mathServiceClass;
        if (mathClass == null) {
            try {
                mathClass = Class.forName("examples.math.MathService");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mathServiceClass = mathClass;
        }
        String webServiceContents = new WebServiceRegistration(
                mathClass, new String[] { "add" }).toString();
        mFileIO.putContent(webServiceContents);

        WebService webService = mMap.getWebServiceRegistration("registration");
        Assert.assertTrue("old: add should be registered",
                webService.isMethodRegistered("add"));
        Assert.assertTrue("old: subtract should not be registered",
                !webService.isMethodRegistered("subtract"));

        // Deleting the backing file while its entry is still cached must make the next lookup
        // throw UnknownURLException with the same not-registered message as a fragment that was
        // never added.
        mFileIO.delete();
        try {
            mMap.getWebServiceRegistration("registration");
            ExtendedTestCase.assertMissingException();
        } catch (UnknownURLException e) {
            ExtendedTestCase.assertString1InString2("registration.xml: "
                    + "web service is not registered", e.getMessage());
        }
    }
}
