/*
 * Stores the web.xml root's version string and metadata-complete flag in plain fields; setters
 * assign without validation or notification, so values read back exactly as set.
 */
package org.eclipse.jst.j2ee.webapplication.impl;

import org.eclipse.jst.j2ee.common.impl.EnvRefsHolderImpl;
import org.eclipse.jst.j2ee.webapplication.WebApp;

public class WebAppImpl extends EnvRefsHolderImpl implements WebApp {

	protected String version;
	protected boolean metadataComplete;

	public String getVersion() {
		return version;
	}

	public void setVersion(String newVersion) {
		version = newVersion;
	}

	public boolean isMetadataComplete() {
		return metadataComplete;
	}

	public void setMetadataComplete(boolean newMetadataComplete) {
		metadataComplete = newMetadataComplete;
	}
}
