package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.ArchiveImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;

public abstract class ArchiveTypeDiscriminatorImpl implements ArchiveTypeDiscriminator {

	/**
	 * A new, empty archive of this discriminator's kind.
	 */
	public abstract Archive createConvertedArchive();

	/**
	 * The message of the OpenFailureException thrown when importing the metadata fails.
	 */
	public abstract String getUnableToOpenMessage();

	/**
	 * The message for a module of the given kind whose descriptor is the given URI.
	 */
	public String getXmlDDMessage(String fileType, String ddUri) {
		return "Unable to open the " + fileType + " with deployment descriptor " + ddUri; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Makes the converted archive from createConvertedArchive() with the same URI, options, load
	 * strategy and container, sets the import strategy on it and runs importMetaData().
	 */
	public Archive openArchive(Archive anArchive) throws OpenFailureException {
		ArchiveImpl converted = (ArchiveImpl) createConvertedArchive();
		converted.initialize(anArchive.getURI(), anArchive.getOptions(), anArchive.getLoadStrategy(), anArchive.getContainer());
		ImportStrategy importStrategy = createImportStrategy(anArchive, converted);
		converted.setImportStrategy(importStrategy);
		try {
			importStrategy.importMetaData();
		} catch (Exception e) {
			throw new OpenFailureException(getUnableToOpenMessage(), e);
		}
		return converted;
	}
}
