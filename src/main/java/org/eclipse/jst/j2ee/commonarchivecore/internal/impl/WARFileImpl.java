/*
 * WAR module that can build a fresh web.xml descriptor resource.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.internal.common.impl.XMLResourceImpl;
import org.eclipse.jst.j2ee.webapplication.impl.WebAppImpl;

public class WARFileImpl extends ModuleFileImpl implements WARFile {

	public Resource makeDeploymentDescriptorResource() {
		Resource resource = new XMLResourceImpl(URI.createURI("WEB-INF/web.xml")); //$NON-NLS-1$
		// Each call builds a new resource holding a new empty WebAppImpl and replaces any
		// descriptor resource set before.
		resource.getContents().add(new WebAppImpl());
		setDeploymentDescriptorResource(resource);
		return resource;
	}
}
