package com.hp.soap.rpc;

import com.hp.soap.config.SoapConfig;
import com.hp.soap.handlerAPI.UnknownURLException;
import com.hp.soap.log.SoapLog;
import com.hp.soap.util.FileIO;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * API for keeping track of the web services that are deployed.
 * 
 * @see WebService
 */
public class WebServiceMap {
    private String mWebServiceRoot;

    /**
     * Create a WebServiceMap based on the "webServicePath" SoapConfig value.
     */
    public WebServiceMap() {
        this(SoapConfig.getConfig().getValue("webServicePath"));
    }

    /**
     * Create a WebServiceMap based on the specified directory.
     */
    public WebServiceMap(String webServiceRoot) {
        mWebServiceRoot = webServiceRoot;
    }

    /**
     * Add a web service. The web service is mapped to a URL fragment to which
     * SOAP clients post their requests. For example, a web service registered
     * under "/HelloService" will be available to a SOAP client at
     * http://hostname:port/rpc/HelloService. The implementation class or a
     * non-exclusive subset of the methods can be registered for validation and
     * server-side verification.
     * <p>
     * This method saves the WebServiceRegistration in the
     * <code>webServiceRoot</code> directory.
     * 
     * @param serviceURLFragment
     *            deploy the service on a URL that concatenates the URL of the
     *            SoapRPCDispatcher and this fragment. Must start with "/".
     * @param webServiceXML
     *            was created as follows: <code><pre>
     * ElementWrapper dnrcElement = new ElementWrapper(&quot;RPCHandler&quot;);
     * ElementWrapper classElement = new ElementWrapper(&quot;class&quot;);
     * classElement.appendChild(new ElementWrapper(&quot;name&quot;, &quot;actualClass&quot;));
     * for each methodName:
     *    ElementWrapper methodElement = new ElementWrapper(&quot;method&quot;);
     *    methodElement.appendChild(new ElementWrapper(&quot;name&quot;, methodName));
     *    classElement.appendChild(methodElement);
     * dnrcElement.appendChild(classElement);
     * Element webServiceXML = dnrcElement.getElement();
     *    </pre></code> Throws a WebServiceException if the web service could
     *    not be created or added
     */
    public void addOneService(String serviceURLFragment, Element webServiceXML)
            throws WebServiceException {
        try {
            new WebServiceRegistration(mWebServiceRoot, webServiceXML,
                    serviceURLFragment);
        } catch (Exception e) {
            throw new WebServiceException(e.toString());
        }
    }

