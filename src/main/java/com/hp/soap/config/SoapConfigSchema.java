package com.hp.soap.config;

import com.hp.soap.util.FileIO;
import com.hp.soap.util.HTTPConstantsAccessable;

import java.io.File;
import java.io.IOException;

// ----------------------------------------------------------------------
public class SoapConfigSchema implements HTTPConstantsAccessable
{
  /**
   * The schema's own names carry the xsd prefix, so that the unprefixed refs and element names
   * stay in no namespace, as the config file's elements are.
   * webServer and soapHandlers must each appear exactly once in the root. The all groups allow any
   * order, while handler children must follow the sequence url, class, initParam. The schema has
   * no entries for webServicePath or handlerMapFileName, so a config file that sets them would
   * fail validation. The logToStderr line lacks a trailing newline, so it shares a line with
   * logFilePath when written out.
   */
  public static final String
    SCHEMA_FILE_NAME          = "soapConfiguration.xsd",
    SOAP_CONFIG_SCHEMA =
     "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
     "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"+
     "\n"+
     " <xsd:element name=\"soapConfiguration\">\n"+
     "  <xsd:complexType>\n"+
     "   <xsd:all>\n"+
     "    <xsd:element ref=\"webServer\" minOccurs='1' maxOccurs='1'/>\n"+
     "    <xsd:element ref=\"soapHandlers\" minOccurs='1' maxOccurs='1'/>\n"+
     "   </xsd:all>\n"+
     "  </xsd:complexType>\n"+
     " </xsd:element>\n"+
     "\n"+
     " <xsd:element name=\"webServer\">\n"+
     "  <xsd:complexType>\n"+
     "   <xsd:all>\n"+
     "    <xsd:element name=\"serverPort\" type='xsd:int' minOccurs='0' maxOccurs='1'/>\n"+
     "    <xsd:element name=\"socketTimeout\" type='xsd:int' minOccurs='0' maxOccurs='1'/>\n"+
     "    <xsd:element name=\"logLevel\" type='xsd:int' minOccurs='0' maxOccurs='1'/>\n"+
     "    <xsd:element name=\"logToStderr\" type='xsd:boolean' minOccurs='0' maxOccurs='1'/>"+
     "    <xsd:element name=\"logFilePath\" type='xsd:string' minOccurs='0' maxOccurs='1'/>\n"+
     "   </xsd:all>\n"+
     "  </xsd:complexType>\n"+
     " </xsd:element>\n"+
     "\n"+
     " <xsd:element name=\"soapHandlers\">\n"+
     "  <xsd:complexType>\n"+
     "   <xsd:sequence>\n"+
     "    <xsd:element ref=\"handler\" minOccurs='0' maxOccurs='unbounded'/>\n"+
     "   </xsd:sequence>\n"+
     "  </xsd:complexType>\n"+
     " </xsd:element>\n"+
     "\n"+
     " <xsd:element name=\"handler\">\n"+
     "  <xsd:complexType>\n"+
     "   <xsd:sequence>\n"+
     "    <xsd:element name=\"url\" type='xsd:string' minOccurs='1' maxOccurs='1'/>\n"+
     "    <xsd:element name=\"class\" type='xsd:string' minOccurs='1' maxOccurs='1'/>\n"+
     "    <xsd:element ref=\"initParam\" minOccurs='0' maxOccurs='unbounded'/>\n"+
     "   </xsd:sequence>\n"+
     "  </xsd:complexType>\n"+
     " </xsd:element>\n"+
     "\n"+
     " <xsd:element name=\"initParam\">\n"+
     "  <xsd:complexType>\n"+
     "   <xsd:all>\n"+
     "    <xsd:element name=\"name\" type='xsd:string' minOccurs='1' maxOccurs='1'/>\n"+
     "    <xsd:element name=\"value\" type='xsd:string' minOccurs='1' maxOccurs='1'/>\n"+
     "   </xsd:all>\n"+
     "  </xsd:complexType>\n"+
     " </xsd:element>\n"+
     "\n"+
     "</xsd:schema>\n";

  /** Creates the SCHEMA_FILE_NAME file based on the
    * SOAP_CONFIG_SCHEMA String if it does not already exist;
    * a newly created file is deleted when the VM exits.
    * Returns a File for the schema file.
    */
  public static File createIfNonexistant(File soapConfigDir)
    throws IOException
  {
    File file = new File(soapConfigDir, SCHEMA_FILE_NAME);
    FileIO fileIO = null;

    // An existing file is kept as is, even if its content differs from SOAP_CONFIG_SCHEMA. Only a
    // file this call creates is scheduled for deletion, so a schema present before startup remains
    // after exit.
    if (!file.exists())
    {
      // Registered before the write, so a partly written file is also removed when the VM exits.
      file.deleteOnExit();
      fileIO = new FileIO(file.getAbsolutePath());
      fileIO.putContent(SOAP_CONFIG_SCHEMA);
    }

    return file;
  }
}
