/*
 * Manifest read from a stream, with a getter for its Main-Class attribute.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * An archive's META-INF/MANIFEST.MF.
 */
public class ArchiveManifest extends Manifest {

	public ArchiveManifest(InputStream in) throws IOException {
		super(in);
	}

	/**
	 * The Main-Class attribute, or null.
	 */
	public String getMainClass() {
		// Looks only in the main section, and a missing attribute gives null.
		return getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
	}
}
