/*
 * Resource reference that gets its name handling from NamedEObjectImpl.
 */
package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.jst.j2ee.common.ResourceRef;

public class ResourceRefImpl extends NamedEObjectImpl implements ResourceRef {
}
