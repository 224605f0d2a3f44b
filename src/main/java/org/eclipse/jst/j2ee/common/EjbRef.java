package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EObject;

/**
 * An ejb-ref of a deployment descriptor. Bindings find it by its name.
 */
public interface EjbRef extends EObject {

	String getName();

	void setName(String value);
}
