/*
 * Archive that carries a deployment descriptor resource, together with the export strategy, save
 * filter and generated flag that import code sets on it. Descriptor-specific subclasses read their
 * root object from this resource.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.SaveFilter;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ExportStrategy;

public class ModuleFileImpl extends ArchiveImpl implements ModuleFile {

	/**
	 * Null until an import strategy or makeDeploymentDescriptorResource sets it.
	 */
	protected Resource deploymentDescriptorResource;
	protected ExportStrategy exportStrategy;
	protected SaveFilter saveFilter;
	/**
	 * False by default, which marks a descriptor that was read from the archive.
	 */
	protected boolean generatedDD;

	public Resource getDeploymentDescriptorResource() {
		return deploymentDescriptorResource;
	}

	public void setDeploymentDescriptorResource(Resource resource) {
		deploymentDescriptorResource = resource;
	}

	public Resource getMergedDeploymentDescriptorResource() {
		return getDeploymentDescriptorResource();
	}

	public void setExportStrategy(ExportStrategy anExportStrategy) {
		exportStrategy = anExportStrategy;
	}

	public void setSaveFilter(SaveFilter aSaveFilter) {
		saveFilter = aSaveFilter;
	}

	public boolean isGeneratedDD() {
		return generatedDD;
	}

	public void setGeneratedDD(boolean isGenerated) {
		generatedDD = isGenerated;
	}
}
