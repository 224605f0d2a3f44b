package org.eclipse.jst.j2ee.internal.common;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * A resource that holds one deployment descriptor read from, or made for, an XML file.
 */
public interface XMLResource extends Resource {

	/**
	 * The module's own specification version as a whole number, e.g. 25 for servlet 2.5 or 30 for
	 * EJB 3.0.
	 */
	int getModuleVersionID();

	void setModuleVersionID(int id);

	/**
	 * The Java EE platform version the module version belongs to, e.g. 50 for Java EE 5.
	 */
	int getJ2EEVersionID();

	/**
	 * The DOCTYPE public id, or null for a schema based descriptor.
	 */
	String getPublicId();

	/**
	 * The DOCTYPE system id, or null for a schema based descriptor.
	 */
	String getSystemId();
}
