/*
 * A bean of the ejb-jar model held as plain fields; doLoad sets each from the bean element's
 * children, leaving a field null when its child element is absent.
 */
package org.eclipse.jst.j2ee.ejb.impl;

import org.eclipse.jst.j2ee.common.impl.EnvRefsHolderImpl;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;

public class EnterpriseBeanImpl extends EnvRefsHolderImpl implements EnterpriseBean {

	protected String name;
	/**
	 * True only for a message-driven element; session and entity beans both read false.
	 */
	protected boolean messageDriven;
	protected String ejbClassName;
	protected String remoteInterfaceName;
	protected String localInterfaceName;

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public boolean isMessageDriven() {
		return messageDriven;
	}

	public void setMessageDriven(boolean newMessageDriven) {
		messageDriven = newMessageDriven;
	}

	public String getEjbClassName() {
		return ejbClassName;
	}

	public void setEjbClassName(String newEjbClassName) {
		ejbClassName = newEjbClassName;
	}

	public String getRemoteInterfaceName() {
		return remoteInterfaceName;
	}

	public void setRemoteInterfaceName(String newRemoteInterfaceName) {
		remoteInterfaceName = newRemoteInterfaceName;
	}

	public String getLocalInterfaceName() {
		return localInterfaceName;
	}

	public void setLocalInterfaceName(String newLocalInterfaceName) {
		localInterfaceName = newLocalInterfaceName;
	}

	@Override
	public String toString() {
		// Appends the bean name to the inherited form, printing "null" while the name is unset.
		return super.toString() + " (name: " + name + ")";
	}
}
