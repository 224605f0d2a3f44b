/*
 * Keeps the five environment reference lists as plain BasicEList fields, created together with the
 * holder, and hands them out directly.
 */
package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.common.ResourceRef;

/**
 * Holds the five environment reference lists once for every descriptor object that declares them.
 */
public abstract class EnvRefsHolderImpl extends EObjectImpl {

	/**
	 * The fields are final, so each list stays the same object for the holder's life, and the
	 * getters return it live, so callers add and remove entries on it directly.
	 */
	protected final EList<ResourceRef> resourceRefs = new BasicEList<ResourceRef>();
	protected final EList<EjbRef> ejbRefs = new BasicEList<EjbRef>();
	/**
	 * Local EJB refs have their own list even though EJBLocalRef extends EjbRef, so ejbRefs holds
	 * only what is added to it.
	 */
	protected final EList<EJBLocalRef> ejbLocalRefs = new BasicEList<EJBLocalRef>();
	protected final EList<ResourceEnvRef> resourceEnvRefs = new BasicEList<ResourceEnvRef>();
	protected final EList<MessageDestinationRef> messageDestinationRefs = new BasicEList<MessageDestinationRef>();

	public EList<ResourceRef> getResourceRefs() {
		return resourceRefs;
	}

	public EList<EjbRef> getEjbRefs() {
		return ejbRefs;
	}

	public EList<EJBLocalRef> getEjbLocalRefs() {
		return ejbLocalRefs;
	}

	public EList<ResourceEnvRef> getResourceEnvRefs() {
		return resourceEnvRefs;
	}

	public EList<MessageDestinationRef> getMessageDestinationRefs() {
		return messageDestinationRefs;
	}
}
