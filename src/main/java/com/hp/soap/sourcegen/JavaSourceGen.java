/*
 * Generates Java source files from a web service description, with a subclass choosing which
 * sources a CodeGenerator yields and which tool name usage prints. commandLine parses the options
 * and loads the description, either from the -wsdl text or by reading the URL. It then builds
 * mParser through ServiceParserFactory and calls generateSourceFile, which gets a generator from
 * getCodeGenerator and writes each returned filename/source pair to disk. mParser must be set
 * before getCodeGenerator runs, and getCodeGenerator must run before mProxyFileName means
 * anything. Errors are printed to standard error, recorded as a shared last message, and reported
 * as SUCCESS or FAILURE codes.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.util.FileIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public abstract class JavaSourceGen {

    /**
     * Return codes of commandLine and generateSourceFile: 0 means the sources were written, 1
     * means an error was reported.
     */
    static final int SUCCESS = 0;
    static final int FAILURE = 1;

    /**
     * Static, so the last error message is shared by every instance; error overwrites it and
     * getErrorMessage reads it.
     */
    private static String mErrorMessage;
    
    // options that can be set on the command line:
    private String mOptionPackageName   = null;
    /**
     * Raw description text from the -wsdl option; when set it is used in place of reading
     * mOptionUrl.
     */
    private String mOptionCommandLineWSDL = null;
    private boolean mOptionVerbose      = false;
    /**
     * First argument that is not an option; parseOptions rejects any later plain argument.
     */
    private URL mOptionUrl;
    /**
     * Set by the Element constructor or by commandLine; getCodeGenerator dereferences it, so the
     * no-argument constructor needs commandLine to run first.
     */
    protected WSDLParser mParser;
    /**
     * Set by getCodeGenerator to the generator's class name plus ".java", and used in messages.
     */
    protected String    mProxyFileName;

    /**
     * Constructs an empty JavaSourceGen
    */
    public JavaSourceGen() {
        mOptionUrl = null;
    }

    /**
    * Constructs a parser.
    *
    * @param serviceDescription the root element of a Web Services Description document.
    */
    public JavaSourceGen(Element serviceDescription) throws JavaSourceGenerationException {
        mParser = ServiceParserFactory.makeParser(serviceDescription);
    }

    /**
    * Supports normal command line processing. May parse options in argument
    * list and output error or prompt messages.
    *
    * @param args command line arguments for the current application.
    */
    public int commandLine(String[] args) {
        Element wsdl = null;

        // An empty argument array prints usage and fails before any option is parsed.
        if(args.length < 1) {
            usage();
            System.err.println("The URL argument is required.");
            return FAILURE;
        }

        try {
            parseOptions(args);
            // Allow for the wsdl file to be input on the command line,
            // bypassing the URL.
            if(mOptionCommandLineWSDL != null) {
                // The -wsdl text takes precedence, so a URL given alongside it is parsed but never
                // read.
                wsdl = XMLUtilPortingLayer.stringToElement(mOptionCommandLineWSDL);
            } else {
                wsdl = readXML(mOptionUrl);
            }
            mParser = ServiceParserFactory.makeParser(wsdl);

            int rc =  generateSourceFile(mOptionPackageName);
            // The success message is printed only when -v or -verbose was given and every file was
            // written.
            if (mOptionVerbose && (rc==SUCCESS))
                {
                System.out.println("Successfully created: " + getProxyFileName());
                }
            return rc;
            }

        // parseOptions.
        catch (MalformedURLException e) {
            // Only option errors pass true, so usage is printed again just for mistakes in the
            // command line.
            error("Malformed URL: " + e.getMessage(), e, true);
            return FAILURE;
        } catch (IllegalArgumentException e) {
            error(e.getMessage(), e, true);
            return FAILURE;
        }

        // generateSourceFile.
        catch (JavaSourceGenerationException e) {
            error("Error generating proxy: " + e.getMessage(), e, false);
            return FAILURE;
            }

        // readXML.
        catch (UnknownHostException e) {
                // UnknownHostException is a subclass of IOException, so it must be caught first or
                // its catch would be unreachable.
                error("Unknown host in: " + mOptionUrl, e, false);
                return FAILURE;
            }
        catch (IOException e) {
                error("Service description is not available at: " + mOptionUrl, e, false);
                return FAILURE;
            }
        catch (SAXException e) {
                error("Error parsing service description, document is not xml or is malformed xml at: " + mOptionUrl, e, false);
                return FAILURE;
            }
    }

    /**
     * This shorter form never prints usage; generateSourceFile uses it for failures that are not
     * command-line mistakes.
     */
    private void error(String errorMessage, Throwable throwable) {
        error(errorMessage, throwable, false);
    }

    private void error(String errorMessage, Throwable throwable, boolean printUsage) {
        if (printUsage) {
            usage();
        }

        mErrorMessage = errorMessage;
        System.err.println(errorMessage);
    }

    Hashtable generateJavaSources() throws MalformedURLException, TypeUnsupportedException, JavaSourceGenerationException {
        return generateJavaSources(getCodeGenerator(null));
    }

    protected abstract Hashtable generateJavaSources(CodeGenerator codeGen)
            throws MalformedURLException, TypeUnsupportedException, JavaSourceGenerationException;

    Hashtable generateJavaSources(String packageName) throws MalformedURLException, TypeUnsupportedException, JavaSourceGenerationException {
        return generateJavaSources(getCodeGenerator(packageName));
    }

    /**
     * Exceptions other than JavaSourceGenerationException become a FAILURE code plus a message;
     * JavaSourceGenerationException from getCodeGenerator or the subclass propagates to the
     * caller.
     */
    int generateSourceFile(String packageName) throws JavaSourceGenerationException {

        CodeGenerator codeGen;
        Hashtable javaSources;
        try {
            codeGen = getCodeGenerator(packageName);
            javaSources = generateJavaSources(codeGen);

            // Hashtable enumeration order is not defined, so files are written in no fixed order;
            // if one write throws, files written before it stay on disk.
            Enumeration e = javaSources.keys();
            while (e.hasMoreElements()) {
                String filename = (String) e.nextElement();
                String sourceText = (String) javaSources.get(filename);
                writeToFile(sourceText, filename);
            }

            // The non-RPC warning is printed only after all files are written and does not change
            // the SUCCESS result.
            if (!codeGen.isRPCStyle()) {

                String message =

                        ("WARNING: The WSDL for the specified web service is not style=rpc." + ConstantsPortingLayer.NL +
                        "This WsdlToClientProxy utility's support for non-RPC style WSDL" + ConstantsPortingLayer.NL +
                        "(such as style=document) is limited to primitives such as" + ConstantsPortingLayer.NL +
                        "integers, floats, and strings - but not structs." + ConstantsPortingLayer.NL +
                        "For fuller parameter type support, please" + ConstantsPortingLayer.NL +
                        "change the web service to generate WSDL with operation style=rpc.");

                warning( message);
                }
            return SUCCESS;
            }
        catch (MalformedURLException e) {
            error( "Webservice address uri is malformed: " + e.getMessage(), e);
            return FAILURE;
            }
        catch (TypeUnsupportedException e) {
            error( "Service description contains unsupported parameters or return type.", e );
            return FAILURE;
            }
        catch (IOException e) {
            error( "fail to write to file: " + getProxyFileName(), e );
            return FAILURE;
            }
    }

    /**
     * A WSDLParseException from the parser is rethrown as JavaSourceGenerationException so callers
     * deal with one exception type.
     */
    CodeGenerator getCodeGenerator(String packageName)
            throws MalformedURLException, TypeUnsupportedException, JavaSourceGenerationException {

        CodeGenerator proto;
        try {
            proto = mParser.getCodeGenerator();
            }
        catch (WSDLParseException e) {
            throw new JavaSourceGenerationException(e.getMessage());
            }

        // The file name comes from the class name alone, before any package is set, e.g. class
        // StockQuote gives "StockQuote.java" whatever the package.
        mProxyFileName = proto.getClassName() + ".java";
        if (packageName != null) {
            proto.setPackageName(packageName);
        }
        return proto;
    }

    String getErrorMessage() {
        return mErrorMessage;
    }

    private String getProxyFileName() {
        return mProxyFileName;
    }

    private void parseOptions(String[] args) throws MalformedURLException, IllegalArgumentException {
        for (int arg=0; arg< args.length; arg++) {
            if( args[arg].equals("-package")) {
                arg++;
                mOptionPackageName = args[arg];
                }
            else if( args[arg].equals("-wsdl")) {
                arg++;
                mOptionCommandLineWSDL = args[arg];
            }
            else if( args[arg].equals("-v") || args[arg].equals("-verbose")) {
                mOptionVerbose = true;
            }
            else if (mOptionUrl!=null) {
                throw new IllegalArgumentException( "Unknown argument in command line: " + args[arg]);
            }
            else {
                mOptionUrl = new URL(args[arg]);
            }
        }
    }

    /**
     * Reads the whole stream into a byte array, doubling the buffer whenever it fills, e.g. 1500
     * bytes fill 1024, grow to 2048, then the last 476 are read and offset ends at 1500.
     */
    Element readXML(URL url) throws IOException, SAXException {
        InputStream input = url.openStream();

        // grab the WSDL document
        byte[] doc = new byte[1024];
        int offset = 0;
        int bytesRead = 0;

        while( (bytesRead = input.read(doc, offset, doc.length - offset)) != -1) {
            offset = offset + bytesRead;
            // Growing as soon as the buffer is full matters: a read asking for zero bytes returns
            // 0, not -1, so the loop would never end.
            if(offset == doc.length) {  // we need a bigger buffer
                byte[] newDoc = new byte[2*doc.length];
                System.arraycopy(doc, 0, newDoc, 0, offset);
                doc = newDoc;
            }
        }

        input.close();
        // Trims the buffer to the bytes actually read so the parser does not see the unused zero
        // tail.
        byte[] finalDoc = new byte[offset];
        System.arraycopy(doc, 0, finalDoc, 0, offset);
        SoapDOMPortingLayer reader = new SoapDOMPortingLayer(finalDoc);
        return reader.getRoot();
    }

    /**
     * Supplies the name printed at the start of the usage line.
     */
    public abstract String toolname();

    private void usage( ) {
        System.err.println("Usage: " + toolname()
	    + " [-package <packagename>] <http://service_description_URL>");
        }

    private void warning(String warningMessage) {
        System.err.println(warningMessage);
    }

    private static void writeToFile(String javaSource, String fileName) throws IOException {

        // The file path is resolved as FileIO resolves it (against the soap directory), and any
        // existing file is deleted before it is written.
        File file = new FileIO(fileName).getFile();
        file.delete();
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.print(javaSource);
        // Closing flushes the PrintWriter; without it buffered source text might never reach the
        // file.
        out.close();
        }

} //end JavaSourceGen
