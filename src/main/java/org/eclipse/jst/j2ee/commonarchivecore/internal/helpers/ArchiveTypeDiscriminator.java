package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;

/**
 * Recognizes one archive kind and converts an archive to it.
 */
public interface ArchiveTypeDiscriminator {

	boolean canImport(Archive anArchive);

	ImportStrategy createImportStrategy(Archive originalArchive, Archive convertedArchive);

	/**
	 * Returns the archive converted to this discriminator's kind, its metadata imported.
	 */
	Archive openArchive(Archive anArchive) throws OpenFailureException;
}
