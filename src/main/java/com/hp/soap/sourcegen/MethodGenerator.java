/*
 * Produces Java source text for one web service operation, either a client proxy method that
 * forwards to invokeRemoteMethod or a skeleton stub that returns a default value. The constructor
 * copies the operation name, its SOAPAction and each argument's type and name into parallel
 * arrays. generateProxySource and generateSkeletonSource each append a signature and then a body
 * to a StringBuffer. The static TYPES table maps primitive, String, Date and BigDecimal classes
 * and their arrays to ProxyType snippets that box parameters into Objects and cast or unbox the
 * Object result. Method and parameter names are checked as Java identifiers for the signature, and
 * strings placed in quotes are escaped.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.type.PrimitiveType;
import com.hp.soap.type.TypeBase;
import com.hp.soap.xml.XMLUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

/**
    Generates java code for proxy or skeleton method.
*/
class MethodGenerator {

    /*****
     * Platform line separator
     ***/
    public static final String NL = System.getProperties().getProperty("line.separator");

    /**
     * Appended after every proxy signature; skeleton signatures get no throws clause.
     */
    static final String THROWS_EXCEPTIONS = "throws SoapException, SoapClientException, com.hp.soap.handlerAPI.SerializationException, java.io.IOException";
    /** indented return statement prefix for generated code */
    static final String RETURN = "        return ";
    /**
     * Keyed by Class; the return and wrapper helpers look up each PrimitiveType's getTypeClass
     * here and expect to find it.
     */
    private static Hashtable TYPES = new Hashtable(31);

    private TypeBase mReturnType;       // e.g. "QuoteInfo"
    private String mModifiers;          // "public"
    private String mName;               // e.g. "GetQuotes"
    private String[] mParamNames;       // e.g. checkIssue
    private TypeBase[] mParamTypes;     // e.g. "int" or "QuoteInfo[]"
    private String mSoapAction;         // SOAPAction URI of the operation

    static {
        // All snippets are empty for void, so the call gets no return keyword and no unboxing.
        TYPES.put(void.class,      new ProxyType(void.class,     "",           "",  "",  "") );
        // For a boolean parameter flag the argument becomes "new Boolean(flag)", and the result
        // becomes "return ((Boolean)invokeRemoteMethod(...)).booleanValue()".
        TYPES.put(boolean.class,   new ProxyType(boolean.class,  "((Boolean)", ").booleanValue()",  "new Boolean(", ")") );
        TYPES.put(byte.class,      new ProxyType(byte.class,     "((Byte)",    ").byteValue()",     "new Byte(",    ")") );
        TYPES.put(short.class,     new ProxyType(short.class,    "((Short)",   ").shortValue()",    "new Short(",   ")") );
        TYPES.put(int.class,       new ProxyType(int.class,      "((Integer)", ").intValue()",      "new Integer(", ")") );
        TYPES.put(long.class,      new ProxyType(long.class,     "((Long)",    ").longValue()",     "new Long(",    ")") );
        TYPES.put(float.class,     new ProxyType(float.class,    "((Float)",   ").floatValue()",    "new Float(",   ")") );
        TYPES.put(double.class,    new ProxyType(double.class,   "((Double)",  ").doubleValue()",   "new Double(",  ")") );
        // Object types need no boxing, so only a cast is put before the result.
        TYPES.put(String.class,    new ProxyType(String.class,   "(String)", "", "", "") );
        TYPES.put(Date.class,      new ProxyType(Date.class,    "(java.util.Date)", "", "", "") );
        TYPES.put(BigDecimal.class, new ProxyType(BigDecimal.class, "(java.math.BigDecimal)",  "", "", "") );
        // Array types are keyed by their runtime class, obtained from an empty instance.
        TYPES.put(new boolean[0].getClass(),    new ProxyType(new boolean[0].getClass(),  "(boolean[])", "",  "",  "")  );
        TYPES.put(new byte[0].getClass(),    new ProxyType(new byte[0].getClass(),  "(byte[])", "",  "",  "")  );
        TYPES.put(new short[0].getClass(),    new ProxyType(new short[0].getClass(),  "(short[])", "",  "",  "")  );
        TYPES.put(new int[0].getClass(),    new ProxyType(new int[0].getClass(),  "(int[])", "",  "",  "")  );
        TYPES.put(new long[0].getClass(),    new ProxyType(new long[0].getClass(),  "(long[])", "",  "",  "")  );
        TYPES.put(new float[0].getClass(),    new ProxyType(new float[0].getClass(),  "(float[])", "",  "",  "")  );
        TYPES.put(new double[0].getClass(),    new ProxyType(new double[0].getClass(),  "(double[])", "",  "",  "")  );
        TYPES.put(new String[0].getClass(),    new ProxyType(new String[0].getClass(),  "(String[])", "",  "",  "")  );
        TYPES.put(new Date[0].getClass(),      new ProxyType(new Date[0].getClass(),    "(java.util.Date[])", "", "", "") );
        TYPES.put(new BigDecimal[0].getClass(), new ProxyType(new BigDecimal[0].getClass(), "(java.math.BigDecimal[])",  "", "", "") );

        }

