package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;

/**
 * Reads or makes the metadata of a converted archive.
 */
public interface ImportStrategy {

	void setArchive(Archive archive);

	void importMetaData() throws Exception;
}
