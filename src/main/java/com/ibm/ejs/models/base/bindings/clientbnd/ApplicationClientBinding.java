/*
 * Binds an application client descriptor to the four ref binding lists it inherits from
 * RefBindingsHolder.
 */
package com.ibm.ejs.models.base.bindings.clientbnd;

import com.ibm.ejs.models.base.bindings.commonbnd.RefBindingsHolder;

import org.eclipse.jst.j2ee.client.ApplicationClient;

public interface ApplicationClientBinding extends RefBindingsHolder {

	ApplicationClient getApplicationClient();

	void setApplicationClient(ApplicationClient value);
}
