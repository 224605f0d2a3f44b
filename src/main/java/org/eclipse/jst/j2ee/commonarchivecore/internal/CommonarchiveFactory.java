package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchiveFactoryImpl;

/**
 * Opens archives and makes the archive kinds.
 */
public interface CommonarchiveFactory {

	CommonarchiveFactory eINSTANCE = new CommonarchiveFactoryImpl();

	/**
	 * Opens a directory or archive file with default options.
	 */
	Archive openArchive(String uri) throws OpenFailureException;

	/**
	 * Opens a directory or archive file; the result is converted to the first archive kind that
	 * recognizes it, else it is a plain Archive.
	 */
	Archive openArchive(ArchiveOptions options, String uri) throws OpenFailureException;

	EARFile createEARFile();

	EJBJarFile createEJBJarFile();

	WARFile createWARFile();

	ApplicationClientFile createApplicationClientFile();
}
