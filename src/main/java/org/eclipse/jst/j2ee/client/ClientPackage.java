/*
 * Client package singleton, created when the interface is initialized, exposing its client
 * factory.
 */
package org.eclipse.jst.j2ee.client;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.client.impl.ClientPackageImpl;

public interface ClientPackage extends EPackage {

	ClientPackage eINSTANCE = new ClientPackageImpl();

	ClientFactory getClientFactory();
}
