/*
 * Creates test fixtures on disk or in memory from alternating path and content arguments, and
 * reads them back from a Container. dir and both zip methods walk the varargs two at a time and
 * convert each content through bytes, so the byte[] returned by zip(Object...) can be nested as an
 * inner archive. read and uris turn a container's contents back into plain values for assertions.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;

/**
 * Builds folders and zips from (path, content) pairs; a content is a String or the byte[] of a zip.
 */
public class TestArchives {

	/**
	 * An odd number of arguments fails on the last path, and a repeated path overwrites the
	 * earlier file.
	 */
	public static File dir(File dir, Object... pairs) throws IOException {
		for (int i = 0; i < pairs.length; i += 2) {
			File file = new File(dir, (String) pairs[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), bytes(pairs[i + 1]));
		}
		// Creates the folder even when no pairs are given.
		dir.mkdirs();
		return dir;
	}

	public static File zip(File file, Object... pairs) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), zip(pairs));
		return file;
	}

	public static byte[] zip(Object... pairs) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (int i = 0; i < pairs.length; i += 2) {
				// A repeated entry name makes ZipOutputStream throw a ZipException.
				zip.putNextEntry(new ZipEntry((String) pairs[i]));
				zip.write(bytes(pairs[i + 1]));
			}
		}
		// Taken after the stream is closed, because closing writes the zip's central directory.
		return out.toByteArray();
	}

	private static byte[] bytes(Object content) {
		// A content that is neither a byte[] nor a String throws ClassCastException.
		return (content instanceof byte[]) ? (byte[]) content : ((String) content).getBytes(StandardCharsets.UTF_8);
	}

	public static String read(Container container, String uri) throws IOException {
		try (InputStream in = container.getInputStream(uri)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static Set<String> uris(List<? extends org.eclipse.jst.j2ee.commonarchivecore.internal.File> files) {
		// The TreeSet sorts the URIs and drops duplicates, so assertions need not depend on entry
		// order.
		Set<String> uris = new TreeSet<>();
		files.forEach(file -> uris.add(file.getURI()));
		return uris;
	}
}