    private MethodGenerator() {}

    /**
     * Names are stored with any namespace prefix; the generating methods strip it where a Java
     * identifier is needed.
     */
    public MethodGenerator (Operation operation, Argument returnArg, Argument[] args) {
        TypeBase[] types = new TypeBase[args.length];
        String[] names = new String[args.length];
        for (int j=0; j< args.length; j++) {
            types[j] = args[j].getType();
            names[j] = args[j].getName();
        }
        mModifiers = "public";
        mReturnType = returnArg.getType();
        mName = operation.getName();
        mParamTypes = types;
        mParamNames = names;
        mSoapAction = operation.getSoapAction();
        }

    public String generateProxySource() throws JavaSourceGenerationException {
        StringBuffer sb = new StringBuffer(256);
        makeSignature(sb);
        makeMethodBody(sb);

        return sb.toString();
        }


    public String generateSkeletonSource() throws JavaSourceGenerationException {
        StringBuffer sb = new StringBuffer(256);
        makeSkeletonSignature(sb);
        makeSkeletonMethodBody(sb);

        return sb.toString();
        }

    public TypeBase[] getParamTypes() {
        return mParamTypes;
        }

    public TypeBase getReturnType() {
        return mReturnType;
        }

    /**
     * Builds the body from fixed pieces, e.g. int add(int a, int b) with action "urn:add" yields:
     * return ((Integer)invokeRemoteMethod(int.class, "add", new Class[] { int.class, int.class },
     * new String[] { "a", "b" }, new Object[] { new Integer(a), new Integer(b) }, "urn:add"
     * )).intValue();
     */
    private void makeMethodBody(StringBuffer sb) {
        sb.append("    {").append(NL);
        sb.append("        ");
        if (mReturnType instanceof PrimitiveType) {                         // void case is here too
            Class clazz = ((PrimitiveType) mReturnType).getTypeClass();
            sb.append(returnPrefix(clazz) );
        }
        else {
            // A non-primitive return such as QuoteInfo yields "return
            // (QuoteInfo)invokeRemoteMethod(...)", with nothing after the call.
            sb.append("return (" ).append(mReturnType.getName()).append(")");    // cast object returns
        }

        sb.append("invokeRemoteMethod(") ;
        sb.append(mReturnType.getName()).append(".class, ");
        sb.append('"').append(javaStringLiteral(mName)).append('"');             // method name
        sb.append(", new Class[] { ");
        for (int i=0; i < mParamTypes.length; i++) {
            if (i != 0)
                sb.append(", ");
            TypeBase type = mParamTypes[i];
            sb.append(type.getName());
            sb.append(".class");
        } //end for
        sb.append(" }, new String[] { ");
        for (int i=0; i < mParamNames.length; i++) {
            if (i != 0)
                sb.append(", ");
            // The String[] keeps the name with its prefix, so "tns:a" appears here as "tns:a" but
            // as a in the Object[] below.
            sb.append('"').append(javaStringLiteral(mParamNames[i])).append('"');
        } //end for

        sb.append(" }, new Object[] { ");
        for (int i=0; i<mParamTypes.length;i++) {
            if (i != 0)
              sb.append(", ");
            TypeBase type = mParamTypes[i];
            // The parameter name is stripped of its prefix here and in makeSignature, so the two
            // stay consistent; the skeleton signature strips it too.
            String paramName = XMLUtil.stripPrefix(mParamNames[i]); // strip the WSDL namespace prefix on the parameter name
            // Primitive values are boxed so they fit in the Object[]; other types are passed as
            // they are.
            if (type instanceof PrimitiveType) {
                Class clazz = ((PrimitiveType) type).getTypeClass();
                sb.append(wrapWithCast(clazz, paramName));
                }
            else {
                sb.append(paramName);    // just the parameter's name
                }
        } //end for

        // SOAPAction is passed as the last argument of invokeRemoteMethod
        if (mReturnType instanceof PrimitiveType) {                                 // void case is here too
            Class clazz = ((PrimitiveType) mReturnType).getTypeClass();
            // The suffix closes the parenthesis opened by the return prefix and adds the unboxing
            // call, e.g. ").intValue()".
            sb.append(" }, \"").append(javaStringLiteral(mSoapAction)).append("\" )").append(returnSuffix(clazz) );
        }
        else {
            sb.append(" }, \"").append(javaStringLiteral(mSoapAction)).append("\" )").append("");
            }

        sb.append(";").append(NL).append("    }").append(NL);
    }


