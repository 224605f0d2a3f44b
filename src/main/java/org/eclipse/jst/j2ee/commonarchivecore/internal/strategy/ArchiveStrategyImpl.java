/*
 * Base for strategies bound to one archive, all sharing one logger; the archive is null until
 * setArchive is called.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.util.logging.Logger;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;

/**
 * A strategy working on one archive.
 */
public abstract class ArchiveStrategyImpl {

	public static final Logger logger = Logger.getLogger("org.eclipse.jst.j2ee.commonarchivecore"); //$NON-NLS-1$

	protected Archive archive;

	public Archive getArchive() {
		return archive;
	}

	public void setArchive(Archive anArchive) {
		archive = anArchive;
	}
}
