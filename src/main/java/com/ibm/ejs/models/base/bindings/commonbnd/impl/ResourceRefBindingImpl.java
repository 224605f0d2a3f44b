/*
 * Holds one ResourceRef and resolves a proxy on read through BindingImpl.resolve.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.ResourceRef;

public class ResourceRefBindingImpl extends BindingImpl implements ResourceRefBinding {

	protected ResourceRef bindingResourceRef;

	public ResourceRef getBindingResourceRef() {
		// Stores the resolved object, so a proxy is resolved at most once when resolution
		// succeeds.
		return bindingResourceRef = (ResourceRef) resolve(bindingResourceRef);
	}

	public void setBindingResourceRef(ResourceRef newBindingResourceRef) {
		bindingResourceRef = newBindingResourceRef;
	}

	@Override
	protected EClass eStaticClass() {
		// Index 2 is the first class the package's ref binding loop adds.
		return (EClass) CommonbndPackage.eINSTANCE.getEClassifiers().get(2);
	}
}
