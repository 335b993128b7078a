/*
 * Subclasses InitialContext and overrides its naming operations, along with equals, hashCode and
 * toString, to throw one shared RuntimeException, so JNDI calls a test did not expect fail at once
 * instead of reaching a naming service. Every method declared here except the constructor throws.
 */
package test.tool;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class FakeInitialContext extends InitialContext {

    /**
     * Created once when the class loads and shared, so its stack trace points at the static
     * initializer, not at the call that was made.
     */
    private static RuntimeException mFault = new RuntimeException("unimplemented method invoked");

    /**
     * The implicit super() runs InitialContext's no-argument constructor, which is why this
     * constructor declares NamingException; nothing else is set up here.
     */
    public FakeInitialContext() throws NamingException {

    }

    public Object  addToEnvironment(String arg0, Object arg1) throws NamingException        { throw mFault; }
    public void  bind(String arg0, Object arg1) throws NamingException        { throw mFault; }
    public void  bind(Name arg0, Object arg1) throws NamingException        { throw mFault; }
    public void  close() throws NamingException        { throw mFault; }
    public String  composeName(String arg0, String arg1) throws NamingException        { throw mFault; }
    public Name  composeName(Name arg0, Name arg1) throws NamingException        { throw mFault; }
    public Context  createSubcontext(String arg0) throws NamingException        { throw mFault; }
    public Context  createSubcontext(Name arg0) throws NamingException        { throw mFault; }
    public void  destroySubcontext(String arg0) throws NamingException        { throw mFault; }
    public void  destroySubcontext(Name arg0) throws NamingException        { throw mFault; }
    /**
     * equals and hashCode throw too, so an instance cannot be compared with equals or stored in a
     * HashMap or HashSet without failing.
     */
    public boolean  equals(Object arg0)         { throw mFault; }
    public Hashtable  getEnvironment() throws NamingException        { throw mFault; }
    public String  getNameInNamespace() throws NamingException        { throw mFault; }
    public NameParser  getNameParser(String arg0) throws NamingException        { throw mFault; }
    public NameParser  getNameParser(Name arg0) throws NamingException        { throw mFault; }
    public int  hashCode()         { throw mFault; }
    public NamingEnumeration  list(String arg0) throws NamingException        { throw mFault; }
    public NamingEnumeration  list(Name arg0) throws NamingException        { throw mFault; }
    public NamingEnumeration  listBindings(String arg0) throws NamingException        { throw mFault; }
    public NamingEnumeration  listBindings(Name arg0) throws NamingException        { throw mFault; }
    /**
     * Both lookup overloads throw, so any code resolving a name through this context fails on its
     * first lookup.
     */
    public Object  lookup(String arg0) throws NamingException        { throw mFault; }
    public Object  lookup(Name arg0) throws NamingException        { throw mFault; }
    public Object  lookupLink(String arg0) throws NamingException        { throw mFault; }
    public Object  lookupLink(Name arg0) throws NamingException        { throw mFault; }
    public void  rebind(String arg0, Object arg1) throws NamingException        { throw mFault; }
    public void  rebind(Name arg0, Object arg1) throws NamingException        { throw mFault; }
    public Object  removeFromEnvironment(String arg0) throws NamingException        { throw mFault; }
    public void  rename(String arg0, String arg1) throws NamingException        { throw mFault; }
    public void  rename(Name arg0, Name arg1) throws NamingException        { throw mFault; }
    /**
     * toString throws as well, so concatenating an instance into a string or printing it raises
     * the fault.
     */
    public String  toString()         { throw mFault; }
    public void  unbind(String arg0) throws NamingException        { throw mFault; }
    public void  unbind(Name arg0) throws NamingException        { throw mFault; }

}
