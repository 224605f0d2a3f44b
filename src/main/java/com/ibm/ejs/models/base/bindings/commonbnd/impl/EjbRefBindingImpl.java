/*
 * Holds one EjbRef; reading resolves a proxy and stores the result back in the field.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.EjbRef;

public class EjbRefBindingImpl extends BindingImpl implements EjbRefBinding {

	protected EjbRef bindingEjbRef;

	public EjbRef getBindingEjbRef() {
		// Writing back means a proxy that resolves once is replaced in the field, so later reads
		// skip resolution.
		return bindingEjbRef = (EjbRef) resolve(bindingEjbRef);
	}

	public void setBindingEjbRef(EjbRef newBindingEjbRef) {
		bindingEjbRef = newBindingEjbRef;
	}

	@Override
	protected EClass eStaticClass() {
		return (EClass) CommonbndPackage.eINSTANCE.getEClassifiers().get(3);
	}
}
