package org.eclipse.jst.j2ee.internal.common.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jst.j2ee.internal.common.XMLResource;

/**
 * Reads a deployment descriptor (ejb-jar.xml, web.xml, application-client.xml) into its model root.
 */
public class XMLResourceImpl extends ResourceImpl implements XMLResource {

	protected int moduleVersionID;
	protected String publicId;
	protected String systemId;

	public XMLResourceImpl(URI uri) {
		super(uri);
	}

	public int getModuleVersionID() {
		return moduleVersionID;
	}

	public void setModuleVersionID(int id) {
		moduleVersionID = id;
	}

	public int getJ2EEVersionID() {
		return 0;
	}

	public String getPublicId() {
		return publicId;
	}

	public String getSystemId() {
		return systemId;
	}

	@Override
	protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		throw new IOException("not yet");
	}
}
