/*
 * Five binding types each get a plain and an XML creator; BasicAuthData and Property get one
 * creator each.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the common bindings. The XML variants find their descriptor object by name.
 */
public interface CommonbndFactory extends EFactory {

	BasicAuthData createBasicAuthData();

	ResourceRefBinding createResourceRefBinding();

	/**
	 * Returns the same interface as createResourceRefBinding, so callers cannot tell the two
	 * variants apart by type.
	 */
	ResourceRefBinding createResourceRefXMLBinding();

	EjbRefBinding createEjbRefBinding();

	EjbRefBinding createEjbRefXMLBinding();

	ResourceEnvRefBinding createResourceEnvRefBinding();

	ResourceEnvRefBinding createResourceEnvRefXMLBinding();

	MessageDestinationRefBinding createMessageDestinationRefBinding();

	MessageDestinationRefBinding createMessageDestinationRefXMLBinding();

	Property createProperty();

	MessageDestinationBinding createMessageDestinationBinding();

	MessageDestinationBinding createMessageDestinationXMLBinding();
}