    /**
     * Produces, e.g., "    public int add(int a, int b)", a line break, then the indented throws
     * clause; an invalid method or parameter name throws JavaSourceGenerationException.
     */
    private void makeSignature(StringBuffer sb) throws JavaSourceGenerationException {
        sb.append("    ");

            sb.append(mModifiers).append(' ');
            sb.append(mReturnType.getName()).append(' ');
            sb.append(javaIdentifier(mName)).append('(');
            for (int i=0; i < mParamTypes.length; i++) {
                if (i != 0)
                    sb.append(", ");
                TypeBase type = mParamTypes[i];
                sb.append(type.getName());
                sb.append(' ');
                sb.append(javaIdentifier(XMLUtil.stripPrefix(mParamNames[i])));     // strip the WSDL namespace prefix on the parameter name
            } //end for
            sb.append(new StringBuffer(")").append(NL).append("        ").append(THROWS_EXCEPTIONS).append(NL).toString());
    }


    /**
     * A non-void primitive returns the DefaultValueTable value for its class, void returns nothing
     * and every other type returns null, so the stub compiles.
     */
    private void makeSkeletonMethodBody(StringBuffer sb) {
        sb.append("    {").append(NL);
        sb.append("        // INSERT SERVICE CODE HERE").append(NL);
        if (mReturnType instanceof PrimitiveType) {
            Class clazz = ((PrimitiveType) mReturnType).getTypeClass();
            if (clazz != void.class) {
                sb.append(RETURN).append(DefaultValueTable.getDefaultValue(clazz));
                sb.append(';').append(NL);
                }
            }
        else {
        	sb.append(RETURN).append( "null;").append(NL);
            }

        sb.append("    }").append(NL);
    }

    /**
     * Matches makeSignature except that no throws clause is added.
     */
    private void makeSkeletonSignature(StringBuffer sb) throws JavaSourceGenerationException {
        sb.append("    ");

            sb.append(mModifiers).append(' ');
            sb.append(mReturnType.getName()).append(' ');
            sb.append(javaIdentifier(mName)).append('(');
            for (int i=0; i < mParamTypes.length; i++) {
                if (i != 0)
                    sb.append(", ");
                TypeBase type = mParamTypes[i];
                sb.append(type.getName());
                sb.append(' ');
                sb.append(javaIdentifier(XMLUtil.stripPrefix(mParamNames[i])));
            }
            sb.append(new StringBuffer(")").append(NL).toString());
    }

    /**
     * Only character classes are checked: null or empty fails, "2x" fails on its first character,
     * "tns:a" fails on the colon, and "x2" passes unchanged.
     */
    private static String javaIdentifier(String name) throws JavaSourceGenerationException {
        boolean valid = name != null && name.length() > 0 && Character.isJavaIdentifierStart(name.charAt(0));
        for (int i = 1; valid && i < name.length(); i++) {
            valid = Character.isJavaIdentifierPart(name.charAt(i));
        }
        if (!valid)
            throw new JavaSourceGenerationException("Service description contains a name that is not a valid Java identifier: " + name);
        return name;
    }

    /**
     * Escapes text for a double-quoted Java literal: backslash and quote get a backslash, and
     * control characters and DEL become octal escapes, e.g. newline becomes \012; a null value
     * becomes the text "null".
     */
    private static String javaStringLiteral(String value) {
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == 0x7f) {
                String octal = Integer.toOctalString(c);
                out.append('\\');
                // Padding to three octal digits keeps a following digit from joining the escape,
                // e.g. char 1 then '2' must be \0012, not \12.
                for (int p = octal.length(); p < 3; p++)
                    out.append('0');
                out.append(octal);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The prefix already includes "return " except for void, as ProxyType adds it.
     */
    private String returnPrefix(Class clazz) { return ((ProxyType)TYPES.get(clazz)).getReturnPrefix() ; }

    private String returnSuffix(Class clazz) { return ((ProxyType)TYPES.get(clazz)).getReturnSuffix() ; }
    /**
     * E.g. long with x gives "new Long(x)", while String gives just "x" because its wrapper
     * snippets are empty.
     */
    private String wrapWithCast(Class clazz, String paramValue) {

        return( ( (ProxyType)TYPES.get(clazz)).getWrapperPrefix() + paramValue + ((ProxyType)TYPES.get(clazz)).getWrapperSuffix() );
        }


} // end MethodGenerator.java
