package com.hp.soap.config;

import com.hp.soap.util.FileIO;
import com.hp.soap.util.HTTPConstantsAccessable;

import java.io.File;
import java.io.IOException;

// ----------------------------------------------------------------------
public class SoapConfigSchema implements HTTPConstantsAccessable
{
  /**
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
     "<schema xmlns=\"http://www.w3.org/2001/XMLSchema\">\n"+
     "\n"+
     " <element name=\"soapConfiguration\">\n"+
     "  <complexType>\n"+
     "   <all>\n"+
     "    <element ref=\"webServer\" minOccurs='1' maxOccurs='1'/>\n"+
     "    <element ref=\"soapHandlers\" minOccurs='1' maxOccurs='1'/>\n"+
     "   </all>\n"+
     "  </complexType>\n"+
     " </element>\n"+
     "\n"+
     " <element name=\"webServer\">\n"+
     "  <complexType>\n"+
     "   <all>\n"+
     "    <element name=\"serverPort\" type='int' minOccurs='0' maxOccurs='1'/>\n"+
     "    <element name=\"socketTimeout\" type='int' minOccurs='0' maxOccurs='1'/>\n"+
     "    <element name=\"logLevel\" type='int' minOccurs='0' maxOccurs='1'/>\n"+
     "    <element name=\"logToStderr\" type='boolean' minOccurs='0' maxOccurs='1'/>"+
     "    <element name=\"logFilePath\" type='string' minOccurs='0' maxOccurs='1'/>\n"+
     "   </all>\n"+
     "  </complexType>\n"+
     " </element>\n"+
     "\n"+
     " <element name=\"soapHandlers\">\n"+
     "  <complexType>\n"+
     "   <sequence>\n"+
     "    <element ref=\"handler\" minOccurs='0' maxOccurs='unbounded'/>\n"+
     "   </sequence>\n"+
     "  </complexType>\n"+
     " </element>\n"+
     "\n"+
     " <element name=\"handler\">\n"+
     "  <complexType>\n"+
     "   <sequence>\n"+
     "    <element name=\"url\" type='string' minOccurs='1' maxOccurs='1'/>\n"+
     "    <element name=\"class\" type='string' minOccurs='1' maxOccurs='1'/>\n"+
     "    <element ref=\"initParam\" minOccurs='0' maxOccurs='unbounded'/>\n"+
     "   </sequence>\n"+
     "  </complexType>\n"+
     " </element>\n"+
     "\n"+
     " <element name=\"initParam\">\n"+
     "  <complexType>\n"+
     "   <all>\n"+
     "    <element name=\"name\" type='string' minOccurs='1' maxOccurs='1'/>\n"+
     "    <element name=\"value\" type='string' minOccurs='1' maxOccurs='1'/>\n"+
     "   </all>\n"+
     "  </complexType>\n"+
     " </element>\n"+
     "\n"+
     "</schema>\n";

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
