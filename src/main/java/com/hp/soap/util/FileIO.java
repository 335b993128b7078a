/*
 * Wraps one File, chosen at construction, with read, write, append, search and delete operations,
 * plus static helpers for a per-user temporary test directory. The constructor treats a path as
 * absolute by the isAbsolute test and otherwise places it under the SOAP directory from
 * SoapConfig. It builds the File reflectively through the shared static fileClass, which
 * setFileMocker can replace. Instance methods reach the file only through getFile, so they all act
 * on that one path. createTempDirectory must run before createTempFile(), because
 * File.createTempFile throws when the directory is missing.
 */
package com.hp.soap.util;

import com.hp.soap.config.SoapConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Encapsulate stuff that has to do with File IO.
 *
 */
public class FileIO implements HTTPConstantsAccessable
{
    public final static String LINE_SEPARATOR = System.getProperties().getProperty("line.separator");
    public final static String FILE_SEPARATOR = System.getProperties().getProperty("file.separator");

    private static final boolean DO_APPEND = true;
    private final File mFile;
    private static final String CURRENT_DIR = ".";
    // For unit-testing.
    private static Class fileClass = File.class;
    public FileIO(String fileToCreateOrOpen)
    {
        this(fileToCreateOrOpen, true);
    }
    /**
     * If createDir is true, the parent directories of the file are created.
     */
    public FileIO(String filePath, boolean createDir)
    {
        // Assures that rooted the correct way for any OS.
        if (isAbsolute(filePath))
        {
            try
            {
                // Going through fileClass lets a substitute class be built here; that class needs
                // a public (String) constructor, and any reflection failure becomes a
                // RuntimeException that drops the cause.
                Constructor constructor = fileClass.getConstructor(new Class[] { String.class });
                mFile = (File) constructor.newInstance(new Object[] { new String(filePath) });
             } catch (Exception e)
            {
                throw new RuntimeException("Reflection badness occurred.");
            }
         } else
        {
            try
            {
                // Relative paths resolve under getSoapDirectory(), which must return a File to fit
                // the (File, String) constructor; otherwise newInstance throws and this branch
                // reports the same RuntimeException.
                Constructor constructor = fileClass.getConstructor(new Class[] { File.class, String.class } );
                mFile = (File) constructor.newInstance(new Object[] { SoapConfig.getConfig().getSoapDirectory(), new String(filePath) });
            } catch (Exception e)
            {
                throw new RuntimeException("Reflection badness occurred.");
            }
        }
        // Only the parent chain is made; the file itself is created later by the first write.
        if (createDir)
        {
            // Only the directories will be created.
            mkdir(mFile.getParentFile());
        }
    }
    public void appendEntry(final String newEntry) throws IOException
    {
        // String.valueOf turns a null entry into the text "null"; appendEntry("a") writes "a"
        // followed by the platform line separator.
        appendEntryNoSeparator(new StringBuffer(String.valueOf(newEntry)).append(LINE_SEPARATOR).toString());
    }

    public void appendEntryNoSeparator(final String newEntry) throws IOException
    {
        // Append mode leaves existing content in place, and FileWriter creates the file if it is
        // missing.
        FileWriter fw = new FileWriter(getFile().getAbsolutePath(), DO_APPEND);
        try
        {
            fw.write(newEntry);
        } finally
        {
            try
            {
                fw.close();
            } catch (IOException e)
            {
                // ok
            }
        }
    }

    /**
     * An existing directory is kept as is; deleteOnExit only removes the directory if it is empty
     * when the JVM exits.
     */
    public static void createTempDirectory() throws IOException {
        File dir = getTempDirectory();
        if (dir.exists()) return;
        if (!dir.mkdirs()) {
            throw new IOException("Couldn't mkdir " + dir);
        }
        dir.deleteOnExit();
    }

    public static FileIO createTempFile() throws IOException {
        File dir = getTempDirectory();
        // A null suffix makes createTempFile use ".tmp"; the absolute path keeps the new FileIO
        // from resolving under the SOAP directory.
        File file = File.createTempFile("test", null, dir);
        file.deleteOnExit();
        return new FileIO(file.getAbsolutePath());
    }

    public static FileIO createTempFile(String fileName) throws IOException {
        String dirName = getTempDirectoryName();
        // Both branches of getTempDirectoryName give a path that isAbsolute accepts, and the
        // constructor creates the directory; the file itself is not created here.
        FileIO fileIO = new FileIO(dirName + File.separator + fileName);
        fileIO.getFile().deleteOnExit();
        return fileIO;
    }

