/*
 * A holder for the interceptor entries of an EJB descriptor.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Interceptors extends EObject {

	EList<Interceptor> getInterceptorList();
}
