package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.ResourceRef;

public interface ResourceRefBinding extends EObject {

	/**
	 * The bound ResourceRef, its proxy resolved on read.
	 */
	ResourceRef getBindingResourceRef();

	void setBindingResourceRef(ResourceRef value);
}
