/*
 * An EJB interceptor entry: inherited environment references plus the interceptor class.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.jem.java.JavaClass;
import org.eclipse.jst.j2ee.common.EnvRefsHolder;

public interface Interceptor extends EnvRefsHolder {

	JavaClass getInterceptorClass();

	void setInterceptorClass(JavaClass value);
}
