package com.hp.soap;

import com.hp.soap.util.HTTPConstantsAccessable;
import com.hp.soap.util.SoapConstants;
import com.hp.soap.xml.SoapWrapper;
import com.hp.soap.xml.XMLUtil;
import com.hp.soap.xml.XMLValidator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Creates and reads Soap fault elements.
 */
 
public class SoapFault implements SoapConstants, HTTPConstantsAccessable {

  //----------------------------------------------------------------------------
  // Public Methods.

  /**Constants that we use for creating Default faults.*/
    public static final String CLIENT_FAULT_DEFAULT_DETAIL = wrapWithDetail("Invalid Request");
    /**
     * These detail constants are wrapped once at class load, so each one already holds an
     * e:faultDetail element.
     */
    public static final String CLIENT_FAULT_MISSING_ACTION = wrapWithDetail("Missing Soap action HTTP header.");
    public static final String CLIENT_FAULT_INVALID_CONTENT_TYPE = wrapWithDetail("HTTP Content-Type header value was not 'text/xml'");
    public static final String CLIENT_MALFORMED_MIME_CODE =
        "Client.MessagePackage.MalformedMIME";
    public static final String CLIENT_MALFORMED_MIME_FAULT_STRING = "Malformed Mime";
    public static final String SERVER_FAULT_HANDLER_RETURNED_SOAP_FAULT = wrapWithDetail("Invalid SOAPFault returned from handler.");
    /**
     * Never assigned, so it stays null; it is matched by reference (==), so passing null means no
     * detail tag.
     */
    public static String NO_DETAIL;

    private static final String PREFIX_HP_SOAP_FAULT_DETAIL = "<e:faultDetail xmlns:e=\"http://www.soap-vendor.example/soap/\">";
    private static final String SUFFIX_HP_SOAP_FAULT_DETAIL = "</e:faultDetail>";

    public SoapFault(String faultCode, String faultDetail) {
        this(faultCode,faultDetail,false);
    }

    /**Used to create a fault with an explicit fault string */
    public SoapFault(String faultCode,String faultDetail,
        String faultString) {
        this(faultCode,faultDetail,faultString,false);
    }

    /** Create a new soap fault object.  NOTE:
     * No spaces are added with wrapping.  Any spaces should be taken care
     * of by caller.
     * <p>A Client fault must have a detail.
     * Use NO_DETAIL to mean that there is no detail tag.
     *
     * @param soapFaultCode The Soap faultcode
     * @param soapFaultDetail The detail text
     * @param soapFaultString The Soap faultstring
     * @param useHPDetail Wrap the detail text in an e:faultDetail element
     */
    public SoapFault(
        String soapFaultCode,
        String soapFaultDetail,
        String soapFaultString,
        boolean useHPDetail) {

        // Checked before any element is built, so a rejected fault allocates no DOM.
        verifyClientFaultPolicy(soapFaultCode, soapFaultDetail);

        // A wrapper element declares the SOAP prefix so the fault can serialize with a bound
        // namespace; only the fault element is kept.
        Element container = XMLUtil.createElement("Container");
        container.setAttribute("xmlns:SOAP","http://schemas.xmlsoap.org/soap/envelope/");
        Element soapFaultElement =
            XMLUtil.createElementNS(
                "http://schemas.xmlsoap.org/soap/envelope/",
                "SOAP:Fault");
        container.appendChild(soapFaultElement);

        Element soapFaultCodeElement =
            XMLUtil.createElement(FAULT_CODE);
        soapFaultCodeElement.appendChild(
            XMLUtil.createTextNode(soapFaultCode));

        Element soapFaultStringElement =
            XMLUtil.createElement(FAULT_STRING);
        soapFaultStringElement.appendChild(
            XMLUtil.createTextNode(soapFaultString));

        // Order gives faultcode, then faultstring, then detail, since the detail is appended after
        // these two.
        soapFaultElement.appendChild(soapFaultCodeElement);
        soapFaultElement.appendChild(soapFaultStringElement);

        mFaultElement = soapFaultElement;
        if (useHPDetail) {
            setHPDetail(soapFaultDetail);
        } else {
            setDetail(soapFaultDetail);
        }
    }

    public SoapFault(
        String soapFaultCode,
        String soapFaultDetail,
        boolean useHPDetail) {
            // The fault string is derived from the fault code, so callers pass only the code and
            // the detail.
            this(soapFaultCode,
                soapFaultDetail,
                XMLValidator.getFaultString(soapFaultCode),
                useHPDetail);
    }

    /**Used when a new Soap fault is being created from an existing Fault
     * element in the SOAP envelope namespace. */
    public SoapFault(Element faultElement) {
        // Both the local name and the namespace must match; "SOAP:Bad" or a namespace of "bad" are
        // rejected.
        if ("Fault".equals(faultElement.getLocalName()) && 
            "http://schemas.xmlsoap.org/soap/envelope/".equals(faultElement.getNamespaceURI())) {
                mFaultElement = faultElement;
                return;
        }
        throw new IllegalArgumentException("Element not a Fault");
    }

