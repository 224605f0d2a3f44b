package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;

public interface ResourceEnvRefBinding extends EObject {

	/**
	 * The bound ResourceEnvRef, its proxy resolved on read.
	 */
	ResourceEnvRef getBindingResourceEnvRef();

	void setBindingResourceEnvRef(ResourceEnvRef value);
}
