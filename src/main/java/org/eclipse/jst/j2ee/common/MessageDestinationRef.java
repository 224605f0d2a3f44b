package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EObject;

/**
 * A message-destination-ref of a deployment descriptor. Bindings find it by its name.
 */
public interface MessageDestinationRef extends EObject {

	String getName();

	void setName(String value);
}
