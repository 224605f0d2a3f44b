/*
 * Holds the ejb-jar model as plain fields with no change notification. XMLResourceImpl.doLoad
 * fills it from ejb-jar.xml, setting the version, client jar and beans; interceptors and assembly
 * descriptor stay null unless set.
 */
package org.eclipse.jst.j2ee.ejb.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.Interceptors;

public class EJBJarImpl extends EObjectImpl implements EJBJar {

	/**
	 * The one bean list for the object's life; callers fill it through the getter.
	 */
	protected final EList<EnterpriseBean> enterpriseBeans = new BasicEList<EnterpriseBean>();
	/**
	 * 0 until set; doLoad stores major times ten plus minor, so version "3.0" gives 30.
	 */
	protected int versionID;
	/**
	 * Null when the descriptor has no ejb-client-jar element; doLoad stores the trimmed text
	 * otherwise.
	 */
	protected String ejbClientJar;
	protected Interceptors interceptors;
	protected AssemblyDescriptor assemblyDescriptor;

	public EList<EnterpriseBean> getEnterpriseBeans() {
		return enterpriseBeans;
	}

	public int getVersionID() {
		return versionID;
	}

	public void setVersionID(int newVersionID) {
		versionID = newVersionID;
	}

	public String getEjbClientJar() {
		return ejbClientJar;
	}

	public void setEjbClientJar(String newEjbClientJar) {
		ejbClientJar = newEjbClientJar;
	}

	public Interceptors getInterceptors() {
		return interceptors;
	}

	public void setInterceptors(Interceptors newInterceptors) {
		interceptors = newInterceptors;
	}

	public AssemblyDescriptor getAssemblyDescriptor() {
		return assemblyDescriptor;
	}

	public void setAssemblyDescriptor(AssemblyDescriptor newAssemblyDescriptor) {
		assemblyDescriptor = newAssemblyDescriptor;
	}
}
