/*
 * Binds one web application descriptor to the ref binding lists inherited from RefBindingsHolder.
 */
package com.ibm.ejs.models.base.bindings.webappbnd;

import com.ibm.ejs.models.base.bindings.commonbnd.RefBindingsHolder;

import org.eclipse.jst.j2ee.webapplication.WebApp;

public interface WebAppBinding extends RefBindingsHolder {

	WebApp getWebapp();

	void setWebapp(WebApp value);
}
