/*
 * Creates application client descriptor objects; each createApplicationClient call returns a new
 * ApplicationClientImpl, and no state is shared between them.
 */
package org.eclipse.jst.j2ee.client.impl;

import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.client.ClientFactory;

public class ClientFactoryImpl extends EFactoryImpl implements ClientFactory {

	public ApplicationClient createApplicationClient() {
		return new ApplicationClientImpl();
	}
}
