package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.util.List;

public interface EARFile extends ModuleFile {

	/**
	 * The nested archives that are EJB jars.
	 */
	List<EJBJarFile> getEJBJarFiles();
}
