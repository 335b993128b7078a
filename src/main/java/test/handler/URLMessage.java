/*
 * Builds SOAP response XML that echoes a request URL inside a getURLResponse element, optionally
 * wrapped in a container element.
 */
package test.handler;

/**
  Internal utility methods used to generate the SOAP response 
  based on the URL of the incoming SOAP request.
*/
public class URLMessage {

  public static String methodName = "getURL";
  public static String uri = "aNameSpace";
  /**
   * Computed once at class load, so later changes to methodName or uri do not reach it, though
   * they do reach makeResponse.
   */
  public static final String METHOD =
    "<m:" + methodName + " xmlns:m=\"" + uri + "\"" + "/>";
  public static final String EMPTY_URL_REMAINDER = "";

  public static String makeResponse(String url) {
    StringBuffer result = new StringBuffer("<container>");
    result.append(makeResponseWithoutContainer(url));
    result.append("</container>");
    return result.toString();
    
  }
  public static String makeResponseWithoutContainer(String url) {
    StringBuffer result = new StringBuffer();
    // An empty URL gives a self-closing element; otherwise "/a" yields <m:getURLResponse
    // xmlns:m="aNameSpace">/a</m:getURLResponse>, and null appends the text null.
    if (EMPTY_URL_REMAINDER.equals(url)) {
      result.append("<m:");
      result.append(methodName);
      result.append("Response xmlns:m=\"");
      result.append(uri);
      result.append("\"/>");
    }
    else {
      result.append("<m:");
      result.append(methodName);
      result.append("Response xmlns:m=\"");
      result.append(uri);
      result.append("\">");
      result.append(url);
      result.append("</m:");
      result.append(methodName);
      result.append("Response>");
    }
    return result.toString();
  }
}
