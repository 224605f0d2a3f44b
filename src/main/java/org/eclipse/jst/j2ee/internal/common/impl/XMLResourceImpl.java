package org.eclipse.jst.j2ee.internal.common.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.client.ClientPackage;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.impl.EJBJarImpl;
import org.eclipse.jst.j2ee.ejb.impl.EnterpriseBeanImpl;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.impl.WebAppImpl;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a deployment descriptor (ejb-jar.xml, web.xml, application-client.xml) into its model root.
 * Only the values the archive and deploy code use are read.
 */
public class XMLResourceImpl extends ResourceImpl implements XMLResource {

	/**
	 * Platform version by descriptor root and module version, e.g. a 2.5 web module is Java EE 5.
	 */
	private static final Map<String, Integer> J2EE_VERSION_IDS = Map.ofEntries(
		Map.entry("ejb-jar11", 12), Map.entry("ejb-jar20", 13), Map.entry("ejb-jar21", 14), Map.entry("ejb-jar30", 50),
		Map.entry("web-app22", 12), Map.entry("web-app23", 13), Map.entry("web-app24", 14), Map.entry("web-app25", 50),
		Map.entry("application-client12", 12), Map.entry("application-client13", 13),
		Map.entry("application-client14", 14), Map.entry("application-client50", 50));

	/**
	 * The first "major.minor" in a DOCTYPE public id, e.g. "2.0" in
	 * "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN".
	 */
	private static final Pattern PUBLIC_ID_VERSION = Pattern.compile("\\d+\\.\\d+");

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

	/**
	 * Derived from the root's kind and the module version; 0 when the pair is not known.
	 */
	public int getJ2EEVersionID() {
		EObject root = getContents().isEmpty() ? null : getContents().get(0);
		String kind = (root instanceof EJBJar) ? "ejb-jar" : (root instanceof WebApp) ? "web-app" : "application-client";
		Integer id = J2EE_VERSION_IDS.get(kind + moduleVersionID);
		return (id == null) ? 0 : id.intValue();
	}

	public String getPublicId() {
		return publicId;
	}

	public String getSystemId() {
		return systemId;
	}

	/**
	 * The version comes from the root's version attribute, or for a DTD based descriptor from the
	 * DOCTYPE public id. A root other than the three descriptors fails the load.
	 */
	@Override
	protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The DOCTYPE is kept for its ids, but its DTD is never fetched: there may be no network.
			builder.setEntityResolver((entityPublicId, entitySystemId) -> new InputSource(new StringReader("")));
			// A malformed descriptor fails the load through the exception alone, with nothing printed.
			builder.setErrorHandler(new DefaultHandler());
			document = builder.parse(inputStream);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Unable to read descriptor [ " + getURI() + " ]", e);
		}

		DocumentType docType = document.getDoctype();
		if (docType != null) {
			publicId = docType.getPublicId();
			systemId = docType.getSystemId();
		}

		Element rootElement = document.getDocumentElement();
		String version = rootElement.getAttribute("version");
		if (version.length() == 0 && publicId != null) {
			Matcher matcher = PUBLIC_ID_VERSION.matcher(publicId);
			version = matcher.find() ? matcher.group() : "";
		}
		// "2.5" gives 25, "5" gives 50; no version at all leaves 0.
		if (version.length() > 0) {
			String[] parts = version.split("\\.");
			moduleVersionID = Integer.parseInt(parts[0]) * 10 + ((parts.length > 1) ? Integer.parseInt(parts[1]) : 0);
		}

		String rootName = rootElement.getLocalName();
		EObject root;
		if ("ejb-jar".equals(rootName)) {
			EJBJar ejbJar = new EJBJarImpl();
			ejbJar.setVersionID(moduleVersionID);
			ejbJar.setEjbClientJar(childText(rootElement, "ejb-client-jar"));
			Element beans = child(rootElement, "enterprise-beans");
			for (Node node = (beans == null) ? null : beans.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					Element beanElement = (Element) node;
					EnterpriseBean bean = new EnterpriseBeanImpl();
					bean.setName(childText(beanElement, "ejb-name"));
					bean.setMessageDriven("message-driven".equals(beanElement.getLocalName()));
					bean.setEjbClassName(childText(beanElement, "ejb-class"));
					bean.setRemoteInterfaceName(childText(beanElement, "remote"));
					bean.setLocalInterfaceName(childText(beanElement, "local"));
					ejbJar.getEnterpriseBeans().add(bean);
				}
			}
			root = ejbJar;
		} else if ("web-app".equals(rootName)) {
			WebApp webApp = new WebAppImpl();
			webApp.setVersion(version.length() > 0 ? version : null);
			root = webApp;
		} else if ("application-client".equals(rootName)) {
			ApplicationClient client = ClientPackage.eINSTANCE.getClientFactory().createApplicationClient();
			client.setVersion(version.length() > 0 ? version : null);
			root = client;
		} else {
			throw new IOException("Unknown descriptor root [ " + rootName + " ] in [ " + getURI() + " ]");
		}
		getContents().add(root);
	}

	private static Element child(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && localName.equals(node.getLocalName())) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String childText(Element parent, String localName) {
		Element element = child(parent, localName);
		return (element == null) ? null : element.getTextContent().trim();
	}
}
