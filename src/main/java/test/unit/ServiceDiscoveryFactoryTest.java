/*
 * Checks that ServiceDiscoveryFactory, given the engine's message endpoint with a path appended,
 * creates the right description types. The discovery description must be a Disco. The service
 * description must be a WSDLWriter whose representation names the requested service.
 */
package test.unit;

import com.hp.soap.MessageEngine;
import com.hp.soap.description.Disco;
import com.hp.soap.description.ServiceDiscoveryFactory;
import com.hp.soap.description.WSDLWriter;
import com.hp.soap.handlerAPI.DiscoveryDescription;
import com.hp.soap.handlerAPI.ServiceDescription;
import com.hp.soap.servlet.MessageEndpoint;

import junit.framework.Assert;

import test.tool.ExtendedTestCase;
import test.tool.SoapTestCase;

/**
 * This class tests ServiceDiscoveryFactory
 */
public class ServiceDiscoveryFactoryTest extends SoapTestCase {

	public void newMethod() {
	}

    public ServiceDiscoveryFactoryTest(String name) {
        super(name);
    }

    public void testMakeDiscoveryDescription() {
        String url = "testUrl";
        MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
        // The path is appended to the endpoint before the factory is built, so the factory
        // receives the extended endpoint.
        endpoint.append(url);
        ServiceDiscoveryFactory factory = new ServiceDiscoveryFactory(endpoint);
        DiscoveryDescription disco = factory.makeDiscoveryDescription();
        Assert.assertTrue("makeDiscoveryDescription should return a Disco object",disco instanceof Disco);
    }

    public void testMakeServiceDescription() {
        String url = "testUrl/*";
        String serviceName = "myServiceName";
        MessageEndpoint endpoint = MessageEngine.getMessageEndpoint();
        endpoint.append(url);
        ServiceDiscoveryFactory factory = new ServiceDiscoveryFactory(endpoint);
        ServiceDescription wsdl = factory.makeServiceDescription(serviceName);
        Assert.assertTrue("makeServiceDescription should return a WSDLWriter object",wsdl instanceof WSDLWriter);
        // With "myServiceName" this expects the text <serviceDescription name="myServiceName" to
        // appear in the representation.
        String expected = new StringBuffer("<serviceDescription name=\"").append(serviceName).append("\"").toString();
        ExtendedTestCase.assertString1InString2(expected,wsdl.getRepresentation());
    }
}
