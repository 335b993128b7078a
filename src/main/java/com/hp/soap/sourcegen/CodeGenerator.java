/*
 * Gathers method generators and struct types for one web service and writes Java source text for
 * either a client proxy class extending WebServiceProxy or a plain skeleton class, plus one source
 * file per struct type. The package name is built from the service URL's host labels in reverse
 * order, and the class name comes from the last part of the URL path. The WSDL-driven constructor
 * makes a MethodGenerator for each operation, adds every struct type reached from return and
 * parameter types to a table keyed by name, and records the WSDL style. Both generate methods
 * return a table that maps file names to source text.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.type.ArrayType;
import com.hp.soap.type.StructType;
import com.hp.soap.type.TypeBase;
import com.hp.soap.util.SoapConstants;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is the main orchestrator of the creation of proxy source code.
 */
class CodeGenerator implements SoapConstants {

    /**
     * Delegating to the URL constructor first sets mClassName, which getMethodGenerator compares
     * with each operation name. Because structs are keyed by name, a struct used by several
     * operations is stored once. Throws MalformedURLException when webServiceURL cannot be parsed.
     */
    CodeGenerator(String webServiceURL, URL namespace, WSDLParser serviceParser, Vector methodList)
        throws MalformedURLException, TypeUnsupportedException, JavaSourceGenerationException
    {
        this(new URL(webServiceURL));
        Hashtable structs = new Hashtable();
        
        // Replaces the default namespace set by the delegated constructor.
        mNamespace = namespace;
        
        for( int i = 0; i < methodList.size(); i++ ) {
            Operation operation = (Operation) methodList.elementAt(i);
            
            MethodGenerator method = getMethodGenerator(serviceParser, operation);
            
            addMethod(method);
            
            TypeBase[] paramTypes = method.getParamTypes();
            TypeBase returnType = method.getReturnType();
            putStructs(structs, returnType, paramTypes);
        }
        
        // Replaces the empty default table with the structs gathered from every operation.
        setStructs(structs);
        
        // The style is read once all operations are processed; isRPCStyle depends on it.
        mWSDLStyle = serviceParser.getWSDLStyle();

    }
    
    /**
     *  Create the code generator and specify the URL of the web service for which
     * proxy code is generated. 
     * 
     * @param url the URL of the web service for which code should be generated.
     */
    public CodeGenerator(URL url) {
        // Both names come from the same URL: the package from the host and the class from the
        // path.
        makePackageName(url);
        makeClassName(url);
        mUrl = url;
        try {
            // A fixed default namespace that stays in place unless the WSDL constructor or another
            // caller sets mNamespace. The checked exception has to be caught even though the
            // literal is well formed.
            mNamespace = new URL("http://tempuri.org/"); // default namespace
        } catch ( MalformedURLException e ) {
            e.printStackTrace();
        }
    }
    
    /**
     *  Add the specified method to the list of methods for which source is to be
     * generated. 
     * 
     * @param meth the method to be added.
     */
    public void addMethod(MethodGenerator meth) {
        mMethods.addElement(meth);
    }
    
    /**
     * A null or empty package name writes no package statement, so the generated class lands in
     * the default package.
     */
    private void appendPackage(StringBuffer sb) {
        if ((mPackageName != null) && (mPackageName.length() > 0)) {
            sb
                .append("package ")
                .append(mPackageName)
                .append(";")
                .append(NL)
                .append(NL);
        }
    }
    
    /**
     * Writes two constructors for the generated class. The no-argument one passes a null proxy URL
     * to the second, which hands the namespace and service URL to the superclass as string
     * literals. It then registers each struct class with its target namespace, in the table's
     * enumeration order.
     */
    private void appendProxyConstructors(StringBuffer sb) {
        
        sb.append("    public ").append(mClassName).append("()").append(NL);
        sb.append("        throws MalformedURLException").append(NL);
        sb.append("    {").append(NL);
        sb.append("        this(null);").append(NL);
        sb.append("    }").append(NL).append(NL);
        
        sb.append("    public ").append(mClassName).append("(URL proxyURL)").append(NL);
        sb.append("        throws MalformedURLException").append(NL);
        sb.append("    {").append(NL);
        // The namespace and URL are written through their toString forms, so the generated code
        // re-creates the URL from that text at run time.
        sb
            .append("        super( \"")
            .append(mNamespace)
            .append("\", new URL(\"")
            .append(mUrl)
            .append("\"), proxyURL );")
            .append(NL);
           
        Enumeration e = mStructs.elements();
        while ( e.hasMoreElements() ) {
            StructType struct = (StructType) e.nextElement();
            sb.append("        setStructNamespace(")
                .append(struct.getName())
                .append(".class, \"");
            sb.append(struct.getTargetNamespace()).append("\");").append(NL);
        }
            
        sb.append("    }").append(NL).append(NL);
    }

