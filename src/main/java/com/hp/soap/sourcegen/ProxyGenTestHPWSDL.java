/*
 * Tests the generator that turns a WSDL service description into Java client proxy source. Most
 * tests reflect a method from a handler class and describe it with WSDLWriter or WSDLGenerator.
 * They parse that text into a DOM, hand the root element to ProxyGen, and match the generated text
 * against golden snippets. Other tests call ProxyGen.commandLine with missing, unreachable or
 * malformed input, capture System.err and check for exit code 1 and the expected message.
 * File-based tests work in the current directory and delete the files they create.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.SoapServer;
import com.hp.soap.description.WSDLWriter;
import com.hp.soap.servlet.MessageEndpoint;
import com.hp.soap.util.FileIO;
import com.hp.soap.xml.SoapDOM;
import com.hp.soap.xml.XMLUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import junit.framework.Assert;

import org.w3c.dom.Element;

import test.tool.SoapTestCase;
import test.tool.WSDLGenerator;

import static com.hp.soap.util.SoapConstants.NL;

/**
 * Each golden snippet is built with NL between lines, so a match depends on the generator using
 * the same line separator and the exact indentation of four and eight spaces.
 */
public class ProxyGenTestHPWSDL extends SoapTestCase
{
   /**
    * Endpoint path used by makeDefaultWSDL; testSuccessfulGeneration expects it appended after
    * host and port in the proxy constructor's URL.
    */
   private static final String DEFAULT_URL = "/test/PrimitiveType";
   private static final String DEFAULT_METHOD1 = "setField";
   private static final String DEFAULT_METHOD2 = "getString";
   private static final Class[] DEFAULT_PARAMS =
                             new Class[] {String.class};

   /**
    * Throws clause that the generator attaches to every remote method in the golden snippets; it
    * is spliced in after eight spaces of indentation on the line following each signature.
    */
   private static final String THROWS_EXCEPTIONS = 
              "throws SoapException, SoapClientException, " +
              "com.hp.soap.handlerAPI.SerializationException, " +
              "java.io.IOException";

   /**
    * Static, so it lives across test instances: JUnit creates a new instance per test method, and
    * setUp only builds the server the first time.
    */
   private static SoapServer mServer = null;

   public ProxyGenTestHPWSDL(String name)
   {
      super(name);
   }

   /**
    * Describes one method of the handler class as WSDL, parses the text back into a DOM and
    * generates proxy sources from its root. The result's string form holds every generated file,
    * so tests search it for substrings instead of picking out a single file.
    */
   public String generateProxyCode(Class handlerClass,
                                      String method,
                                      Class[] params) throws Exception
   {
      WSDLWriter sdl = WSDLGenerator.generateWSDL(handlerClass, method, params);

      SoapDOM dom = new SoapDOM(sdl.getRepresentation());
      ProxyGen proxyGen = new ProxyGen(dom.getRoot());

      return proxyGen.generateJavaSources().toString();
   }

   /**
    * Same as the three-argument form, but renames the generated parameters before parsing. The
    * WSDL names parameters arg1, arg2 and so on. Each pass replaces only the first occurrence of
    * "arg" + (i+1), so argNames[0] replaces arg1 and argNames[1] replaces arg2. With
    * {"one","two"}, the proxy signature becomes (byte one, byte two).
    */
   public String generateProxyCode(Class handlerClass,
                                      String method,
                                      Class[] params,
                                      String argNames[]) throws Exception
   {
      WSDLWriter sdl = WSDLGenerator.generateWSDL(handlerClass, method, params);

      String wsdlrep = sdl.getRepresentation();
      // Names are applied in array order; an argNames array shorter than the parameter count
      // leaves the remaining argN names unchanged.
      for (int i=0; i<argNames.length; i++) 
      {
         String target = "arg" + (i+1);
         wsdlrep = replaceFirst(wsdlrep, target, argNames[i]);
      }

      SoapDOM dom = new SoapDOM(wsdlrep);
      ProxyGen proxyGen = new ProxyGen(dom.getRoot());

      return proxyGen.generateJavaSources().toString();
   }

