/*
 * Package object for application client descriptors, built around its own new ClientFactoryImpl.
 */
package org.eclipse.jst.j2ee.client.impl;

import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.jst.j2ee.client.ClientFactory;
import org.eclipse.jst.j2ee.client.ClientPackage;

public class ClientPackageImpl extends EPackageImpl implements ClientPackage {

	public ClientPackageImpl() {
		super(new ClientFactoryImpl());
	}

	public ClientFactory getClientFactory() {
		// Casts back the factory the package holds, which is the one from the constructor unless
		// it is replaced later.
		return (ClientFactory) getEFactoryInstance();
	}
}
