package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The root of an ejb-jar.xml descriptor.
 */
public interface EJBJar extends EObject {

	EList<EnterpriseBean> getEnterpriseBeans();

	/**
	 * The EJB version as a whole number: 11 for 1.1, 20 for 2.0, 21 for 2.1, 30 for 3.0.
	 */
	int getVersionID();

	void setVersionID(int value);

	/**
	 * The ejb-client-jar URI, or null when the descriptor names none.
	 */
	String getEjbClientJar();

	void setEjbClientJar(String value);

	Interceptors getInterceptors();

	void setInterceptors(Interceptors value);

	AssemblyDescriptor getAssemblyDescriptor();

	void setAssemblyDescriptor(AssemblyDescriptor value);
}