    public String getFaultCode() {
        return getFaultSegment(FAULT_CODE);
    }

    /**Returns the faultDetail properly stripped 
     * of the detail tag */
    public String getFaultDetail() throws IllegalArgumentException {
      return getFaultSegment("detail");
    }

    private String getFaultSegment(String facet) {
        NodeList nodeList = mFaultElement.getElementsByTagName(facet);
        // A missing facet yields null, but a facet that cannot be serialized yields "".
        if (nodeList.getLength() < 1) return null;

        Node details = nodeList.item(0);
        
        // Only the first child is serialized, so for an HP detail this is the e:faultDetail
        // element and for a plain detail the text node.
        Node detailChild = details.getFirstChild();
        
        String outString = "";
        try {
          outString = XMLUtil.elementToString(detailChild);
        } catch (Exception e) {
        }
        return outString;
    }

    private static boolean isNoDetail(String message) {
        // Reference comparison, so only NO_DETAIL itself (null) counts; an empty string still
        // gives an empty detail tag.
        if (NO_DETAIL == message) return true;
        return false;
    }

    protected static String makeDetail(String message) {
        return (isNoDetail(message))
                  ? ""
                  : new StringBuffer()
                      .append("<detail>")
                      .append(message)
                      .append("</detail>")
                      .toString();
    }


    public static String makeFaultBody(String soapFaultCode, String faultDetail) {
      return SoapWrapper.wrapWithBody(new SoapFault(soapFaultCode, faultDetail).toString());
    }

    public static String makeFaultBody(String soapFaultCode, String faultDetail, String faultString) {
      return SoapWrapper.wrapWithBody(new SoapFault(soapFaultCode, faultDetail, faultString).toString());
    }

    /** Convenience method that calls Fault and wraps with a envelope().  See notes
     * for form of soapDetail.
     */
    public static String makeFaultEnvelope(String soapFaultCode, String faultDetail) {
      return SoapWrapper.wrapWithEnvelope(
                SoapWrapper.wrapWithBody(new SoapFault(soapFaultCode, faultDetail).toString()));
    }

    /** Returns a new soap fault (wrapped in a envelope and body pair) that
     * cannot possibly have a fault detail.
     */
    public static String makeFaultResponse(String soapFaultCode) {
      return makeFaultResponse(soapFaultCode,NO_DETAIL);
    }

    /** Returns a new soap fault (wrapped in a envelope and body pair)
     */
    private static String makeFaultResponse(
        String soapFaultCode,
        String faultDetail) {
        return SoapWrapper.wrapWithEnvelope(
                SoapWrapper.wrapWithBody(new SoapFault(soapFaultCode, faultDetail).toString()));
    }

    /**
     * A null detail appends no detail element, which is how NO_DETAIL leaves the tag out.
     */
    private void setDetail(String faultDetail) {
        if (faultDetail != null) {
            Element soapFaultDetailElement =
                XMLUtil.createElement("detail");
            soapFaultDetailElement.appendChild(
                XMLUtil.createTextNode(faultDetail));
            mFaultElement.appendChild(soapFaultDetailElement);
        }
    }

    /**
     * Unlike setDetail, this always appends a detail element, even for a null detail.
     */
    private void setHPDetail(String faultDetail) {

        Element soapFaultDetailElement = XMLUtil.createElement("detail");
        mFaultElement.appendChild(soapFaultDetailElement);

        Element hpDetailElement =
            XMLUtil.createElement("e:faultDetail");
        hpDetailElement.setAttribute("xmlns:e", "http://www.soap-vendor.example/soap/");
        soapFaultDetailElement.appendChild(hpDetailElement);
        hpDetailElement.appendChild(
            XMLUtil.createTextNode(faultDetail));
    }

    /**
     * A serialization failure yields an empty string rather than an exception.
     */
    public String toString() {
        try {
          return XMLUtil.elementToString(mFaultElement);
        } catch (Exception e) {
          return "";
        }
    }
    /**Rejects a Client fault that has no detail.*/
    private static void verifyClientFaultPolicy(
        String soapFaultCode,
        String faultDetail) {
            // Both tests use ==, so only a literal "Client" code with a null detail is rejected;
            // an equal string built at run time passes.
            if (NO_DETAIL == faultDetail &&
                "Client" == soapFaultCode) {
                throw new IllegalArgumentException("client fault must have detail.");
            }
    }

    /**Convenience function that wraps a message in the fault detail tag.*/
    public static String wrapWithDetail(String message) {
      // No escaping is done; the message is inserted as is between the prefix and suffix.
      return new StringBuffer()
                .append(PREFIX_HP_SOAP_FAULT_DETAIL)
                .append(message)
                .append(SUFFIX_HP_SOAP_FAULT_DETAIL)
                .toString();
    }

    //----------------------------------------------------------------------------
    // Implementation Details

    private static final String FAULT_CODE = "faultcode";
    private static final String FAULT_STRING = "faultstring";

    private Element mFaultElement;
}
