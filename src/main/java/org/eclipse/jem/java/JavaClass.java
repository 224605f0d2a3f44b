package org.eclipse.jem.java;

import org.eclipse.emf.ecore.EObject;

/**
 * A Java class of the model. The name is the fully qualified class name.
 */
public interface JavaClass extends EObject {

	String getName();

	void setName(String value);
}
