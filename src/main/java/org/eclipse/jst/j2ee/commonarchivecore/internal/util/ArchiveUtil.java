package org.eclipse.jst.j2ee.commonarchivecore.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;

public class ArchiveUtil {

	/**
	 * The name, size, time and kind of one archive entry.
	 */
	public static class EntryDetails {
		public String name;
		public long size;
		public long lastModified;
		public boolean isDirectory;
	}

	/**
	 * The first object of the resource, or null when it is empty.
	 */
	public static EObject getRoot(Resource resource) {
		return resource.getContents().isEmpty() ? null : resource.getContents().get(0);
	}

	/**
	 * Joins the two parts with one separator between them.
	 */
	public static String concatUri(String first, String second, char separator) {
		return (first.isEmpty() || first.charAt(first.length() - 1) == separator) ? first + second : first + separator + second;
	}

	/**
	 * Joins two URIs with '/'; an empty first URI gives the second.
	 */
	public static String concatenateUris(String first, String second) {
		return first.isEmpty() ? second : concatUri(first, second, '/');
	}

	/**
	 * Copies the stream, which is closed, into a new temp file named from the last segments of
	 * prefixUri and suffixUri. The file is deleted at exit unless DeleteOnExitUtility is told it is
	 * gone.
	 */
	public static java.io.File writeFileToTemp(String prefixUri, InputStream in, String suffixUri) throws IOException {
		java.io.File tempFile = java.io.File.createTempFile(lastSegment(prefixUri) + '_', '_' + lastSegment(suffixUri));
		DeleteOnExitUtility.deleteOnExit(tempFile);
		try (InputStream input = in) {
			Files.copy(input, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return tempFile;
	}

	private static String lastSegment(String uri) {
		return uri.substring(uri.lastIndexOf('/') + 1);
	}

	/**
	 * The URIs of the given archive files.
	 */
	public static Set<String> collectFileUris(Iterator files) {
		Set<String> uris = new HashSet<>();
		while (files.hasNext()) {
			uris.add(((File) files.next()).getURI());
		}
		return uris;
	}

	/**
	 * The entries of an archive file, in zip order or sorted by name, with or without the directory
	 * entries.
	 */
	public static List<EntryDetails> listArchiveEntries(java.io.File archiveFile, boolean sorted, boolean includeDirectories) throws IOException {
		List<EntryDetails> entries = new ArrayList<>();
		try (ZipFile zipFile = new ZipFile(archiveFile)) {
			for (Enumeration<? extends ZipEntry> zipEntries = zipFile.entries(); zipEntries.hasMoreElements();) {
				ZipEntry zipEntry = zipEntries.nextElement();
				if (includeDirectories || !zipEntry.isDirectory()) {
					EntryDetails entry = new EntryDetails();
					entry.name = zipEntry.getName();
					entry.size = zipEntry.getSize();
					entry.lastModified = zipEntry.getTime();
					entry.isDirectory = zipEntry.isDirectory();
					entries.add(entry);
				}
			}
		}
		if (sorted) {
			entries.sort(Comparator.comparing(entry -> entry.name));
		}
		return entries;
	}
}
