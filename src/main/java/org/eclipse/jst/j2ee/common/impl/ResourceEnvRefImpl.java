/*
 * Resource environment reference that gets its name handling from NamedEObjectImpl.
 */
package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.jst.j2ee.common.ResourceEnvRef;

public class ResourceEnvRefImpl extends NamedEObjectImpl implements ResourceEnvRef {
}
