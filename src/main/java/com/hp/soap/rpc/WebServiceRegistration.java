package com.hp.soap.rpc;

import com.hp.soap.ClassPathLoader;
import com.hp.soap.ejb.EJBLookup;
import com.hp.soap.ejb.EJBLookupException;
import com.hp.soap.handlerAPI.TypeUnsupportedException;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.log.SoapLog;
import com.hp.soap.serialization.Serializer;
import com.hp.soap.util.FileIO;
import com.hp.soap.util.ReflectException;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.SoapDOMParser;
import com.hp.soap.xml.XMLUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the fields that refer to a Web Service known to a SOAP RPCHandler.
 *
 *
 * @see WebService
 */
public class WebServiceRegistration
	implements SoapConstants, WebService
{

	private String		mClassName;
	private Vector		mMethodNames	= new Vector();
	private String		mClassPath		= null;
	private Method		mMethods[];
	private String		mWebServiceRoot;
	private String		mEJBBinding;
	private EJBLookup	mEJBLookup;
	private File		mRegistrationFile;
	private String		mServicePath;

	public WebServiceRegistration(Class aClass, String methodNames[])
	{

		mClassName = aClass.getName();
		if (methodNames == null)
			return;
		for (int i = 0 ; i < methodNames.length ; i++)
		{
			mMethodNames.addElement(methodNames[i]);
		}

	}

	/**
	 * Initialize this WebServiceRegistration from a registration
	 * file. The Web Service is identified by the given unique URL
	 * fragment.
	 *
	 * @param webServiceRoot  the directory where we store registration
	 *                        files for SOAP webServices. This must be a
	 *                        valid directory.
	 * @param servicePath      the unique URL fragment that identifies this
	 *                        SOAP WebService.
	 * @exception UnknownURLException if there was no file
	 *                        <i>webServiceRoot</i>/<i>servicePath</i>.xml
	 * @exception WebServiceException  if there was an error parsing or
	 *                                 validating the registration file.
	 */
	public WebServiceRegistration(String webServiceRoot, String servicePath)
		throws WebServiceException, UnknownURLException
	{

		Element root = readRegistrationFile(webServiceRoot, servicePath);
		init(webServiceRoot, root, servicePath);
	}

	/**
	 * Get the only direct child of the given Element with the given tag
	 * name, or null if there is not exactly one.
	 */
	private Element getChildElementByTagName(Element parent,
			String tagName)
		throws WebServiceException
	{

		Vector childList = XMLUtil.getChildren(parent, tagName);
		// Zero matches and several matches both give null; callers turn that into their own "one
		// and only one" error.
		if (childList.size() != 1)
			return null;
		return (Element)childList.elementAt(0);
	}

	/**
		Return the name of the class represented by this WebServiceRegistration.
	*/
	public String getClassName()
	{
		return mClassName;
	}

	String getEJBBinding()
	{

		return mEJBBinding;
	}

	/**
	 * Return an instance of the class, or the EJB instance
	 * that is represented by this WebServiceRegistration if this service
	 * is an EJB.
	 */
	public Object getInstance()
		throws WebServiceException
	{

		if (isEJB())
		{
			try
			{
				// The lookup is created once and reused; setEJBLookup can supply one beforehand.
				if (mEJBLookup == null)
					mEJBLookup = new EJBLookup();
				return mEJBLookup.getInstance(mEJBBinding);
			}
			catch (EJBLookupException e)
			{
				SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, e.toString());
				throw new WebServiceException(mRegistrationFile.toString() +
						e.toString());
			}
			catch (ReflectException e)
			{
				SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, e.toString());
				throw new WebServiceException(mRegistrationFile.toString() +
						e.toString());
			}
			catch (NoClassDefFoundError e)		// If the binding goes into JNDI
			{									// but getInstance has classloading problems
				WebServiceException wse = new WebServiceException(mRegistrationFile +
						": You must have the JNDI classes in your classpath in order to load EJB webService " +
						mEJBBinding + ": " + e.toString());
				SoapLog.writeEntry(SoapLog.LOG_LEVEL_ERROR, wse.toString());
				throw wse;
			}
		}

		try
		{
			// A fresh loader per call means every getInstance loads the class anew and returns a
			// new instance built with the no-argument constructor.
			Class targetClass = new ClassPathLoader(mClassPath).loadClass(mClassName);
			return targetClass.newInstance();
		}
		catch (ClassNotFoundException e)
		{
			throw new WebServiceException(prependFileName("class not found: " +
					mClassName) + e.toString());
		}
		catch (InstantiationException e)
		{
			throw new WebServiceException(prependFileName("") + e);
		}
		catch  (IllegalAccessException e)
		{
			throw new WebServiceException(prependFileName("") + e);
		}
	}

	private Method getMethodByName(Class targetClass, String targetMethodName)
	{

		Method methods[] = targetClass.getMethods();

		for (int i =0 ; i < methods.length ; i++)
		{
			if (targetMethodName.equals(methods[i].getName()))
				return methods[i];
		}

		return null;
	}

	// The service tag must be either class or ejb
	private Element getServiceElement(Element root)
		throws WebServiceException
	{

		Node serviceNode = XMLUtil.getFirstChildElement(root);
		// A root with several children passes only when one of them is structNamespaces; the first
		// child is still taken as the service element below.
		if (serviceNode == null ||
				XMLUtil.countElementChildren(root) != 1)
		{
			Node structNode = XMLUtil.getChild(root, "structNamespaces");
			if (structNode == null)
				throw new WebServiceException(prependFileName(WEB_SERVICE_EXAMPLE));
		}

		// If the root has no child element but does have structNamespaces, serviceNode is null and
		// the next line throws NullPointerException.
		Element serviceElement = (Element)serviceNode;
		String serviceName = serviceElement.getNodeName();
		if (!"class".equals(serviceName) && !"ejb".equals(serviceName))
			throw new WebServiceException(prependFileName("The service tag must be either class or ejb!"));

		return serviceElement;
	}

	boolean isEJB()
	{
		if (mEJBBinding != null)
			return true;
		else
			return false;
	}

	/**
	 * Return true iff the given method of this Web Service was
	 * registered.
	 *
	 * @param methodName the name of the method to look for in
	 *                   our registered methods.
	 */
	public boolean isMethodRegistered(String methodName)
	{
		// An empty name list means every method is exposed, so any name is accepted.
		if (mMethodNames.size() == 0)	// FIXME formalize this assumption
			return true;
		if (mMethodNames.contains(methodName))
			return true;
		return false;
	}

	/**
	 * Return an Enumeration of Strings containing the names of the
	 * methods of this WebService that were registered.<br>
	 *
	 *   XXX Perhaps this should return an Enumeration of Method objects?
	 */
	public Enumeration listRegisteredMethodNames()
	{
		return mMethodNames.elements();
	}

	/**
	 * Return an array of Method objects representing the methods of this
	 * Web Service that were registered.
	 */
	public Method[] listRegisteredMethods()
		throws WebServiceException
	{

		// Builds a full instance (or EJB lookup) just to learn its class, so listing methods can
		// fail the same way getInstance does.
		Class targetClass = getInstance().getClass();
		// With no names registered, all methods declared by the class itself are returned, not the
		// inherited public ones that getMethodByName searches.
		if (mMethodNames.isEmpty())		// Register all the methods
										// FIXME this is bad. getDeclaredMethods returns methods in unknown order.
			return targetClass.getDeclaredMethods();

		int i = 0;
		Method methods[] = new Method[mMethodNames.size()];
		Enumeration e = listRegisteredMethodNames();
		while (e.hasMoreElements())
		{
			String methodName = e.nextElement().toString();
			// Overloads are not told apart: the first public method with a matching name is taken,
			// including inherited ones.
			methods[i] = getMethodByName(targetClass, methodName);
			if (methods[i] == null)
				throw new WebServiceException(prependFileName("Class " +
						targetClass.getName() + " does not have a method " +
						methodName));
			++i;
		}

		return methods;
	}

	// See the WEB_SERVICE_EXAMPLE string for the basic outline supported
	private void parse(Element root)
		throws WebServiceException
	{

		Element serviceTag = getServiceElement(root);
		String serviceName = serviceTag.getNodeName();
		if ("class".equals(serviceName))
			parseClass(serviceTag);
		else if ("ejb".equals(serviceName))
			parseEJB(serviceTag);
	}

	private void parseClass(Element serviceTag)
		throws WebServiceException
	{

		// The class path is read first because readClassName loads the class through it to check
		// that it exists.
		readClassPath(serviceTag);
		readClassName(serviceTag);
		readMethodNames(serviceTag);
	}

	private void parseEJB(Element serviceTag)
		throws WebServiceException
	{

		readBindingName(serviceTag);
		readMethodNames(serviceTag);
	}

	private void readBindingName(Element serviceTag)
		throws WebServiceException
	{

		Element nameElement = getChildElementByTagName(serviceTag, "binding");
		if (nameElement == null)
			throw new WebServiceException(prependFileName("One and only one EJB " +
					"binding name is allowed"));
		// An empty binding element yields null and is rejected below; a non-null binding is what
		// makes isEJB true.
		mEJBBinding = XMLUtil.getOptionalTextNodeValue(nameElement);
		if (mEJBBinding == null)
			throw new WebServiceException(prependFileName("An EJB binding name is required!"));

		//
		// The bean class is not verified here
		//
	}

	private void readClassName(Element serviceTag)
		throws WebServiceException
	{
		Element nameElement = getChildElementByTagName(serviceTag, "name");
		if (nameElement == null)
			throw new WebServiceException(prependFileName("One and only one class" +
					" name is allowed"));
		mClassName = XMLUtil.getOptionalTextNodeValue(nameElement);
		if (mClassName == null)
			throw new WebServiceException(prependFileName("A class name is required!"));

		// Verify that the class can be loaded
		try
		{
			// A null mClassPath is still added, giving a one-element list holding null.
			Vector classPath = new Vector();
			classPath.add(mClassPath);
			new ClassPathLoader(classPath).loadClass(mClassName);
		}
		catch (ClassNotFoundException e)
		{
			throw new WebServiceException(prependFileName("") + e);
		}

	}

	private void readClassPath(Element serviceTag)
		throws WebServiceException
	{
		Element classPathElement = getChildElementByTagName(serviceTag, "classPath");
		if (classPathElement == null)
			mClassPath = null;
		else
			mClassPath = XMLUtil.getOptionalTextNodeValue(classPathElement);
	}

	private void readMethodNames(Element serviceTag)
		throws WebServiceException
	{
		// getElementsByTagName searches all descendants, not only direct children, so a "method"
		// element nested anywhere under the service tag is counted.
		NodeList methodNodeList = serviceTag.getElementsByTagName("method");
		for (int i = 0 ; i < methodNodeList.getLength() ; i++)
		{
			Element methodElement = (Element)methodNodeList.item(i);
			Element methodNameElement =
					getChildElementByTagName(methodElement, "name");
			if (methodNameElement == null)
				throw new WebServiceException(mRegistrationFile +
						": One Name is required per method element");
			String methodNameString = XMLUtil.getOptionalTextNodeValue(methodNameElement);
			if (methodNameString == null)
				throw new WebServiceException(prependFileName("One Name is required per method element"));
			// A method name may be registered only once per file; a second entry with the same
			// name rejects the whole file.
			if (mMethodNames.contains(methodNameString))
				throw new WebServiceException(prependFileName("Only one Name allowed per method element"));
			mMethodNames.addElement(methodNameString);
		}
	}

	/**
	 * Output an XML form of the Web Service Registration. The returned
	 * String can be written out to a file.<br>
	 */
	public String toString()
	{
		if (isEJB())
			return makeEJBXml();
		else
			return makeClassXml();
	}

	/**
	 * Verify that the WebService described in this WebService
	 * Registration can be legally serialized, and throw a
	 * WebserviceException otherwise.
	 */
	public void validateService()
		throws WebServiceException
	{
		/*
			Check to see if the method signature is acceptable.
		*/

		if (isEJB())
			return;
		Method methods[] = listRegisteredMethods();
		for (int i = 0 ; i < methods.length ; i++)
		{
			try
			{
				Serializer.validateMethodIsSerializable(methods[i]);
			}
			catch (TypeUnsupportedException e)
			{
				SoapLog.writeEntry(SoapLog.LOG_LEVEL_WARNING, e.toString());
				throw new WebServiceException(prependFileName("") + e);
			}
		}
	}

	// Checks for the old registration form.
	private void validateXML(Element root)
		throws Exception
	{

		// getLocalName returns null for nodes built without namespace support, which would throw
		// NullPointerException here.
		if (!root.getLocalName().equals("RPCHandler"))
			throw new WebServiceException(mRegistrationFile +
					": The root element must be RPCHandler!\n" +
					XMLUtil.elementToString(root));

		NodeList rootChildren = root.getChildNodes();

		int nchildren = 0;
		Element classElement = null;
		// Only element children are counted; text and comment nodes are skipped.
		for (int i = 0, len = rootChildren.getLength(); i < len; i++)
			if (rootChildren.item(i) instanceof Element)
			{
				nchildren++;
				classElement = (Element)rootChildren.item(i);
			}

		if (nchildren != 1)
			throw new WebServiceException(
				prependFileName("There must be one and only one class element!\n" +
					XMLUtil.elementToString(root)));

		String classElementName = classElement.getLocalName();
		if (!classElementName.equals("class"))
			throw new WebServiceException(
				prependFileName("Unknown class-level element " + classElementName + "!\n" +
						XMLUtil.elementToString(root)));

		NodeList classChildren = classElement.getChildNodes();
		for (int i = 0, len = classChildren.getLength(); i < len; i++)
		{
			Node node = classChildren.item(i);
			if (!(node instanceof Element))
				continue;
			Element elem = (Element)node;
			String name = elem.getLocalName();
			if (!name.equals("name") && !name.equals("classPath") &&
					!name.equals("method"))
				throw new WebServiceException(
					prependFileName("Unknown tag " + name + "!\n" +
						XMLUtil.elementToString(root)));
		}
	}

	/**
	 * The time of the last update to this WebService's registration file,
	 * or -1 if no registration file has been read or written yet.
	 * Used so that the SOAP Server can tell if the current registrationFile
	 * is out of date.
	 */
	private long mTimestamp = -1;

	/**
	 * The length of the registration file when it was last read or written, or -1. Compared as
	 * well as mTimestamp, because a rewrite within the file system's timestamp granularity keeps
	 * the same modification time.
	 */
	private long mLength = -1;

	static final String WEB_SERVICE_EXAMPLE =
			"Invalid service registration file, it should be of the following form:" +
			NL + "<webService>" + NL + "<class>" + NL + "<name>packageQualifiedClassName</name>" + NL +
			"[<classpath>pathToClass</classpath>]" + NL + "{<method>methodName</method>}*" +
			NL + "</class>" + NL + "[<structNamespaces>" + NL + "{<class>" + NL +
			"<name>packageQualifiedClassName</name>" + NL + "<namespace>namespaceOfStruct</namespace>" + NL +
			"</class>}+" + NL + "</structNamespaces>]" + NL + "</webService>";


	public WebServiceRegistration(String webServiceRoot, Element root, String servicePath)
		throws WebServiceException
	{

		// The file is written only after parsing and validation succeed, so an invalid service
		// leaves nothing on disk.
		init(webServiceRoot, root, servicePath);
		createRegistrationFile(servicePath);
	}

	private	void createRegistrationFile(String serviceURLFragment)
		throws WebServiceException
	{
		// With a null path the registration stays in memory and no file is written.
		if (serviceURLFragment == null)
			return;

		FileIO regFile = new FileIO(mWebServiceRoot + File.separator +
			serviceURLFragment + ".xml");
		// The same containment check as on read, so a servicePath cannot make the registration
		// file land outside mWebServiceRoot.
		if (!isWithinRoot(mWebServiceRoot, regFile.getFile()))
			throw new WebServiceException(prependFileName("Invalid web service path: " + serviceURLFragment));
		// An existing registration is never overwritten; the file is written only when no file is
		// at that path yet.
		if (regFile.getFile().exists())
			throw new WebServiceException(prependFileName("Web Service already exist: " + serviceURLFragment));

		try
		{
			regFile.appendEntry(toString());
		}
		catch (IOException e)
		{
			throw new WebServiceException(prependFileName("Unable to create registration file: " +
					regFile.getPathName()) + e.toString());
		}

		// mRegistrationFile and mTimestamp are set only after the write succeeds, so on failure
		// the error message carries no file name and hasChanged has no file to compare against.
		mRegistrationFile = regFile.getFile();
		mTimestamp = mRegistrationFile.lastModified();
		mLength = mRegistrationFile.length();
	}

	/**
	 * Return true iff this WebService Registration has changed since
	 * the last time it was updated.
	 */
	public boolean hasChanged()
	{
		// Any difference in modification time or length counts as a change, whether the file is
		// newer or older. mRegistrationFile must be non-null here; the (Class, String[]) constructor
		// never sets it.
		if (mTimestamp != mRegistrationFile.lastModified() ||
				mLength != mRegistrationFile.length())
			return true;
		else
			return false;
	}

	private void init(String webServiceRoot, Element root, String servicePath)
		throws WebServiceException
	{
		mWebServiceRoot = webServiceRoot;
		mServicePath = servicePath;

		parse(root);

		// Validation loads and instantiates the service class, so a class lacking a public
		// no-argument constructor fails registration.
		validateService();

	}

	private String makeClassXml()
	{

		//
		// Rewrite Xml
		//
		StringBuffer sb = new StringBuffer(256);
		sb.append("<webService>\n\t<class>\n\t\t<name>");
		sb.append(mClassName);
		sb.append("</name>\n");
		if (mClassPath != null)
			sb.append("\t\t<classPath>" + mClassPath + "</classPath>\n");

		// Lists the methods in registration order, so a written file reads back to the same list.
		if (mMethodNames != null)
		{
			for (int i = 0 ; i < mMethodNames.size() ; i++)
			{
				sb.append("\t\t<method><name>");
				sb.append(mMethodNames.elementAt(i));
				sb.append("</name></method>\n");
			}
		}
		sb.append("\t</class>\n</webService>");

		return sb.toString();
	}

	private String makeEJBXml()
	{
		//
		// Rewrite Xml
		//
		StringBuffer sb = new StringBuffer(256);
		sb.append("<webService>\n\t<ejb>\n\t\t<binding>");
		sb.append(mEJBBinding);
		sb.append("</binding>\n");

		if (mMethodNames != null)
		{
			for (int i = 0 ; i < mMethodNames.size() ; i++)
			{
				sb.append("\t\t<method><name>");
				sb.append(mMethodNames.elementAt(i));
				sb.append("</name></method>\n");
			}
		}
		sb.append("\t</ejb>\n</webService>");

		return sb.toString();
	}

	// Return true iff the given file lies inside the web service root directory
	private static boolean isWithinRoot(String webServiceRoot, File file)
	{
		try
		{
			// The root is resolved as the registration files are, relative to the config's folder.
			String base = new FileIO(webServiceRoot, false).getFile().getCanonicalPath();
			// Canonicalising resolves ".." and symbolic links, and the trailing separator stops a
			// sibling such as "rootX" from passing the prefix test against "root". Any IOException
			// counts as outside the root.
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private String prependFileName(String errorMessage)
	{
		String filename;
		if (mRegistrationFile == null)
			filename = "";
		else
			filename = mRegistrationFile.getAbsolutePath() + ": ";
		return filename + errorMessage;
	}

	// mRegistrationFile is set in this method
	private Element readRegistrationFile(String webServiceRoot, String urlFragment)
		throws UnknownURLException, WebServiceException
	{

		FileIO fileIO = new FileIO(webServiceRoot + File.separator +
			urlFragment + ".xml", false);
		// A service path such as "../x" resolves outside the root; it is reported as unregistered,
		// and mRegistrationFile stays unset so nothing outside the root is ever read.
		if (!isWithinRoot(webServiceRoot, fileIO.getFile()))
			throw new UnknownURLException("web service is not registered: " + urlFragment);
		mRegistrationFile = fileIO.getFile();
		if (!mRegistrationFile.exists())
			throw new UnknownURLException(prependFileName("web service is not registered"));
		mTimestamp = mRegistrationFile.lastModified();
		mLength = mRegistrationFile.length();

		Element root = null;
		try
		{
			root = (Element)new SoapDOMParser()
			.parseFromFile(mRegistrationFile);
		}
		catch (Exception e)
		{
			throw new WebServiceException(prependFileName("") + e.toString());
		}
		return root;
	}

	/**
	 * Removes the Service Registration so that this Web Service
	 * cannot be invoked anymore.
	 */
	public void remove()
		throws WebServiceException
	{

		//
		// The web service directory may not exist, so
		// no need to fail
		//
		if (!(new FileIO(mWebServiceRoot, false).getFile().exists()))
			return;

		SoapLog.writeEntry(SoapLog.LOG_LEVEL_NOTE, "Attempting to delete : " +
				mRegistrationFile);
		if (!mRegistrationFile.exists())
			throw new WebServiceException(prependFileName("Attempting to delete a non-existent web service"));
		// The result of delete is not checked, so a failed deletion goes unreported.
		mRegistrationFile.delete();

	}

	// Clear out current state
	private void reset()
	{
		//
		// Reset all instance variables
		//
		mClassName		= null;
		mMethodNames	= new Vector();
		mClassPath		= null;
		mMethods		= null;
		mEJBBinding		= null;
		mEJBLookup		= null;
		mRegistrationFile = null;
		mTimestamp		= -1;
		mLength			= -1;

	}

	void setEJBLookup(EJBLookup lookup)
	{
		mEJBLookup = lookup;
	}

	/**
	 * Updates the current WebServiceRegistration from file. This is necessary
	 * if we later determine that the WebServiceRegistration we have is out-of-date
	 * with respect to the current file - a check that should be made prior
	 * to every access of the WebServiceRegistration file.
	 */
	public void update()
		throws WebServiceException, UnknownURLException
	{

		if (!hasChanged())
			return;

		// reset runs before the reload so that method names from the old file are not carried
		// over; otherwise readMethodNames would report every name as a duplicate.
		File file = mRegistrationFile;
		boolean done = false;
		try
		{
			reset();

			// Uses the root and path saved by init, which reset leaves untouched.
			Element root = readRegistrationFile(mWebServiceRoot, mServicePath);
			init(mWebServiceRoot, root, mServicePath);
			done = true;
		}
		finally
		{
			// A failed reload leaves the registration marked as changed, so the next update reads
			// the file again instead of using partly loaded state.
			if (!done)
			{
				if (mRegistrationFile == null)
					mRegistrationFile = file;
				mTimestamp = -1;
			}
		}
	}

}
