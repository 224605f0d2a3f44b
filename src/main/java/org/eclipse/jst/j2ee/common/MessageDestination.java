package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EObject;

/**
 * A message-destination of an assembly descriptor. Bindings find it by its name.
 */
public interface MessageDestination extends EObject {

	String getName();

	void setName(String value);
}