    /**
     * Walks one directory tree and adds every regular file ending in ".xml" to serviceList,
     * recursing into subdirectories. Each name has its first webServiceBaseLength characters cut
     * off and the ".xml" suffix dropped, so a nested file keeps its subdirectory path, with the
     * platform separator, in the name.
     */
    private void appendServicesSubdir(Vector serviceList, File webServiceDir,
            int webServiceBaseLength) {
        // listFiles returns null when the path cannot be read as a directory, and the loop would
        // then throw a NullPointerException. Callers pass only a directory that was checked to
        // exist.
        File[] files = webServiceDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().endsWith(".xml")) {
                // Cuts the root prefix off the absolute path. For example, with root "/srv/temp"
                // the base length is 10, so "/srv/temp/sub/Hello.xml" becomes "sub/Hello.xml".
                String serviceFilename = files[i].getAbsolutePath().substring(
                        webServiceBaseLength);
                String serviceName = serviceFilename;
                // This test always passes, because the enclosing branch already required the
                // ".xml" suffix. It strips those four characters, so "sub/Hello.xml" becomes
                // "sub/Hello".
                if (serviceFilename.endsWith(".xml")) {
                    serviceName = serviceFilename.substring(0, serviceFilename
                            .length()
                            - ".xml".length());
                }

                serviceList.addElement(serviceName);
            } else if (files[i].isDirectory()) {
                // The same base length is passed down, so names stay relative to the root and not
                // to this subdirectory.
                appendServicesSubdir(serviceList, files[i], webServiceBaseLength);
            }
        }
    }

    /**
     * Removes all the web services in the <code>webServiceRoot</code>
     * directory.
     */
    public void clearWebServices() throws WebServiceException {
        String webServiceRootName = mWebServiceRoot;
        // A root that does not exist means there is nothing to remove. The method returns quietly,
        // whereas listWebServiceURLs would throw.
        if (!new FileIO(webServiceRootName, false).getFile().exists()) {
            return;
        }
        new FileIO(webServiceRootName);
        // Put all URL fragments in a list before deleting the services.
        // If one deletes while iterating through the list,
        // the list will still be active for a while, and will contain deleted
        // entries!
        Enumeration services = listWebServiceURLs();

        // Each name is turned back into its file path by adding the root in front and ".xml"
        // after, reversing the mapping done in appendServicesSubdir. Entries in mCachedMap are not
        // removed here, and empty subdirectories are left in place.
        while (services.hasMoreElements()) {
            String service = webServiceRootName + File.separator
                    + (String) services.nextElement() + ".xml";
            new FileIO(service, false).delete();
            // The log entry is written after the delete call, so it does not confirm that the
            // delete succeeded.
            SoapLog.writeEntry(SoapLog.LOG_LEVEL_NOTE, "Attempting to delete : "
                    + service);
        }
    }

    /**
     * Lists the web services deployed.
     * 
     * @return an enumeration of strings, representing URL fragments on which web
     *         services are deployed. These are not fully-qualified
     *         http://hostname:port URLs. To get the full URLs, prepend this
     *         method's return value with "http://hostname:port/rpc" (or another
     *         appropriate prefix)
     */
    public Enumeration listWebServiceURLs() throws WebServiceException {
        return listWebServiceURLs("");
    }

    private Enumeration listWebServiceURLs(String subdir)
            throws WebServiceException {
        String webServicePath = mWebServiceRoot;
        // With an empty subdir this is the root followed by a trailing separator.
        String dirString = webServicePath + File.separator + subdir;
        File webServiceDir = new FileIO(dirString, false).getFile();
        if (!webServiceDir.exists() || !webServiceDir.isDirectory()) {
            throw new WebServiceException(dirString + " is not a directory!");
        }

        // Switches to the absolute form so that its length matches the prefix of the
        // getAbsolutePath values compared in appendServicesSubdir.
        webServicePath = webServiceDir.getAbsolutePath();
        int webServiceBaseLength = webServicePath.length();
        // The +1 also skips the separator that follows the root in each child path. It is skipped
        // here when the path already ends in a separator, as a filesystem root does.
        if (!webServicePath.endsWith(File.separator)) {
            webServiceBaseLength++;
        }

        // The list is built in full before it is returned, so deleting files while enumerating
        // does not change what the enumeration yields.
        Vector serviceList = new Vector(4);
        appendServicesSubdir(serviceList, webServiceDir, webServiceBaseLength);
        return serviceList.elements();
    }

    /**
     * Removes a web service, given a URL fragment under which it is deployed.
     * 
     * @param serviceURLFragment
     *            removes the file that has path
     *            <code>{webServiceRoot}/{serviceURLFragment}.xml</code> The
     *            <code>serviceURLFragment</code> should start with "/"
     * @throws WebServiceException
     *             on any problem deleting or accessing the web service
     * @throws UnknownURLException
     *             unknown web service URL
     * @throws NullPointerException
     *             if <code>serviceURLFragment</code> is null
     */
    public void removeWebService(String serviceURLFragment)
            throws WebServiceException, UnknownURLException {
        // Removal goes through the cache, so an unregistered fragment fails with
        // UnknownURLException before anything is deleted. The cache entry itself is not dropped
        // here.
        getWebServiceRegistration(serviceURLFragment).remove();
    }

    /**
     * Validates all of the services.
     */
    public void validateServices() throws WebServiceException,
            UnknownURLException {
        // Stops at the first service that fails to load or validate, so later services are not
        // checked.
        Enumeration services = listWebServiceURLs();
        while (services.hasMoreElements()) {
            String serviceURL = (String) services.nextElement();
            // A name from the listing is used directly as the cache key. These names have no
            // leading "/", so they can sit under a different key than the same service fetched as
            // "/Name".
            WebService wsr = getWebServiceRegistration(serviceURL);
            wsr.validateService();
        }
    }

    /**
     * The hashtable keys are <code>urlFragments</code> the values are
     * WebServiceRegistrations
     */
    private Hashtable mCachedMap = new Hashtable();

    /**
     * Reads an existing web service.
     * <p>
     * Three things can result from a call to this method:
     * <ol>
     * <li>WebServiceRegistration is found to be up-to-date (fastest case)
     * <li>WebServiceRegistration is out-of-date, it is updated, and returned
     * (2nd fastest)
     * <li>WebServiceRegistration is not in cached map, it is constructed,
     * cached and returned (slow)
     * </ol>
     * 
     * @see WebServiceRegistration
     * @see #addOneService(String,Element) on how to generate the appropriate
     *      webServiceXML for the WebServiceRegistration creator
     * @throws UnknownURLException
     *             if there isn't a Web Service for the <code>urlFragment</code>
     * @throws WebServiceException
     *             when reading the <code>urlFragment</code> maps to a bad
     *             web service
     */
    public WebService getWebServiceRegistration(String urlFragment)
            throws WebServiceException, UnknownURLException {
        // Hashtable get and put are each synchronized, but this check followed by put is not
        // atomic. Two threads that miss together can each build a registration, and the later put
        // wins.
        WebServiceRegistration reg = (WebServiceRegistration) mCachedMap
                .get(urlFragment);
        if (reg == null) {
            reg = new WebServiceRegistration(mWebServiceRoot, urlFragment);
            // The registration is cached only after its constructor succeeds. A failing fragment
            // leaves no entry and is retried on the next call.
            mCachedMap.put(urlFragment, reg);
        } else {
            // Reloads from disk when needed. The tests show it throws UnknownURLException once the
            // file is deleted, and WebServiceException when the changed file is invalid, and in
            // both cases the stale entry stays in the map.
            reg.update();
        }
        return reg;
    }

}
