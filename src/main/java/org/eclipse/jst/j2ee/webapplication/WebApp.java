package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.jst.j2ee.common.EnvRefsHolder;

/**
 * The root of a web.xml descriptor.
 */
public interface WebApp extends EnvRefsHolder {

	/**
	 * The servlet specification version as written in the descriptor, e.g. "2.5".
	 */
	String getVersion();

	void setVersion(String value);

	boolean isMetadataComplete();

	void setMetadataComplete(boolean value);
}
