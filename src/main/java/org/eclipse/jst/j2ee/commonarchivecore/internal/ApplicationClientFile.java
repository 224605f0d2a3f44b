package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.jst.j2ee.client.ApplicationClient;

public interface ApplicationClientFile extends ModuleFile {

	/**
	 * The descriptor set on this file, else the root of the descriptor resource.
	 */
	ApplicationClient getDeploymentDescriptor();

	void setDeploymentDescriptor(ApplicationClient deploymentDescriptor);
}
