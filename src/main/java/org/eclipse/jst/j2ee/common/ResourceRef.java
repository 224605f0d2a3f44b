package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EObject;

/**
 * A resource-ref of a deployment descriptor. Bindings find it by its name.
 */
public interface ResourceRef extends EObject {

	String getName();

	void setName(String value);
}