    public boolean delete()
    {
        // A missing file counts as deleted, so the result is false only when an existing file
        // could not be removed.
        if (!exists()) return true;
        return getFile().delete();
    }
    public boolean exists()
    {
        return getFile().exists();
    }
    public String getContent() throws IOException
    {
        // Characters are read one at a time with the default charset; closing the underlying
        // stream in finally releases the file even if reading throws.
        FileInputStream input = new FileInputStream(getFile());
        StringBuffer buffer = new StringBuffer();
        try
        {
            int i = -1;
            InputStreamReader reader = new InputStreamReader(input);
            while ((i = reader.read()) != -1)
                buffer.append((char) i);
        } finally
        {
            try
            {
                input.close();
            } catch (IOException e)
            {
                // oh well
            }
        }
        return buffer.toString();
    }
    public File getFile()
    {
        return mFile;
    }
    public String getFileName()
    {
        return getFile().getName();
    }
    public String getPathName()
    {
        return getFile().getPath();
    }
    public static File getTempDirectory() {
        String dirName = getTempDirectoryName();
        return new File(dirName);
    }

    static String getTempDirectoryName() {
        // How do you do this in Java, without system-specific properties?
        if (System.getProperty("os.name").indexOf("Windows") >= 0) {
            return "C:\\temp\\soap-test-dir";
        } else {
            return System.getProperty("user.home") + FILE_SEPARATOR + "temp" + FILE_SEPARATOR + "soap-test-dir";
        }
    }

    public static boolean isAbsolute(String path)
    {
        // A colon at index 1 matches a drive prefix such as "C:\x"; "conf/a.xml" and "" match none
        // of the tests and count as relative.
        if (path.indexOf(":") == 1)
            return true;
        if (path.startsWith("/"))
            return true;
        if (path.startsWith("\\"))
            return true;
        return false;
    }
    public boolean isFileEmpty()
    {
        // File.length() is also 0 when the file does not exist, so a missing file reports as
        // empty.
        if (getFile().length() == 0)
            return true;
        return false;
    }
    public boolean isInFile(String string) {
        BufferedReader br = null;
        try {
            boolean result = false;
            try {
                br = new BufferedReader(new FileReader(getFile()));
            } catch ( Exception e) {
                System.out.println("Can\'t open FileReader " + e);
                return false;
            }
            try {
                String tempLine = null;
                // Matching is per line, so text that spans a line break never matches; the loop
                // stops at the first hit.
                while (!result && ((tempLine = br.readLine()) != null)) {
                    if (tempLine.indexOf(string) >= 0) {
                        result = true;
                    }
                }
                return result;
            } catch (IOException e) {
                return false;
            }
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {}
        }
    }
    private void mkdir(File subdir)
    {
        if (subdir.exists()) return;
        // mkdirs creates the whole chain; failure is unchecked, which is how the constructor
        // reports it.
        if (!subdir.mkdirs()) {
            throw new RuntimeException("Couldn't mkdir " + subdir);
        }
    }
    public void putContent(String content) throws IOException
    {
        // Without an append flag, FileOutputStream truncates the file, so the content replaces
        // what was there.
        FileOutputStream output = new FileOutputStream(getFile());
        try
        {
            output.write(content.getBytes());
        } finally
        {
            try
            {
                output.close();
            } catch (IOException e)
            {
                // oh well
            }
        }
    }
    /**
     * Removes the directory and all its contents. If it's a file,
     * a deletion of the file will be attempted.
     */
    public void rmdir()
    {
        if (!exists()) return;
        // An absolute path equal to any filesystem root is refused with a SecurityException before
        // anything is removed.
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++) {
            if (getFile().getAbsolutePath().equals(roots[i].getAbsolutePath()))
                throw new SecurityException("You just tried to rmdir root dir " + roots[i].getAbsolutePath() + "!");
        }
        if (getFile().isDirectory()) rmdir(getFile());
        delete();
    }
    private void rmdir(File subdir)
    {
        // Remove all the files.
        File[] files = subdir.listFiles();
        // Files are deleted and subdirectories handled depth-first before their parent, because
        // File.delete cannot remove a non-empty directory; failed deletes are not reported.
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isFile())
            {
                files[i].delete();
            } else if (files[i].isDirectory())
            {
                // Remove the sub-directory... recursively.
                rmdir(files[i]);
            }
        }
        // Delete the directory.
        subdir.delete();
    }
    void setFile(File fileObject)
    {
    }
    public static void setFileMocker(Class mocker)
    {
        // The class is static state, so it affects every FileIO built after this call until it is
        // set again.
        fileClass = mocker;
    }
    public String toString()
    {
        return getFile().toString();
    }
    public URL toURL() throws MalformedURLException
    {
        return getFile().toURL();
    }
}
