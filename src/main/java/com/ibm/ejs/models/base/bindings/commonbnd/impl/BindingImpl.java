package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Shared base of the bindings that hold one descriptor object.
 */
public abstract class BindingImpl extends EObjectImpl {

	/**
	 * Returns the held object, or what eResolveProxy makes of it when it is a proxy.
	 */
	protected EObject resolve(EObject held) {
		return held != null && held.eIsProxy() ? eResolveProxy((InternalEObject) held) : held;
	}
}
