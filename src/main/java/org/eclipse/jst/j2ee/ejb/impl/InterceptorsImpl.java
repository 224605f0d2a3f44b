/*
 * Keeps the interceptor entries in one list made with the object; getInterceptorList returns that
 * list, so entries are added through it.
 */
package org.eclipse.jst.j2ee.ejb.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jst.j2ee.ejb.Interceptor;
import org.eclipse.jst.j2ee.ejb.Interceptors;

public class InterceptorsImpl extends EObjectImpl implements Interceptors {

	protected final EList<Interceptor> interceptorList = new BasicEList<Interceptor>();

	public EList<Interceptor> getInterceptorList() {
		return interceptorList;
	}
}
