/*
 * Assembles the whole developer test run into one JUnit suite. StringUtilHandlerTest is added
 * first, then the suites of each project package, the HTML generator and the tools.
 * ConcurrentRequestTest and MathClientTest, which start servers, come last.
 */
package test.unit;

import com.hp.soap.AllTests;
import com.hp.soap.admin.PackageTests;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * This class encompasses all unit and integration level tests
 */
public class DevTests extends TestCase {
 
	public DevTests(String pName) {
		super(pName);
	}
	
	/**
	 * Test classes in this package are loaded by name and cached in the static Class fields below.
	 * Each later call reuses the cached Class instead of loading it again.
	 */
	public static Test suite() throws Exception {
		TestSuite suite = new TestSuite();
        Class c;

		if( (c=stringUtilHandlerTestClass)==null )         
            try {c = stringUtilHandlerTestClass=Class.forName("test.unit.StringUtilHandlerTest");
            } catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
		// TestSuite(Class) gathers every public test method of the class into its own suite.
		suite.addTest( new TestSuite(c));         
                
        //Project Tests
        suite.addTest(AllTests.suite());
		suite.addTest(PackageTests.suite());		
		suite.addTest(com.hp.soap.client.AllTests.suite());
		suite.addTest(com.hp.soap.client.util.AllTests.suite());
		suite.addTest(com.hp.soap.common.PackageTests.suite());
		suite.addTest(com.hp.soap.config.AllTests.suite());
		suite.addTest(com.hp.soap.description.AllTests.suite());
		suite.addTest(com.hp.soap.ejb.PackageTests.suite());
        suite.addTest(com.hp.soap.handlerAPI.PackageTests.suite());
        suite.addTest(com.hp.soap.http.AllTests.suite());
        suite.addTest(com.hp.soap.log.PackageTests.suite());
        suite.addTest(com.hp.soap.messageEngine.AllTests.suite());
        suite.addTest(com.hp.soap.sourcegen.AllTests.suite());	
        suite.addTest(com.hp.soap.rpc.AllTests.suite());
        suite.addTest(com.hp.soap.serialization.AllTests.suite());
        suite.addTest(com.hp.soap.servlet.AllTests.suite());
		suite.addTest(com.hp.soap.type.AllTests.suite());
		suite.addTest(com.hp.soap.util.AllTests.suite());
        suite.addTest(com.hp.soap.xml.PackageTests.suite()); 
                
        //Html generator project       
        suite.addTest(com.hp.xhtmlgen.PackageTests.suite());
            
        //Tools
        suite.addTest(test.tool.PackageTests.suite());
        
		if( (c=concurrentRequestTestClass)==null )         
            try {c = concurrentRequestTestClass=Class.forName("test.unit.ConcurrentRequestTest");
            } catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
        suite.addTest( new TestSuite(c));  
        
		if( (c=mathClientTestClass)==null )         
            try {c = mathClientTestClass=Class.forName("test.unit.MathClientTest");
            } catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
        suite.addTest( new TestSuite(c));  
        
		return suite;        
    }
    
	/**
	 * Each field stays null until suite() first loads the class it holds.
	 */
	static Class stringUtilHandlerTestClass;
	static Class concurrentRequestTestClass;
	static Class mathClientTestClass;
}
