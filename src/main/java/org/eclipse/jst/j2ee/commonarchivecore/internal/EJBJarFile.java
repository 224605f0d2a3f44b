package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.jst.j2ee.ejb.EJBJar;

public interface EJBJarFile extends ModuleFile {

	/**
	 * The root of the descriptor resource.
	 */
	EJBJar getDeploymentDescriptor();
}
