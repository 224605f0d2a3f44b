/*
 * An interceptor entry as one settable class reference on top of the inherited environment
 * references; the class stays null until set.
 */
package org.eclipse.jst.j2ee.ejb.impl;

import org.eclipse.jem.java.JavaClass;
import org.eclipse.jst.j2ee.common.impl.EnvRefsHolderImpl;
import org.eclipse.jst.j2ee.ejb.Interceptor;

public class InterceptorImpl extends EnvRefsHolderImpl implements Interceptor {

	protected JavaClass interceptorClass;

	public JavaClass getInterceptorClass() {
		return interceptorClass;
	}

	public void setInterceptorClass(JavaClass newInterceptorClass) {
		interceptorClass = newInterceptorClass;
	}
}
