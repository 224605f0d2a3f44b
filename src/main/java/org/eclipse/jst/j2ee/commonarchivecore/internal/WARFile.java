package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.emf.ecore.resource.Resource;

public interface WARFile extends ModuleFile {

	/**
	 * Makes a new descriptor resource holding an empty WebApp, which becomes this file's descriptor
	 * resource.
	 */
	Resource makeDeploymentDescriptorResource();
}
