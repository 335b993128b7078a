package com.hp.soap;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class ClassPathLoader extends ClassLoader {
	private Vector mClassPath;

	protected ClassPathLoader(ClassLoader parent) {
		super(parent);
		mClassPath = new Vector();
	}

	/**
	 * The parent is the loader of this class, so the classes of a servlet container's
	 * web application or of a plug-in host load as well as those of the system class path.
	 */
	public ClassPathLoader() {
		this(ClassPathLoader.class.getClassLoader());
	}

	public ClassPathLoader(String classPath) {
		this();
		if (classPath == null)
			return; // no class path
		StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator);
		while (st.hasMoreTokens()) {
			mClassPath.addElement(st.nextToken());
		}
	}

	public ClassPathLoader(Vector classPath) {
		this();
		if (classPath == null)
			return; // no class path
		mClassPath = classPath;
	}

	/**
	 * Searched in class-path order, so the first entry holding the class wins; each entry is tried
	 * as a jar first and only then as a directory.
	 */
	protected Class findClass(String className) throws ClassNotFoundException {
		Class theClass;
		char separator = File.separator.charAt(0);

		// Try each element in the class path, first as an archive, then as a directory
		Enumeration path = mClassPath.elements();
		while (path.hasMoreElements()) {
			String basePath = (String) path.nextElement();
			// Null entries can arrive through the Vector constructor and are skipped rather than
			// failing the search.
			if ( basePath == null){
				continue;
			}			
			basePath = new File(basePath).getAbsolutePath();
			// For example "test.tool.Hello" becomes "test/tool/Hello.class" on a system whose
			// separator is '/'.
			String packagePath = className.replace('.', separator) + ".class";
			String absolutePath = new File(basePath, packagePath)
			    .getAbsolutePath();
			theClass = readClassFromArchive(basePath, packagePath, className);
			if (theClass == null) {
				// not an archive, try the file.
				theClass = readClassFromFile(absolutePath, className);
			}
			if (theClass != null) {
				return theClass;
			}
		}

		throw new ClassNotFoundException(className);
	}

	/**
	 * Goes through the parent-first delegation of ClassLoader, so findClass runs only when the
	 * parent cannot supply the class.
	 */
	public Class loadClass(String className) throws ClassNotFoundException {
		return loadClass(className, true);
	}

	private Class readClassFromArchive(String basePath, String packagePath, String className) {
		JarFile archive;
		try {
			// A directory or a missing path fails to open as a jar, and null then sends the caller
			// on to the file lookup.
			archive = new JarFile(basePath);
		} catch (Exception e) {
			// the basePath simply isn't a valid archive. Time to try for the
			// actual file.
			return null;
		}

		// Jar entry names always use '/', so Windows separators from packagePath must be converted
		// before the lookup.
		packagePath = packagePath.replace('\\', '/');
		try {
			ZipEntry entry = archive.getEntry(packagePath);
			if (entry != null) {
				// the entry exists in the archive.
				byte[] classBytes = new byte[(int) entry.getSize()];
				new DataInputStream(archive.getInputStream(entry)).readFully(classBytes);
				return defineClass(className, classBytes, 0,
				    classBytes.length);
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				// Closed on every path, including a successful define, so the jar handle never
				// outlives the lookup.
				archive.close();
			} catch (Exception e) {
				// intentionally empty
			}
		}
	}

	private Class readClassFromFile(String fileName, String className)
			throws ClassNotFoundException {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(fileName);
			// The buffer is sized from available(), which for a local file is normally the full
			// file length.
			byte[] classBytes = new byte[inputStream.available()];
			new DataInputStream(inputStream).readFully(classBytes);
			return defineClass(className, classBytes, 0,
			    classBytes.length);
		} catch (Exception e) {
			// Any failure, including a missing file, yields null so the next class-path entry is
			// tried.
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					// intentionally empty
				}
			}
		}
	}

}
