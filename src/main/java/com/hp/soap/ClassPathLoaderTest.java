/*
 * Checks ClassPathLoader with class path entries under a relative testClasses directory. The tests
 * cover directories given as a Vector, a path string split on File.pathSeparator, several entries
 * at once, and unknown or unloadable classes. Each test builds its own loader, so the tests depend
 * only on the working directory holding that tree.
 */
package com.hp.soap;

import java.io.File;
import java.util.Vector;

import junit.framework.Assert;

import test.handler.NonStaticTarget;
import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

public class ClassPathLoaderTest extends SoapTestCase {

    public ClassPathLoaderTest(String name) {
        super(name);        
    }

    /**
     * No loader can resolve this name, so loadClass must throw ClassNotFoundException. The flag
     * turns a silent success into a failure through assertMissingException.
     */
    public void testBadClassName(){
        String className = "hp.com.soap.ThisClassDoesntExist";
        ClassPathLoader cpl = new ClassPathLoader();
        boolean expectedExceptionWasThrown = false;
        try {
            cpl.loadClass(className);
        } catch (ClassNotFoundException e) {
            expectedExceptionWasThrown=true;
        }
        if  (!expectedExceptionWasThrown)
            ExtendedTestCase.assertMissingException();
    }
      
    /**
     * The test expects defineClass to reject the FUBAR class file with ClassFormatError. That is
     * an Error, not an Exception, so it passes through the loader's catch blocks, which would
     * otherwise return null.
     */
    public void testBadLoadFUBARClass() throws Exception{
        String className = "test.tool.FUBAR";        
        Vector classPath = new Vector();
        classPath.add("./testClasses/one/");
        ClassPathLoader cpl = new ClassPathLoader(classPath);
        boolean expectedExceptionWasThrown = false;
        try {
            cpl.loadClass(className);
        } catch (ClassFormatError e) {
            expectedExceptionWasThrown=true;
        }
        if  (!expectedExceptionWasThrown)
            ExtendedTestCase.assertMissingException();        
    }    

    public void testLoadClassFromFileSystem()throws Exception{
        String className = "test.handler.FileSystemTarget";
        Vector classPath = new Vector();
        classPath.add("./testClasses/three");
        ClassPathLoader cpl = new ClassPathLoader(classPath);
        Class foundClass = cpl.loadClass(className);
        Object instance = foundClass.newInstance();
        assertEquals("hello",((NonStaticTarget)instance).getHello() );           
    }
    
    /**
     * findClass returns at the first entry that yields the class, so the nonexistent entry listed
     * after it is never consulted.
     */
    public void testBadLoadClassFromFileSystemWithANonExistingPath()throws Exception{
        String className = "test.handler.FileSystemTarget";
        Vector classPath = new Vector();
        classPath.add("./testClasses/three");
        classPath.add("./doesnotexist");
        ClassPathLoader cpl = new ClassPathLoader(classPath);
        Class foundClass = cpl.loadClass(className);
        Object instance = foundClass.newInstance();
        assertEquals("hello",((NonStaticTarget)instance).getHello() );           
    }    
    
    /**
     * java.lang.String is resolved by the parent loader before findClass runs, so this passes with
     * an empty class path.
     */
    public void testNoArgConstructor() throws Exception{
        ClassPathLoader cpl = new ClassPathLoader();
        Class loadedClass = cpl.loadClass("java.lang.String");
        Assert.assertTrue(loadedClass != null );                
    }

    /**
     * Any class Hello refers to is also resolved through this loader, which scans every entry. A
     * referenced class can therefore come from a different entry than Hello.
     */
    public void testLoadTwoDependentClassesFromDifferentLocations()throws Exception{
        String className = "test.tool.Hello";
        Vector classPath = new Vector();
        classPath.add("./testClasses/one");
        classPath.add("./testClasses/two");
        ClassPathLoader cpl = new ClassPathLoader(classPath);
        Class foundClass = cpl.loadClass(className);
        Object instance = foundClass.newInstance();
        assertEquals("hello",instance.toString() );            
    }
    
    /**
     * This is the same case as above, but the two entries are joined with File.pathSeparator and
     * split apart again by the String constructor.
     */
    public void testLoadTwoDependentClassesFromDifferentLocationsWithMultiClasspath()throws Exception{
        String className = "test.tool.Hello";
        StringBuffer classPath = new StringBuffer("./testClasses/one");
        classPath.append(File.pathSeparator+"./testClasses/two");
        ClassPathLoader cpl = new ClassPathLoader(classPath.toString());
        Class foundClass = cpl.loadClass(className);
        Object instance = foundClass.newInstance();
        assertEquals("hello",instance.toString() );            
    }    
}
