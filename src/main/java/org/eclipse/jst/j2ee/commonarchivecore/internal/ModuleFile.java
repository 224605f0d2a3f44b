package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.SaveFilter;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ExportStrategy;

/**
 * A Java EE module: an archive with a deployment descriptor.
 */
public interface ModuleFile extends Archive {

	Resource getDeploymentDescriptorResource();

	void setDeploymentDescriptorResource(Resource resource);

	/**
	 * Nothing merges descriptors here: the same resource as getDeploymentDescriptorResource().
	 */
	Resource getMergedDeploymentDescriptorResource();

	void setExportStrategy(ExportStrategy exportStrategy);

	void setSaveFilter(SaveFilter saveFilter);

	/**
	 * True when the descriptor was generated rather than read from the archive.
	 */
	boolean isGeneratedDD();

	void setGeneratedDD(boolean generatedDD);
}
