package org.eclipse.jst.j2ee.ejb;

import org.eclipse.jst.j2ee.common.EnvRefsHolder;

/**
 * A session, entity or message-driven bean of an ejb-jar.xml descriptor. Class names are fully
 * qualified; a view the bean does not have is null.
 */
public interface EnterpriseBean extends EnvRefsHolder {

	String getName();

	void setName(String value);

	boolean isMessageDriven();

	void setMessageDriven(boolean value);

	String getEjbClassName();

	void setEjbClassName(String value);

	String getRemoteInterfaceName();

	void setRemoteInterfaceName(String value);

	String getLocalInterfaceName();

	void setLocalInterfaceName(String value);
}
