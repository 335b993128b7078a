package test.tool;

import com.hp.soap.config.SoapConfig;
import com.hp.soap.util.FileIO;

import java.io.File;
import java.io.IOException;

public class WebServiceFile {

    /**
     * Creates an XML registry at file named by the configured webServicePath
     * plus appended urlFragment with ".xml" extension.
     */
    public static void createTempRegistry(String urlFragment, String xml)
            throws IOException {
        // Reads the root from the configured webServicePath on every call.
        createTempRegistry(SoapConfig.getConfig().getValue("webServicePath"), urlFragment, xml);
    }


    /**
     * Creates an XML registry at file named by webServiceRoot plus appended urlFragment
     * with ".xml" extension.
     */
    public static void createTempRegistry(String webServiceRoot, String urlFragment, String xml)
            throws IOException {
        File file = getFileForURLFragment(webServiceRoot, urlFragment);
        FileIO out = new FileIO(file.getAbsolutePath());
        // The old file is deleted before appending, so the file holds only the new xml.
        out.delete();
        out.appendEntry(xml);
    }


    public static File getFileForURLFragment(String urlFragment) {
        String webServicePath = SoapConfig.getConfig().getValue("webServicePath");
        // String.valueOf turns a missing path into the text "null" rather than throwing.
        return new FileIO(new StringBuffer(String.valueOf(webServicePath))
                .append("/").append(urlFragment).append(".xml")
                .toString()).getFile();
    }


    /**
     * Builds the same path as the public overload, but with an explicit root instead of the config
     * value.
     */
    private static File getFileForURLFragment(String webServiceRoot, String urlFragment) {
        return new FileIO(new StringBuffer(String.valueOf(webServiceRoot))
                .append("/").append(urlFragment).append(".xml")
                .toString()).getFile();
    }

} // end of WebServiceFile
