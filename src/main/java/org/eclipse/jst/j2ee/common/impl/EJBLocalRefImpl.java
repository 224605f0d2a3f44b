/*
 * Local EJB reference, named like EjbRefImpl and typed as EJBLocalRef.
 */
package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.jst.j2ee.common.EJBLocalRef;

public class EJBLocalRefImpl extends EjbRefImpl implements EJBLocalRef {
}