    private String generateProxyMainSource()
        throws JavaSourceGenerationException
    {
        // 8192 is only a starting capacity; the buffer grows as needed.
        StringBuffer sb = new StringBuffer(8192);
        
        appendPackage(sb);
        
        sb
            .append("import java.net.*;")
            .append(NL)
            .append("import com.hp.soap.client.*;")
            .append(NL)
            .append(NL);
        
        sb
            .append("public class ")
            .append(mClassName)
            .append(" extends WebServiceProxy")
            .append(NL);
            
        sb.append("{").append(NL);

        appendProxyConstructors(sb);
        
        // Methods are written in the order addMethod received them.
        int len = mMethods.size();
        for ( int i = 0; i < len; i++ ) {
            MethodGenerator method = (MethodGenerator) mMethods.elementAt(i);
            sb.append(method.generateProxySource());
            sb.append(NL);
        }

        // The closing brace is followed by a line comment that repeats the class name.
        sb
            .append("} // ")
            .append(mClassName)
            .append(NL);
        
        return sb.toString();
    }
    
    /**
     * Generate the java source code for the proxy class and return a
     * map from file name to source for that file
     *
     * @return Hashtable a mapping from filenames to source code for those files
     */
    public Hashtable generateProxySources() throws JavaSourceGenerationException {
        // The main file is keyed as the class name plus ".java"; String.valueOf turns a null class
        // name into "null.java".
        Hashtable javaSources = new Hashtable();
        javaSources.put(
            new StringBuffer(String.valueOf(mClassName)).append(".java").toString(),
            generateProxyMainSource());

        // Each struct gets its own file, keyed by struct name, and is generated into the same
        // package as the main class.
        Enumeration e = mStructs.elements();
    
        while (e.hasMoreElements()) {
            StructType struct = (StructType) e.nextElement();
            String structSource = struct.getJavaSource(mPackageName);
            javaSources.put(new StringBuffer(
                    String.valueOf(struct.getName())).append(".java").toString(),
                    structSource);
        }
        
        return( javaSources );
    }
    
    /**
     * Same layout as the proxy source, but with no imports and no superclass; each method adds its
     * skeleton body instead of its proxy body.
     */
    private String generateSkeletonMainSource()
        throws JavaSourceGenerationException
    {
        StringBuffer sb = new StringBuffer(8192);
        
        appendPackage(sb);
        
        sb
            .append("public class ")
            .append(mClassName)
            .append(NL);
            
        sb.append("{").append(NL);

        int len = mMethods.size();
        for ( int i = 0; i < len; i++ ) {
            MethodGenerator method = (MethodGenerator) mMethods.elementAt(i);
            sb.append(method.generateSkeletonSource());
            sb.append(NL);
        }

        sb
            .append("} // ")
            .append(mClassName)
            .append(NL);
        
        return sb.toString();
    }
    
    /**
     * Adds the same per-struct files as generateProxySources, next to the skeleton's main class.
     */
    public Hashtable generateSkeletonSources()
        throws JavaSourceGenerationException
    {
        Hashtable javaSources = new Hashtable();
        javaSources.put(
            new StringBuffer(String.valueOf(mClassName)).append(".java").toString(),
            generateSkeletonMainSource());

        Enumeration e = mStructs.elements();
    
        while (e.hasMoreElements()) {
            StructType struct = (StructType) e.nextElement();
            String structSource = struct.getJavaSource(mPackageName);
            javaSources.put(new StringBuffer(
                    String.valueOf(struct.getName())).append(".java").toString(),
                    structSource);
        }
        
        return( javaSources );
    }
    
    public String getClassName() {
        return( mClassName );
    }
    
    /**
     * The return argument is extracted from the response message and the parameters from the
     * request message. The name check runs only after the MethodGenerator is built, so errors from
     * that constructor surface first. An operation whose name equals the generated class name is
     * rejected with JavaSourceGenerationException.
     */
    private MethodGenerator getMethodGenerator(WSDLParser serviceParser, Operation operation)
        throws TypeUnsupportedException, JavaSourceGenerationException
    {
        String methodName = operation.getName();
        operation.getSoapAction();
        String requestMessageName = operation.getRequestMessageName();
        String responseMessageName = operation.getResponseMessageName();
        
        Argument returnArg =
            serviceParser.extractReturnArgument(responseMessageName, methodName);
        
        Argument[] parameters =
            serviceParser.getArguments(requestMessageName);
        
        // When the request message yields null, an empty array is used so the method is built with
        // no parameters.
        if (parameters == null) {
            parameters = new Argument[0];
        }
        
        MethodGenerator method =
            new MethodGenerator(operation, returnArg, parameters );
            
        if (methodName.equals(mClassName)) {
            throw new JavaSourceGenerationException(
                "You cannot generate source for a web service that has the same name as one of its methods.");
        }
        
        return( method );
    }
    
    /**
     *  Return the package of the class that is generated. 
     * 
     * @return package of the class that is generated. 
     */
    public String getPackageName() {
        return( mPackageName );
    }
    
    /**
     * This method will return true if the web service style is set to rpc.
     */
    boolean isRPCStyle() {
        return "rpc".equals(mWSDLStyle);
    }
    
