/*
 * Adds the interceptor's class name, a plain string that starts null, to the inherited ref binding
 * lists.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.impl.RefBindingsHolderImpl;
import com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding;

public class InterceptorBindingImpl extends RefBindingsHolderImpl implements InterceptorBinding {

	protected String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String newClassName) {
		className = newClassName;
	}
}
