package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The four ref binding lists of a bean, interceptor, web application or client binding. Each
 * binding in them has this holder as its eContainer().
 */
public interface RefBindingsHolder extends EObject {

	EList<ResourceRefBinding> getResourceRefBindings();

	EList<EjbRefBinding> getEjbRefBindings();

	EList<ResourceEnvRefBinding> getResourceEnvRefBindings();

	EList<MessageDestinationRefBinding> getMessageDestinationRefBindings();
}