    /**
     * Takes the last path segment and cuts it at its last dot. For example, a path ending in
     * /Stock.Quote.asmx gives "Stock.Quote" and then "Stock_Quote". When the path ends in a slash,
     * the first host label is used instead: ws.demo.org gives "ws". A dot at position 0 is not
     * treated as a cut point.
     */
    private void makeClassName(URL url) {
        // URL.getFile includes any query, so a path of /svc/Echo?wsdl yields "Echo?wsdl", which
        // has no dot and is filtered to "Echo_wsdl".
        String filename = new File(url.getFile()).getName();

        if ( filename.length() == 0 ) {
            filename = url.getHost();
            int dot = filename.indexOf('.');
            if ( dot > 0 ) {
                filename = filename.substring(0, dot);
            }
        } else {
            int dot = filename.lastIndexOf('.');
            if ( dot > 0 ) {
                filename = filename.substring(0, dot);
            }
        }
        
        try {
            // Decoding turns %xx escapes and '+' into characters that urlFilter then maps to '_'.
            // If decoding throws, for example on a broken % escape, the raw text is filtered
            // instead.
            mClassName = urlFilter(URLDecoder.decode(filename));
        } catch (Exception e) {
            mClassName = urlFilter(filename);
        }
    }
    
    private void makePackageName( URL url ) {

        String hostname;

        try {
            hostname = URLDecoder.decode(url.getHost());
        } catch (Exception e) {
            hostname = url.getHost();
        }

        StringTokenizer st = new StringTokenizer(hostname, ".");
        // StringTokenizer skips empty tokens, so every label has at least one character and
        // charAt(0) below has something to read.
        String[] words = new String[st.countTokens()];
        for (int i = 0; i < words.length; i++) {
            words[i] = st.nextToken();
        }

        StringBuffer sb = new StringBuffer(80);

        for (int i = words.length - 1; i >= 0; i--) {
            String word = urlFilter(words[i]);
            // A dot goes before every label except the first one appended, which is the last host
            // label.
            if (i != words.length - 1) {
            sb.append('.');
            }

            if (Character.isDigit(word.charAt(0))) {
                sb.append('_');
            }

            sb.append(word);
        }

        mPackageName = sb.toString();
    }
    
    /**
     * An array type is first reduced to its final component, so a struct array registers the
     * struct itself. Each struct is stored under its name, and its descendant structs are added
     * through putStructDescendants. Types that are not structs are ignored. When two entries share
     * a name, the later put replaces the earlier one.
     */
    private void putStructs(Hashtable structs, TypeBase returnType, TypeBase[] paramTypes) {
        
        if (returnType instanceof ArrayType) {
            returnType = ((ArrayType)returnType).getFinalComponent();
        }
        
        if( returnType instanceof StructType ) {
            structs.put(returnType.getName(), returnType);
            ((StructType)returnType).putStructDescendants(structs);
        }

        for( int j = 0; j < paramTypes.length; j++ ) {
            TypeBase paramType = paramTypes[j];

            if (paramType instanceof ArrayType) {
                paramType = ((ArrayType)paramType).getFinalComponent();
            }

            if( paramType instanceof StructType ) {
                structs.put( paramType.getName(), paramType );
                ((StructType)paramType).putStructDescendants(structs);
            }
        }
    }
    
    /**
     *  Set the class name for the proxy class. 
     * 
     * @param newClassName class name of the class to be generated.
     */
    public void setClassName(String newClassName) {
        mClassName = newClassName;
    }
    
    /**
     *  Set the package name for the proxy class. 
     * 
     * @param packageName package to be used for the generated proxy class.
     */
    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }
    
    /**
     *  Set the struct type information to be used while generating the source. 
     * The struct types information must be available and must be complete. 
     * 
     * @param structs a hashtable containing the names and descriptions of all 
     * structure types used by the web service.
     */
    public void setStructs(Hashtable structs) {
        mStructs = structs;
    }

    /**
     * Replaces each character that is not a letter, digit or '_' with '_' and keeps the length;
     * for example, "my-service" becomes "my_service". Character.isLetterOrDigit also accepts
     * non-ASCII letters, and an empty string comes back empty.
     */
    private String urlFilter( String word ) {
        char[] wordchars = word.toCharArray();
        int len = word.length();

        for( int j = 0; j < len; j++ ) {
            char c = wordchars[j];

            if( !Character.isLetterOrDigit(c) && ( c != '_' )) {
                wordchars[j] = '_';
            }
        }

        return( new String( wordchars ));
    }
    
    private String mPackageName;
    private String mClassName;
    private URL mUrl;
    private URL mNamespace;
    /**
     * Insertion order here sets the order of methods in the generated class.
     */
    private Vector mMethods = new Vector(16);
    /**
     * Enumeration order of this table sets the order of setStructNamespace calls and of struct
     * generation.
     */
    private Hashtable mStructs = new Hashtable();
    /**
     * Defaults to "rpc" until the WSDL constructor stores the parser's style.
     */
    private String mWSDLStyle = "rpc";
    
    private String LOCAL_TEMP_URI;
}
