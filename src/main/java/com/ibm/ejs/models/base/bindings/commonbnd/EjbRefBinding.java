package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.EjbRef;

public interface EjbRefBinding extends EObject {

	/**
	 * The bound EjbRef, its proxy resolved on read.
	 */
	EjbRef getBindingEjbRef();

	void setBindingEjbRef(EjbRef value);
}
