package org.eclipse.jst.j2ee.commonarchivecore.internal;

/**
 * An entry of an archive, or an archive itself.
 */
public interface File {

	/**
	 * The URI relative to the parent archive; for a top-level archive, the path it was opened from.
	 */
	String getURI();

	/**
	 * The last segment of the URI.
	 */
	String getName();

	long getSize();

	void setSize(long size);

	long getLastModified();

	void setLastModified(long lastModified);

	boolean isArchive();

	boolean isReadOnlyDirectory();

	/**
	 * The parent container, or null for a top-level archive.
	 */
	Container getContainer();
}
