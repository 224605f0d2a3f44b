/*
 * EJB jar module whose descriptor is the root object of its descriptor resource, cast to EJBJar.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.jst.j2ee.commonarchivecore.internal.EJBJarFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.ejb.EJBJar;

public class EJBJarFileImpl extends ModuleFileImpl implements EJBJarFile {

	public EJBJar getDeploymentDescriptor() {
		return (EJBJar) ArchiveUtil.getRoot(getDeploymentDescriptorResource());
	}
}
