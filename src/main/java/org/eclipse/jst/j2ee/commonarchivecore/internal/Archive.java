package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.io.FileNotFoundException;

import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveManifest;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;

/**
 * A module or plain archive, expanded in a directory or zipped.
 */
public interface Archive extends Container {

	enum ModuleVersionEnum { WAR25, CLIENT50 }

	enum ModuleTypeEnum { EAR, WAR, EJB, CLIENT, RAR }

	/**
	 * True when an answer to "can this archive be imported as the version" is cached.
	 */
	boolean isSetCanImportAs(ModuleVersionEnum version);

	boolean getCanImportAs(ModuleVersionEnum version);

	void setCanImportAs(ModuleVersionEnum version, boolean canImport);

	/**
	 * Caches the same answer for every version.
	 */
	void setCanImportAs(boolean canImport);

	/**
	 * Closes the archive's zip file if one is open; the next read opens it again.
	 */
	void closeArchiveZipFile();

	/**
	 * The manifest read from META-INF/MANIFEST.MF, or null when there is none.
	 */
	ArchiveManifest getManifest();

	ArchiveOptions getOptions();

	/**
	 * The file system location the archive is read from.
	 */
	String getResourcesPath() throws FileNotFoundException;

	/**
	 * The options' alt binaries path when set, else the resources path.
	 */
	String getBinariesPath() throws FileNotFoundException;

	/**
	 * Closes the nested archives, then the load strategy.
	 */
	void close();
}
