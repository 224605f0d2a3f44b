package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.File;
import java.util.List;

/**
 * Reads an expanded archive from its directory, and from its binaries location when that is
 * distinct.
 */
public class DirectoryArchiveLoadStrategyImpl extends DirectoryLoadStrategyImpl {

	public DirectoryArchiveLoadStrategyImpl(String aDirectoryUri) {
		super(aDirectoryUri);
	}

	@Override
	protected void addDirectory(File aDirectory, List aList) {
		addFiles(aDirectory, aList);
	}

	@Override
	protected File getDirectoryForList() {
		return new File(getDirectoryUri());
	}

	/**
	 * The binaries path when it is distinct from the resources path, else null.
	 */
	@Override
	public String getAdditionalBinariesPath() {
		return getArchiveBinariesIsDistinct() ? getArchiveBinariesPath() : null;
	}
}
