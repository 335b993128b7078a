/*
 * Checks Disco's output by building the XML it should contain with ElementWrapper and searching
 * for that text in the result of getRepresentation. The service tests look for serialized
 * discoveryRef elements. The null tests confirm that nothing is written for a null description or
 * a null fragment. The empty case compares a parsed document against a bare discovery root that
 * carries only the two namespace declarations.
 */
package com.hp.soap.description;

import com.hp.soap.common.ElementWrapper;
import com.hp.soap.xml.SoapDOM;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * This is a test case for {@link com.hp.soap.description.Disco Disco}
 * 
 */
public class DiscoTest extends SoapTestCase {

    /**
     * Mirrors Disco's private namespace constant, so the two values must change together.
     */
    private static final String DISCO_NAMESPACE = "http://schemas.xmlsoap.org/disco/";

    /**
     * Constructor for DiscoTest.
     * @param name
     */
    public DiscoTest(String name) {
        super(name);
    }

    /**
     * Builds the element Disco emits for each service: the tag comes from getDiscoTagName and a
     * ref attribute holds the fragment.
     */
    private ElementWrapper makeServiceEntry(String location) {
        ElementWrapper serviceEntry = new ElementWrapper(new Disco().getDiscoTagName());
        serviceEntry.setAttribute("ref", location);
        return serviceEntry;
    }
    /*
     * Test method for 'com.hp.soap.description.Disco.addService(String, DiscoverableDescription)'
     */
    public void testAddDisco() {
        ElementWrapper serviceEntry = makeServiceEntry("arbitrary");

        Disco discovery = new Disco();
        Disco containedDisco = new Disco();
        discovery.addService("arbitrary", containedDisco);

        // This is a substring test, so it passes only when ElementWrapper serializes the expected
        // entry exactly as Disco writes it inside the root.
        ExtendedTestCase.assertString1InString2(serviceEntry.toString(), discovery.getRepresentation());
    }
    /*
     * Test that we can add a null discovery description to Discovery Description and that it does not show up
     */
    public void testAddNullDiscoverableDescription() throws Exception {
        Disco discovery = new Disco();
        discovery.addService("arbitrary", null);

        assertString1NotInString2("arbitrary", discovery.getRepresentation());
    }
    /*
     * Test that a null urlFragment does not cause an exception 
     */
    public void testAddNullUrlFragment() throws Exception {
        Disco discovery = new Disco();
        // A real description is passed, so only the null fragment can keep the entry out of the
        // output.
        discovery.addService(null, new Disco());

        assertString1NotInString2("discoveryRef", discovery.getRepresentation());
    }
    /*
     * Test method for 'com.hp.soap.description.Disco.addService(String, DiscoverableDescription)'
     */
    public void testAddTwoDiscoes() {
        ElementWrapper serviceEntry = makeServiceEntry("arbitrary");
        ElementWrapper serviceEntry2 = makeServiceEntry("arbitrary2");

        Disco discovery = new Disco();

        Disco containedDisco = new Disco();
        discovery.addService("arbitrary", containedDisco);
        Disco containedDisco2 = new Disco();
        discovery.addService("arbitrary2", containedDisco2);

        // Two separate containment checks are used because Hashtable order decides which entry is
        // written first.
        ExtendedTestCase.assertString1InString2(serviceEntry.toString(), discovery.getRepresentation());
        ExtendedTestCase.assertString1InString2(serviceEntry2.toString(), discovery.getRepresentation());
    }

    public void testGetDiscoTagName() {
        String discoTagName = "discoveryRef";
        assertEquals(discoTagName, new Disco().getDiscoTagName());
    }

    /* Test method for 'com.hp.soap.description.Disco.getRepresentation()'
     */
    public void testGetEmptyRepresentation() throws Exception {
        ElementWrapper expected = new ElementWrapper("discovery");
        expected.setAttribute("xmlns:scl", DISCO_NAMESPACE+"scl/");
        expected.setAttribute("xmlns", DISCO_NAMESPACE);
        // Both sides go through SoapDOM rather than being compared as strings, and the attributes
        // here are set in the opposite order from Disco.
        assertEquals(new SoapDOM(expected.toString()), new SoapDOM(new Disco().getRepresentation()));
    }
}
