/*
 * Application client module whose descriptor can be set directly or else read from its descriptor
 * resource.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ApplicationClientFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;

public class ApplicationClientFileImpl extends ModuleFileImpl implements ApplicationClientFile {

	protected ApplicationClient deploymentDescriptor;

	public ApplicationClient getDeploymentDescriptor() {
		// A descriptor set here takes precedence over the resource, and setting null falls back to
		// the resource's root again.
		return (deploymentDescriptor != null) ? deploymentDescriptor
				: (ApplicationClient) ArchiveUtil.getRoot(getDeploymentDescriptorResource());
	}

	public void setDeploymentDescriptor(ApplicationClient aDeploymentDescriptor) {
		deploymentDescriptor = aDeploymentDescriptor;
	}
}
