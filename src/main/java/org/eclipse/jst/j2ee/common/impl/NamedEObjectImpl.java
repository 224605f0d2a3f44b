package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Shared base of the descriptor objects that are found by name.
 */
public abstract class NamedEObjectImpl extends EObjectImpl {

	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	@Override
	public String toString() {
		return super.toString() + " (name: " + name + ")";
	}
}
