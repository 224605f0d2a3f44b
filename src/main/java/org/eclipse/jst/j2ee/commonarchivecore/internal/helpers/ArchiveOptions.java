package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;

/**
 * How an archive is opened.
 */
public class ArchiveOptions {

	protected EARFile parentEarFile;
	protected String altBinariesPath;

	/**
	 * The EAR that a top-level module's missing binaries are extracted from.
	 */
	public EARFile getParentEarFile() {
		return parentEarFile;
	}

	public void setParentEarFile(EARFile parentEarFile) {
		this.parentEarFile = parentEarFile;
	}

	/**
	 * A directory or archive file holding the binaries, apart from the resources.
	 */
	public String getAltBinariesPath() {
		return altBinariesPath;
	}

	public void setAltBinariesPath(String altBinariesPath) {
		this.altBinariesPath = altBinariesPath;
	}

	public boolean isSetAltBinariesPath() {
		return altBinariesPath != null;
	}
}
