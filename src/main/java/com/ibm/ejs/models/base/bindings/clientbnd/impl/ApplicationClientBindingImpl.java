/*
 * Stores the bound application client beside the ref binding lists inherited from
 * RefBindingsHolderImpl.
 */
package com.ibm.ejs.models.base.bindings.clientbnd.impl;

import com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.impl.RefBindingsHolderImpl;

import org.eclipse.jst.j2ee.client.ApplicationClient;

public class ApplicationClientBindingImpl extends RefBindingsHolderImpl implements ApplicationClientBinding {

	/**
	 * Set only by setApplicationClient and returned as is; unlike the BindingImpl subclasses, no
	 * proxy is resolved on read.
	 */
	protected ApplicationClient applicationClient;

	public ApplicationClient getApplicationClient() {
		return applicationClient;
	}

	public void setApplicationClient(ApplicationClient newApplicationClient) {
		applicationClient = newApplicationClient;
	}
}