   public void setUp()
   {
     // Lazy creation keeps a single SoapServer for the whole run instead of one per test.
     if (mServer == null)
        mServer = new SoapServer();
   }

   /**
    * The endpoint path "toUpper" equals the method name, and generation is expected to throw
    * JavaSourceGenerationException for that description.
    */
   public void testBadProxyWithSameClassAndMethodNames() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.RPCTarget");
      Class[] params = {String.class};
      String method = "toUpper";
      Method m = handlerClass.getMethod(method, params);
      // Host, port and path here are only written into the description; no connection is made.
      MessageEndpoint endPoint = new MessageEndpoint("localhost", 80, "toUpper");
      WSDLWriter wsdl = new WSDLWriter(endPoint);
      wsdl.addMethod(m);
      String wsdlText = wsdl.getRepresentation();

      try
      {
         ProxyGen proxyGen = new ProxyGen(new SoapDOM(wsdlText).getRoot());
         proxyGen.generateJavaSources();
         // Reached only when generateJavaSources returned normally, which is the failure case for
         // this test.
         assertMissingException();
      }
      catch (JavaSourceGenerationException expected) {}
   }

   public void testBadSdlWithUnsupportedType() throws Exception
   {
      // Replacing the first "xsd:int" (setField's int parameter) with an undefined type makes the
      // generator look for a complexType named tni and fail.
      String sdl = replaceFirst(makeDefaultWSDL(), "xsd:int", "xsd:tni");
      try
      {
         ProxyGen proxyGen = new ProxyGen((new SoapDOM(sdl)).getRoot());
         proxyGen.generateJavaSources();
         assertMissingException();
      }
      catch (JavaSourceGenerationException jsge)
      {
         // The exception text must name the missing type exactly as it appears after the xsd
         // prefix.
         assertString1InString2("complexType name='tni' not found", jsge.toString());
      }
   }

   /**
    * Checks renamed parameters end to end: the names appear in the signature, in the names array
    * passed to invokeRemoteMethod and in the boxing expressions.
    */
   public void testGenerateMethodWithArgNames() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.PrimitiveType");
      Class<?>[] params = {byte.class, byte.class};
      String method = "callTwoArgs";

      String proxyCode =
            generateProxyCode(handlerClass,method,params,
                new String[] {"one","two"});

      // Primitive byte arguments are boxed with new Byte(...) for the Object[] array, while their
      // declared types stay byte.class in the Class[] array.
      String goldenOfJavaProxy =
            "    public void callTwoArgs(byte one, byte two)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        invokeRemoteMethod(void.class, \"callTwoArgs\", new Class[] { " +
            "byte.class, byte.class }, " +
            "new String[] { \"one\", \"two\" }, " +
            "new Object[] { new Byte(one), new Byte(two) }, \"http://tempuri.org/\" );" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy,proxyCode);
   }

   public void testGenerateMethodWithArrayArgument() throws Exception
   {

      Class handlerClass = Class.forName("test.handler.ArrayType");
      // "[Ljava.util.Date;" is the JVM binary name for java.util.Date[]; Class.forName needs this
      // form for array types.
      Class<?>[] params = { Class.forName("[Ljava.util.Date;") };
      String method = "setDateArray";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      // Array and object arguments go into the Object[] array unwrapped, and the array type keeps
      // its fully qualified element name.
      String goldenOfJavaProxy =
            "    public void setDateArray(java.util.Date[] arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        invokeRemoteMethod(void.class, \"setDateArray\", " +
            "new Class[] { java.util.Date[].class }, " +
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy,proxyCode);
   }

   public void testGenerateMethodWithDateInOut() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.PrimitiveType");
      Class<?>[] params = { Class.forName("java.util.Date") };
      String method = "processDate";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      // A non-primitive return is produced by casting invokeRemoteMethod's result directly to the
      // declared type.
      String goldenOfJavaProxy =
            "    public java.util.Date processDate(java.util.Date arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        return (java.util.Date)invokeRemoteMethod(java.util.Date.class, \"processDate\", " +
            "new Class[] { java.util.Date.class }, " +
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy,proxyCode);
   }

   public void testGenerateMethodWithDoubleReturn() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.PrimitiveType");
      // An empty params array selects the no-argument overload; the golden snippet then has empty
      // Class, String and Object arrays, each rendered with two spaces between the braces.
      Class<?>[] params = {};
      String method = "getDoubleField1";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      // A primitive double return is cast to Double and unwrapped with doubleValue(), since
      // invokeRemoteMethod returns an Object.
      String goldenOfJavaProxy =
            "    public double getDoubleField1()" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        return ((Double)invokeRemoteMethod(double.class, \"getDoubleField1\", " +
            "new Class[] {  }, " +
            "new String[] {  }, " +
            "new Object[] {  }, " +
            "\"http://tempuri.org/\" )).doubleValue();" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy,proxyCode);
   }

   /**
    * Covers every primitive kind plus String in one call. Each primitive gets its own wrapper:
    * boolean becomes Boolean, int becomes Integer, and so on. The String argument is passed
    * through unchanged.
    */
   public void testGenerateMethodWithEightArgs() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.PrimitiveType");
      Class<?>[] params =
         {String.class,boolean.class,int.class,short.class,byte.class,
          long.class,float.class,double.class};
      String method = "callEightArgs";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      String goldenOfJavaProxy =
             "    public void callEightArgs(String arg1, boolean arg2, int arg3, short arg4, byte arg5, long arg6, float arg7, double arg8)" + NL +
             "        " + THROWS_EXCEPTIONS + NL +
             "    {" + NL +
             "        invokeRemoteMethod(void.class, \"callEightArgs\", " +
               "new Class[] { String.class, boolean.class, int.class, short.class, " +
               "byte.class, long.class, float.class, double.class }, " +
               "new String[] { \"arg1\", \"arg2\", \"arg3\", \"arg4\", \"arg5\", \"arg6\", \"arg7\", \"arg8\" }, " +
               "new Object[] { arg1, new Boolean(arg2), new Integer(arg3), new Short(arg4), " +
               "new Byte(arg5), new Long(arg6), new Float(arg7), new Double(arg8)" +
               " }, \"http://tempuri.org/\" );" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy,proxyCode);
   }

   public void testGenerateMethodWithPrimitiveArrayReturn() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.ArrayType");
      // Primitive arrays are objects, so unlike a scalar primitive return, short[] is produced by
      // a plain cast with no unwrapping call.
      Class<?>[] params       = {};
      String method = "getShortArray";
      String proxyCode = generateProxyCode(handlerClass,method,params);

      String goldenOfJavaProxy =
            "    public short[] getShortArray()" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        return (short[])invokeRemoteMethod(short[].class, \"getShortArray\", " +
            "new Class[] {  }, " +
            "new String[] {  }, " +
            "new Object[] {  }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy,proxyCode);
   }

   public void testGenerateMethodWithStringArrayReturn() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.ArrayType");
      Class<?>[] params       = {};
      String method = "getStringArray";
      String proxyCode = generateProxyCode(handlerClass,method,params);

      String goldenOfJavaProxy =
            "    public String[] getStringArray()" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        return (String[])invokeRemoteMethod(String[].class, \"getStringArray\", " +
            "new Class[] {  }, " +
            "new String[] {  }, " +
            "new Object[] {  }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy,proxyCode);
   }

   /**
    * A struct parameter causes the generator to emit a class for it as well. Point3D appears under
    * its simple name, and each of its fields becomes a public member in declaration order.
    */
   public void testGenerateMethodWithStructArgument() throws Exception
   {

     Class handlerClass = Class.forName("test.handler.StructRPCTarget");
     Class<?>[] params  = { Class.forName("test.handler.Point3D") };
     String method      = "setPoint3D";

     String proxyCode = generateProxyCode(handlerClass,method,params);

     String goldenOfJavaProxy =
            "    public void setPoint3D(Point3D arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        invokeRemoteMethod(void.class, \"setPoint3D\", " +
            "new Class[] { Point3D.class }, " +
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

     String goldenOfStruct = 
         "class Point3D {" + NL +
         "    public int x;" + NL +
         "    public int y;" + NL +
         "    public int z;" + NL +
         "}";
     assertString1InString2(goldenOfJavaProxy,proxyCode);
     assertString1InString2(goldenOfStruct, proxyCode);
   }

   /**
    * Argument and return are two different structs: java.awt.Point in and Point3D out. Both
    * generated classes must appear, and the Once checks here also cover the method itself.
    */
   public void testGenerateMethodWithStructArgumentAndReturnType() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.StructRPCTarget");
      // java.awt.Point is treated as a struct with only x and y, and is emitted without its
      // package, as class Point.
      Class<?>[] params = { Class.forName("java.awt.Point") };
      String method = "setPointAndGetPoint3D";

     String proxyCode = generateProxyCode(handlerClass,method,params);

     String goldenOfJavaProxy =
            "    public Point3D setPointAndGetPoint3D(Point arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        return (Point3D)invokeRemoteMethod(Point3D.class, \"setPointAndGetPoint3D\", " +
            "new Class[] { Point.class }, " +
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

     String goldenOfStruct1 =
         "class Point3D {" + NL +
         "    public int x;" + NL +
         "    public int y;" + NL +
         "    public int z;" + NL +
         "}";

     String goldenOfStruct2 =
         "class Point {" + NL +
         "    public int x;" + NL +
         "    public int y;" + NL +
         "}";

     assertString1InString2Once(goldenOfJavaProxy, proxyCode);
     assertString1InString2Once(goldenOfStruct1, proxyCode);
     assertString1InString2Once(goldenOfStruct2, proxyCode);
   }

   public void testGenerateMethodWithStructReturnType() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.StructRPCTarget");
      Class<?>[] params = {};
      String method = "getPoint3D";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      String goldenOfJavaProxy =
            "    public Point3D getPoint3D()" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        return (Point3D)invokeRemoteMethod(Point3D.class, \"getPoint3D\", " +
            "new Class[] {  }, " +
            "new String[] {  }, " +
            "new Object[] {  }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      String goldenOfStruct = 
         "class Point3D {" + NL +
         "    public int x;" + NL +
         "    public int y;" + NL +
         "    public int z;" + NL +
         "}";

     assertString1InString2(goldenOfJavaProxy,proxyCode);
     assertString1InString2(goldenOfStruct, proxyCode);
   }

   /**
    * Both parameters share the Point3D type, yet the class for it must be generated only once.
    */
   public void testGenerateMethodWithTwoStructArguments() throws Exception
   {

      Class handlerClass = Class.forName("test.handler.StructRPCTarget");
      Class<?>[] params = { Class.forName("test.handler.Point3D"),
                           Class.forName("test.handler.Point3D")};
      String method = "setPoint3DTwice";

     String proxyCode = generateProxyCode(handlerClass,method,params);

     String goldenOfJavaProxy =
            "    public void setPoint3DTwice(Point3D arg1, Point3D arg2)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        invokeRemoteMethod(void.class, \"setPoint3DTwice\", " +
            "new Class[] { Point3D.class, Point3D.class }, " +
            "new String[] { \"arg1\", \"arg2\" }, " +
            "new Object[] { arg1, arg2 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

     String goldenOfStruct =
         "class Point3D {" + NL +
         "    public int x;" + NL +
         "    public int y;" + NL +
         "    public int z;" + NL +
         "}";

     assertString1InString2Once(goldenOfJavaProxy, proxyCode);
     assertString1InString2Once(goldenOfStruct, proxyCode);
   }

   /**
    * Captures System.err in an autoflushing PrintStream so the usage text written by commandLine
    * can be read back from the buffer.
    */
   public void testNoArguments() throws Exception
   {
      ByteArrayOutputStream baout = new ByteArrayOutputStream();

      PrintStream errOrig = System.err;

      System.setErr(new PrintStream(baout, true));

      // With no arguments, commandLine is expected to report usage and return 1 rather than throw.
      int rc = new ProxyGen().commandLine(new String[] {});

      Assert.assertEquals(1, rc);

      // The original stream is put back before the buffer is read, so later tests write to the
      // real System.err.
      System.setErr( errOrig );

      String errorLog = baout.toString();
      assertString1InString2("Usage",  errorLog);
   }

   public void testNonExistingURL() throws Exception
   {
      ByteArrayOutputStream baout = new ByteArrayOutputStream();

      PrintStream errOrig = System.err;

      System.setErr(new PrintStream(baout, true));
      // Host under the reserved example domain, expected to serve no description; the error must
      // echo the URL.
      String url = "http://buildhost.example/someSdl";
      int rc = new ProxyGen().commandLine(new String[] {url});

      Assert.assertEquals(1,rc);

      System.setErr( errOrig );

      String errorLog = baout.toString();
      assertString1InString2("Service description is not available at: " + url,errorLog);
   }

   /**
    * Runs the command-line path on a file. It writes the default WSDL to PrimitiveType.sdl and
    * passes it as a file URL with -package customPackage. It then reads the PrimitiveType.java
    * produced in the current directory.
    */
   public void testPackageArgument() throws Exception
   {
      String wsdl =  makeDefaultWSDL();
      FileIO sdl = new FileIO("PrimitiveType.sdl");
      // Stale files are removed first, so the content read afterwards can only come from this run.
      sdl.delete();
      sdl.appendEntry(wsdl);

      FileIO java = new FileIO("PrimitiveType.java");
      java.delete();

      boolean rc;

      try
      {
         new ProxyGen().commandLine(new String[] {"-package","customPackage","file:///"+sdl.getPathName()});
         String javaProxy = java.getContent();

         String golden = "package customPackage;" + NL;
         assertString1InString2(golden, javaProxy);
      }
      finally
      {
         sdl.delete();
         // The delete result is asserted, so this also fails if the generator never wrote
         // PrimitiveType.java.
         rc = java.delete();
         Assert.assertTrue(""+java.getPathName()+" was not deleted.", rc);
      }
   }

   /**
    * Compares the complete output of the default description exactly. Because the description
    * holds two methods, both must appear in the order they were added.
    */
   public void testSuccessfulGeneration() throws Exception
   {
      String hostname = "myserver";
      int port = 100;

      String wsdl = makeDefaultWSDL();

      SoapDOM sdo = new SoapDOM(wsdl);
      ProxyGen proxyGen = new ProxyGen(sdo.getRoot());
      String javaProxy = proxyGen.generateJavaSources().toString();

      String goldenOfJavaProxy =
           "package " + hostname + ";" + NL +
           NL +
           "import java.net.*;" + NL +
           "import com.hp.soap.client.*;" + NL +
           NL +
           "public class PrimitiveType extends WebServiceProxy" + NL +
           "{" + NL +
           "    public PrimitiveType()" + NL +
           "        throws MalformedURLException" + NL +
           "    {" + NL +
           "        this(null);" + NL +
           "    }" + NL +
           NL +
           "    public PrimitiveType(URL proxyURL)" + NL +
           "        throws MalformedURLException" + NL +
           "    {" + NL +
           "        super( \"http://tempuri.org/\", new URL(\""+
                          "http://" + hostname + ":" + port + DEFAULT_URL+"\"), proxyURL );" + NL +
           "    }" + NL +
           NL +
           "    public void setField(int arg1)" + NL +
           "        " + THROWS_EXCEPTIONS + NL +
           "    {" + NL +
           "        invokeRemoteMethod(void.class, \"setField\", " +
           "new Class[] { int.class }, " +
           "new String[] { \"arg1\" }, " +
           "new Object[] { new Integer(arg1) }, " +
           "\"http://tempuri.org/\" );" + NL +
           "    }" + NL +
           NL +
           "    public int getIntField1()" + NL +
           "        " + THROWS_EXCEPTIONS + NL +
           "    {" + NL +
           "        return ((Integer)invokeRemoteMethod(int.class, \"getIntField1\", " +
           "new Class[] {  }, " +
           "new String[] {  }, " +
           "new Object[] {  }, " +
           "\"http://tempuri.org/\" )).intValue();" + NL +
           "    }" + NL +
           NL +
           "}" +
           " // PrimitiveType" + NL;

      // The expected value is shaped like a one-entry map printed as {file=source}, keyed by the
      // generated file name PrimitiveType.java.
      assertEquals("{PrimitiveType.java="+goldenOfJavaProxy + "}", javaProxy);
   }

   public void testWithChangedPackageName() throws Exception
   {
      String wsdl =  makeDefaultWSDL();
      SoapDOM sdo = new SoapDOM(wsdl);
      ProxyGen proxyGen = new ProxyGen(sdo.getRoot());
      String packageName = "customPackage";
      // The overload with a package name replaces the host-derived default shown in
      // testSuccessfulGeneration.
      String javaProxy = proxyGen.generateJavaSources(packageName).toString();
      String golden = "package " + packageName + ";" + NL;
      assertString1InString2(golden, javaProxy);
   }

   public void testWithUnknownHostUrl() throws Exception
   {
      ByteArrayOutputStream baout = new ByteArrayOutputStream();
      PrintStream errOrig = System.err;

      System.setErr(new PrintStream(baout, true));
      String url = "http://abcdefghi-3114-nowhere.com/someSdl";
      int rc = new ProxyGen().commandLine(new String[] {url});
     
      Assert.assertEquals( 1,rc);

      System.setErr( errOrig );

      String errorLog = baout.toString();
      assertString1InString2("Unknown host in: "+url, errorLog);
   }

   /**
    * Builds the description shared by several tests: setField(int) and getIntField1() of
    * test.handler.PrimitiveType, on endpoint myserver, port 100, path DEFAULT_URL. The methods are
    * added in that order, which fixes their order in the generated proxy.
    */
   private String makeDefaultWSDL() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.PrimitiveType");
      Class<?>[] params = {int.class};
      String method = DEFAULT_METHOD1;
      Method setField = handlerClass.getMethod(method,params);
      handlerClass = Class.forName("test.handler.PrimitiveType");
      Method getField = handlerClass.getMethod("getIntField1");
      MessageEndpoint endPoint  = new MessageEndpoint("myserver",100,DEFAULT_URL);
      WSDLWriter wsdl = new WSDLWriter(endPoint);
      wsdl.addMethod(setField);
      wsdl.addMethod(getField);
      return wsdl.getRepresentation();
   }

   public void testGenerateMethodReturningNestedStructArgument() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.StructRPCTarget");
      // Null params is handed to the generator as is; the golden snippet shows the no-argument
      // method getNestedPoint3D.
      Class<?>[] params  = null;
      String method      = "getNestedPoint3D";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      String goldenOfJavaProxy =
            "    public NestedPoint3D getNestedPoint3D()" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        return (NestedPoint3D)invokeRemoteMethod(NestedPoint3D.class, \"getNestedPoint3D\", " +
            "new Class[] {  }, " +
            "new String[] {  }, " +
            "new Object[] {  }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      // NestedPoint3D has a struct-typed field point, so the generator must follow it and also
      // emit Point.
      String goldenOfStruct1 = 
        "class NestedPoint3D {" + NL +
        "    public Point point;" + NL +
        "    public int z;" + NL +
        "}";

      String goldenOfStruct2 =   
        "class Point {" + NL +
        "    public int x;" + NL +
        "    public int y;" + NL +
        "}";

     assertString1InString2(goldenOfJavaProxy,proxyCode);
     assertString1InString2(goldenOfStruct1, proxyCode);
     assertString1InString2(goldenOfStruct2, proxyCode);
   }

   public void testGenerateMethodWithNestedStructArgument() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.StructRPCTarget");
      Class<?>[] params  = { Class.forName("test.handler.NestedPoint3D") };
      String method      = "setNestedPoint3D";

     String proxyCode = generateProxyCode(handlerClass,method,params);
  
     String goldenOfJavaProxy =
            "    public void setNestedPoint3D(NestedPoint3D arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        invokeRemoteMethod(void.class, \"setNestedPoint3D\", " +
            "new Class[] { NestedPoint3D.class }, " +
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

     String goldenOfStruct1 = 
        "class NestedPoint3D {" + NL +
        "    public Point point;" + NL +
        "    public int z;" + NL +
        "}";

     String goldenOfStruct2 =   
        "class Point {" + NL +
        "    public int x;" + NL +
        "    public int y;" + NL +
        "}";

     assertString1InString2(goldenOfJavaProxy,proxyCode);
     assertString1InString2(goldenOfStruct1, proxyCode);
     assertString1InString2(goldenOfStruct2, proxyCode);
   }

   /**
    * NestedStruct has a field of its own type. Generating it must stop at the type already seen
    * and emit the class once, not loop or repeat it.
    */
   public void testGenerateMethodWithNestedStructArgumentContainingItself() throws Exception
   {
      Class handlerClass = Class.forName("test.handler.StructRPCTarget");
      Class<?>[] params  = { Class.forName("test.handler.NestedStruct") };
      String method      = "setNestedStruct";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      String goldenOfJavaProxy =
            "    public void setNestedStruct(NestedStruct arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            "    {" + NL +
            "        invokeRemoteMethod(void.class, \"setNestedStruct\", " +
            "new Class[] { NestedStruct.class }, " +
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      // The self-typed field keeps its simple name, NestedStruct, inside the class it belongs to.
      String goldenOfStruct1 = 
        "class NestedStruct {" + NL +
        "    public NestedStruct nestedStruct;" + NL +
        "}";

     assertString1InString2(goldenOfJavaProxy,proxyCode);
     assertString1InString2Once(goldenOfStruct1, proxyCode);
   }

   public void testGenerateProxy_fileExists()  throws Exception
   {
      String filename = "PrimitiveType.java";

      // Any leftover PrimitiveType.java is removed first; otherwise the exists check below could
      // pass without the generator writing anything.
      FileIO f = new FileIO(filename);
      if ( f.exists()  )
         f.delete();

      try
      {
         Class handlerClass = Class.forName("test.handler.PrimitiveType");
         Class<?>[] params = {byte.class,byte.class};
         String method = "callTwoArgs";
         WSDLWriter sdl = WSDLGenerator.generateWSDL(handlerClass, method, params);
         // This path parses with XMLUtil.stringToElement instead of SoapDOM, showing that ProxyGen
         // accepts a plain DOM Element.
         Element e = XMLUtil.stringToElement(sdl.getRepresentation());
         ProxyGen proxyGen = new ProxyGen(e);
         // The file is named after the service class, PrimitiveType.java, in the current
         // directory, whatever package name is given.
         proxyGen.generateSourceFile("xyz.abc");
         Assert.assertTrue("File "+ filename + " does not exist", f.exists());
      }
      finally
      {
         f.delete();
      }
   }

   public void testGenerateMethodWithArrayOfStructArgumentAndReturnType() throws Exception
   {

      Class handlerClass = Class.forName("test.handler.StructRPCTarget");
      // "[Ltest.handler.Point3D;" is the binary name of Point3D[]. The element struct must still
      // get its class, once, even though it appears only inside an array.
      Class<?>[] params = { Class.forName("[Ltest.handler.Point3D;") };
      String method = "echoPoint3DArray";

      String proxyCode = generateProxyCode(handlerClass,method,params);

      String goldenOfJavaProxy =
         "    public Point3D[] echoPoint3DArray(Point3D[] arg1)" + NL +
         "        " + THROWS_EXCEPTIONS + NL +
         "    {" + NL +
         "        return (Point3D[])invokeRemoteMethod(" +
         "Point3D[].class, \"echoPoint3DArray\", " +
         "new Class[] { Point3D[].class }, " +
         "new String[] { \"arg1\" }, " +
         "new Object[] { arg1 }, " +
         "\"http://tempuri.org/\" );" + NL +
         "    }";

     String goldenOfStruct1 =
         "class Point3D {" + NL +
         "    public int x;" + NL +
         "    public int y;" + NL +
         "    public int z;" + NL +
         "}";

     assertString1InString2Once(goldenOfJavaProxy, proxyCode);
     assertString1InString2Once(goldenOfStruct1, proxyCode);
   }


   /**
    * Restores System.err in finally, so a failed assertion cannot leave the stream redirected.
    */
   public void testBadDocument() throws Exception
   {
      PrintStream myErr = System.err;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(out);
      System.setErr(ps);
      try
      {
        // A reachable host with no description behind the root path must produce a plain message.
        // The text must contain no exception name or stack trace, and the usage text must not
        // appear.
        int retval = new ProxyGen().commandLine(new String[] {"http://localhost"});
        Assert.assertEquals( 1,retval);
        String errOutput = new String(out.toByteArray());
        assertString1InString2("Service description is not available at: ", errOutput);
        assertString1NotInString2("Exception", errOutput);
        assertString1NotInString2("Usage", errOutput);
      }
      finally
      {
         System.setErr(myErr);
      }
   }

   public void testBadNotXMLDocument() throws Exception
   {
      PrintStream myErr = System.err;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(out);
      System.setErr(ps);
      try
      {
        // -wsdl takes the description location as the next argument. Text that is not XML must be
        // reported as a parse error rather than as missing usage or a raw exception.
        int retval = new ProxyGen().commandLine(new String[] {"-wsdl", "this is text"});
        Assert.assertEquals( 1,retval);
        String errOutput = new String(out.toByteArray());
        assertString1InString2("Error parsing service description, document is not xml or is malformed xml at: ", errOutput);
        assertString1NotInString2("Exception", errOutput);
        assertString1NotInString2("Usage", errOutput);
      }
      finally
      {
         System.setErr(myErr);
      }
   }

   public void testBadURL() throws Exception
   {
      PrintStream myErr = System.err;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(out);
      System.setErr(ps);
      try
      {
        // A single-label host that cannot be resolved must be reported as an unknown host, again
        // without exception text.
        int retval = new ProxyGen().commandLine(new String[] {"http://xxx"});
        Assert.assertEquals( 1,retval);
        String errOutput = new String(out.toByteArray());
        assertString1InString2("Unknown host", errOutput);
        assertString1NotInString2("Exception", errOutput);
        assertString1NotInString2("Usage", errOutput);
      }
      finally
      {
         System.setErr(myErr);
      }
   }

   public void testGenerateMethodWith_2DArrayOfIntArgument() throws Exception
   {
      String methodName = "echoInt2D";
      // The same string serves as the declared type, the cast, the class literal and the Class[]
      // entry, so all four must come out as int[][].
      String covariant = "int[][]";
      String goldenOfJavaProxy =
            "    public " + covariant + " " + methodName + "(" + covariant +" arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            // note that covariant type is included in the return statement
            "    {" + NL +
            "        return (" + covariant + ")invokeRemoteMethod(" +
            covariant + ".class, \"" + methodName +"\", " +
            "new Class[] { " + covariant + ".class }, "+
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
            "\"http://tempuri.org/\" );" + NL +
            "    }";

      Class handlerClass = Class.forName("test.handler.EchoArray2D");
      // "[[I" is the binary name of int[][].
      Class<?>[] params = { Class.forName("[[I")};

      String proxyCode = generateProxyCode(handlerClass, methodName, params);
      assertString1InString2(goldenOfJavaProxy, proxyCode);
   }

   public void testGenerateMethodWith_2DArrayOfPointArgument() throws Exception
   {
      // now with awt.Point struct ----------
      Class handlerClass = Class.forName("test.handler.EchoArray2D");
      // "[[Ljava.awt.Point;" is the binary name of java.awt.Point[][]; the generator writes it
      // with the simple name Point.
      Class<?>[] params  = { Class.forName("[[Ljava.awt.Point;") };
      String method      = "echoPoint2D";

      String proxyCode = generateProxyCode(handlerClass, method, params);
     
      String goldenOfJavaProxy =
            "    public Point[][] echoPoint2D(Point[][] arg1)" + NL +
            "        " + THROWS_EXCEPTIONS + NL +
            // note that covariant type is included in the return statement
            "    {" + NL +
            "        return (Point[][])invokeRemoteMethod(" +
            "Point[][].class, \"echoPoint2D\", " +
            "new Class[] { Point[][].class }, " +
            "new String[] { \"arg1\" }, " +
            "new Object[] { arg1 }, " +
              "\"http://tempuri.org/\" );" + NL +
            "    }";

      assertString1InString2(goldenOfJavaProxy, proxyCode);
   }

   public void testToolname() throws Exception
   {
      // The tool name is checked as a substring, so surrounding text in the returned name does not
      // break the test.
      assertString1InString2("WSDLToClientProxy",(new ProxyGen()).toolname());
   }
}
