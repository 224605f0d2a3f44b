package org.eclipse.jst.j2ee.client;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.common.ResourceRef;

/**
 * The root of an application-client.xml descriptor. A client has no local EJB references.
 */
public interface ApplicationClient extends EObject {

	EList<ResourceRef> getResourceRefs();

	EList<EjbRef> getEjbReferences();

	EList<ResourceEnvRef> getResourceEnvRefs();

	EList<MessageDestinationRef> getMessageDestinationRefs();

	/**
	 * The Java EE version as written in the descriptor, e.g. "5".
	 */
	String getVersion();

	void setVersion(String value);
}
