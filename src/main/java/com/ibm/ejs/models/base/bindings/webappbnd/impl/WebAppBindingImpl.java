/*
 * Stores the bound web application in a plain field, returned as set without proxy resolution,
 * beside the inherited ref binding lists.
 */
package com.ibm.ejs.models.base.bindings.webappbnd.impl;

import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.impl.RefBindingsHolderImpl;

import org.eclipse.jst.j2ee.webapplication.WebApp;

public class WebAppBindingImpl extends RefBindingsHolderImpl implements WebAppBinding {

	protected WebApp webapp;

	public WebApp getWebapp() {
		return webapp;
	}

	public void setWebapp(WebApp newWebapp) {
		webapp = newWebapp;
	}
}
