/*
 * EJB reference that gets its name handling from NamedEObjectImpl.
 */
package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.jst.j2ee.common.EjbRef;

public class EjbRefImpl extends NamedEObjectImpl implements EjbRef {
}
