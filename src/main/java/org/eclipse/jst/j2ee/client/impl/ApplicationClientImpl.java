package org.eclipse.jst.j2ee.client.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.impl.EnvRefsHolderImpl;

/**
 * The ejb references are the remote list of the shared holder; its local list stays unused.
 */
public class ApplicationClientImpl extends EnvRefsHolderImpl implements ApplicationClient {

	protected String version;

	public EList<EjbRef> getEjbReferences() {
		return getEjbRefs();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String newVersion) {
		version = newVersion;
	}
}
