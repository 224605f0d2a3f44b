/*
 * Binds one enterprise bean to the ref binding lists inherited from RefBindingsHolder.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd;

import com.ibm.ejs.models.base.bindings.commonbnd.RefBindingsHolder;

import org.eclipse.jst.j2ee.ejb.EnterpriseBean;

public interface EnterpriseBeanBinding extends RefBindingsHolder {

	EnterpriseBean getEnterpriseBean();

	void setEnterpriseBean(EnterpriseBean value);
}
