package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import org.eclipse.emf.ecore.EObject;

/**
 * Maps an archive URI to the binaries path its contents are read from.
 */
public interface LooseArchive extends EObject {

	String getUri();

	void setUri(String uri);

	String getBinariesPath();

	void setBinariesPath(String binariesPath);
}
