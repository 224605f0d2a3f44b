/*
 * Entry holding its URI, parent container, size and modification time; the size and time are plain
 * values set by whoever creates the entry.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;

/**
 * A simple file of an archive.
 */
public class FileImpl implements File {

	protected String uri;
	protected Container container;
	protected long size;
	protected long lastModified;

	public FileImpl(String uri, Container container) {
		this.uri = uri;
		this.container = container;
	}

	public String getURI() {
		return uri;
	}

	public String getName() {
		// Takes the text after the last '/', so lib/util.jar gives util.jar; with no slash
		// lastIndexOf returns -1 and the whole URI is returned.
		return uri.substring(uri.lastIndexOf('/') + 1);
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public boolean isArchive() {
		return false;
	}

	public boolean isReadOnlyDirectory() {
		return false;
	}

	public Container getContainer() {
		return container;
	}
}
