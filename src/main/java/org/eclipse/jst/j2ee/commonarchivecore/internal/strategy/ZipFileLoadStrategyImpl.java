/*
 * Serves a container's files from one zip archive on disk. Entries are listed by reading the file
 * again through ArchiveUtil, while lookups and streams go through a held ZipFile that closeZipFile
 * drops and getZipFile reopens on demand. close releases that handle and, for a temp file, deletes
 * it and takes it off the DeleteOnExitUtility list.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.DeleteOnExitUtility;

/**
 * Reads an archive file through java.util.zip.
 */
public class ZipFileLoadStrategyImpl extends LoadStrategyImpl {

	protected File file;
	protected boolean isTempFile;
	protected ZipFile zipFile;

	/**
	 * Opens the zip file; a temp file is deleted on close.
	 */
	public ZipFileLoadStrategyImpl(File aFile, boolean aIsTempFile) throws IOException {
		file = aFile;
		isTempFile = aIsTempFile;
		// The zip is opened at once, so a missing or unreadable file fails here with IOException.
		zipFile = new ZipFile(aFile);
	}

	/**
	 * The open zip file, opened again after closeZipFile.
	 */
	protected ZipFile getZipFile() {
		// The field is null after closeZipFile; reopening lets reads go on after the handle was
		// released, with an IO failure wrapped unchecked.
		if (zipFile == null) {
			try {
				zipFile = new ZipFile(file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return zipFile;
	}

	public void closeZipFile() {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			// Cleared only after a successful close, so a failed close leaves the field set.
			zipFile = null;
		}
	}

	@Override
	protected boolean primContains(String uri) {
		return getZipFile().getEntry(uri) != null;
	}

	@Override
	public String getAbsolutePath() {
		return file.getAbsolutePath();
	}

	/**
	 * The entries other than directories, by name.
	 */
	@Override
	public List getFiles() {
		List list = new ArrayList();
		try {
			// Sorted by name, without directory entries; this opens its own ZipFile, so listing
			// works even while zipFile is closed.
			for (ArchiveUtil.EntryDetails entry : ArchiveUtil.listArchiveEntries(file, true, false)) {
				// createFile may return a nested archive when the container is not a JAR, and size
				// and time are set on whatever it returns.
				org.eclipse.jst.j2ee.commonarchivecore.internal.File aFile = createFile(entry.name, null, false, null, null);
				aFile.setSize(entry.size);
				aFile.setLastModified(entry.lastModified);
				list.add(aFile);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return list;
	}

	@Override
	public InputStream getInputStream(String uri) throws IOException {
		ZipEntry entry = getZipFile().getEntry(uri);
		if (entry == null) {
			// A missing entry fails like a missing file instead of yielding null.
			throw new FileNotFoundException("Entry [ " + uri + " ] not found in [ " + file + " ]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// The stream reads from the held zip, so closing the zip file also ends streams got from
		// it.
		return getZipFile().getInputStream(entry);
	}

	@Override
	public boolean isUsing(File aSystemFile) {
		return file.equals(aSystemFile);
	}

	@Override
	public void close() {
		closeZipFile();
		if (isTempFile) {
			// The file leaves the exit list whether or not the delete succeeded.
			file.delete();
			DeleteOnExitUtility.fileHasBeenDeleted(file);
		}
	}
}
