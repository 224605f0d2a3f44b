/*
 * Adds the bound enterprise bean to the inherited ref binding lists; the bean is a plain field,
 * read and written without proxy resolution.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.impl.RefBindingsHolderImpl;
import com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding;

import org.eclipse.jst.j2ee.ejb.EnterpriseBean;

public class EnterpriseBeanBindingImpl extends RefBindingsHolderImpl implements EnterpriseBeanBinding {

	protected EnterpriseBean enterpriseBean;

	public EnterpriseBean getEnterpriseBean() {
		return enterpriseBean;
	}

	public void setEnterpriseBean(EnterpriseBean newEnterpriseBean) {
		enterpriseBean = newEnterpriseBean;
	}
}
