/*
 * Holds one ResourceEnvRef and resolves a proxy on read through BindingImpl.resolve.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;

public class ResourceEnvRefBindingImpl extends BindingImpl implements ResourceEnvRefBinding {

	protected ResourceEnvRef bindingResourceEnvRef;

	public ResourceEnvRef getBindingResourceEnvRef() {
		// The resolved object is stored back, so a replaced proxy is not resolved again.
		return bindingResourceEnvRef = (ResourceEnvRef) resolve(bindingResourceEnvRef);
	}

	public void setBindingResourceEnvRef(ResourceEnvRef newBindingResourceEnvRef) {
		bindingResourceEnvRef = newBindingResourceEnvRef;
	}

	@Override
	protected EClass eStaticClass() {
		// Index 4 is the third class the package's ref binding loop adds.
		return (EClass) CommonbndPackage.eINSTANCE.getEClassifiers().get(4);
	}
}
