/*
 * An in-memory assembly descriptor whose message destination list is made once with the object.
 */
package org.eclipse.jst.j2ee.ejb.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jst.j2ee.common.MessageDestination;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;

public class AssemblyDescriptorImpl extends EObjectImpl implements AssemblyDescriptor {

	/**
	 * Final and never replaced; getMessageDestinations hands out this same list, so edits through
	 * it change the descriptor.
	 */
	protected final EList<MessageDestination> messageDestinations = new BasicEList<MessageDestination>();

	public EList<MessageDestination> getMessageDestinations() {
		return messageDestinations;
	}
}
