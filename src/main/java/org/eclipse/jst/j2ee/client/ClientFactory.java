/*
 * Factory interface with a single creator for application client descriptor roots.
 */
package org.eclipse.jst.j2ee.client;

import org.eclipse.emf.ecore.EFactory;

public interface ClientFactory extends EFactory {

	ApplicationClient createApplicationClient();
}
