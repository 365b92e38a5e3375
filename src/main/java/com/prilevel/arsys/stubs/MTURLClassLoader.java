/*
 * A URL class loader that opens each of its URLs' paths as a JarFile and records itself and those
 * open jars in static maps keyed by a loader name. Resource streams come from those jars first,
 * then from the normal class-loader search. Reusing a key closes the jars held under it before.
 * unloadClassLoader removes the key from both maps and closes its jars.
 */
package com.prilevel.arsys.stubs;

import com.prilevel.arsys.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.zip.ZipEntry;

public class MTURLClassLoader extends URLClassLoader {
	private String loaderKey = null ;
	private static Map<String, MTURLClassLoader> clMap = new HashMap<String, MTURLClassLoader>();
	private static Map<String, HashSet<JarFile>> jarMap = new HashMap<String, HashSet<JarFile>>();
	private static Log MLog = Log.get(13);
	
	public MTURLClassLoader(URL[] urls, ClassLoader parent, String loader) {
		super(urls, parent);
		loaderKey = loader;
		clMap.put(loader, this);
		HashSet<JarFile> setFiles = new HashSet<JarFile>();
		JarFile jf = null;
		for(URL url : urls) {
		try {
			// A path that cannot be opened as a jar is logged and left out of the set, though it
			// stays on the class path.
			jf = new JarFile(new File(url.getPath()));
			setFiles.add(jf);
		} catch (IOException e) {
			MLog.log(Level.WARNING, "Unable to load JAR file: ".concat(url.getPath()), e);
		}}
		// put returns the set previously stored under this key, or null, which closeJars ignores.
		closeJars(jarMap.put(loader, setFiles));
	}

	private static void closeJars(HashSet<JarFile> set) {
		if (set == null) return;
		for (JarFile jf : set) {
			try {
				jf.close();
			} catch (IOException e) {
				MLog.log(Level.WARNING, "Unable to close JAR file: ".concat(jf.getName()), e);
			}
		}
	}

	@Override
	public InputStream getResourceAsStream(String resource) {
		HashSet<JarFile> listJarFiles = jarMap.get(loaderKey); 
		// After unloadClassLoader this returns null without trying the parent search.
		if (listJarFiles == null) return null;

		InputStream is = null;
		// HashSet order is unspecified, so if several jars hold the same entry, which one is read
		// is not fixed.
		for (JarFile jf : listJarFiles) {
			ZipEntry ze = jf.getEntry(resource);
			if (ze == null) continue;
			try {
				is = jf.getInputStream(ze);
				if (is == null) continue;
				return is;
			} catch (IOException e) {
				MLog.info("Problem in loading resource as a stream: " + resource + ", exception: " + e.getMessage());
			}
		}
		if (is == null)
			is = super.getResourceAsStream(resource);

		return is;
	}

	public static void unloadClassLoader(String loader) {
		MTURLClassLoader cl = clMap.get(loader);
		if (cl != null) {
			clMap.remove(loader);
			cl = null;
		}
		HashSet<JarFile> set = jarMap.get(loader);
		if (set != null) {
			jarMap.remove(loader);
			closeJars(set);
			set = null;
		}
	}
}
