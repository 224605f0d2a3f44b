package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The five environment reference lists that beans, interceptors and web applications declare.
 */
public interface EnvRefsHolder extends EObject {

	EList<ResourceRef> getResourceRefs();

	EList<EjbRef> getEjbRefs();

	EList<EJBLocalRef> getEjbLocalRefs();

	EList<ResourceEnvRef> getResourceEnvRefs();

	EList<MessageDestinationRef> getMessageDestinationRefs();
}
