/*
 * Exercises DeployUtil on archives built in a temporary folder. isDeployed reads an EJB jar's
 * descriptor and answers by whether the class names deployment would generate are present; an EAR
 * with one undeployed EJB jar is not deployed, and a WAR never is. deploy needs the
 * com.ibm.itp.location property, reports the options it passes on as its first message, and throws
 * EJBDeploymentException with fixed messages.
 */
package com.ibm.ejs.util.deployment.deploywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.TestArchives;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.etools.ejbdeploy.EJBDeploymentException;

/**
 * Generated class names follow NameUtil: remote a.b.Foo of bean Foo (class a.b.FooBean) is
 * a.b.Remote_Foo for EJB 2.x, and a.b.RemoteV1_Foo_&lt;hash&gt; for EJB 1.x, where the hash of
 * "Foo:a.b.FooBean" is 79c268fa and that of "a.b.FooBean" alone is c03b74c2.
 */
public class DeployUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Session bean with remote a.b.Foo; for EJB 2.x and later its generated class is
	 * a/b/Remote_Foo.class.
	 */
	private static final String FOO = "<session><ejb-name>Foo</ejb-name><ejb-class>a.b.FooBean</ejb-class>"
			+ "<remote>a.b.Foo</remote></session>";

	/**
	 * Has no remote interface, and a jar holding only Foo's generated class still counts as
	 * deployed, so this bean needs no generated class.
	 */
	private static final String MDB = "<message-driven><ejb-name>M</ejb-name><ejb-class>a.b.MBean</ejb-class></message-driven>";

	/**
	 * The deploy tests set the property; clearing it keeps deployFailuresCarryTheCodesMessages
	 * starting with it unset.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("com.ibm.itp.location");
	}

	/**
	 * Arguments alternate entry name and content; content may be a string or the bytes of a nested
	 * zip.
	 */
	private File zip(String name, Object... namesAndContents) throws IOException {
		return TestArchives.zip(new File(temp.getRoot(), name), namesAndContents);
	}

	/**
	 * Always declares client.jar as the ejb-client-jar, the value deploy copies into the options.
	 */
	private static String ejbJarXml(String version, String beans) {
		return "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"" + version + "\">"
				+ "<enterprise-beans>" + beans + "</enterprise-beans><ejb-client-jar>client.jar</ejb-client-jar></ejb-jar>";
	}

	@Test
	public void ejbJarIsDeployedWhenEveryGeneratedClassIsThere() throws Exception {
		String xml = ejbJarXml("2.1", FOO + MDB);
		assertTrue(DeployUtil.isDeployed(zip("done.jar", "META-INF/ejb-jar.xml", xml, "a/b/Remote_Foo.class", "").getPath()));
		// Same descriptor without the generated class: not deployed.
		assertFalse(DeployUtil.isDeployed(zip("todo.jar", "META-INF/ejb-jar.xml", xml).getPath()));

		// An expanded folder named like a jar is judged the same way.
		File folder = TestArchives.dir(temp.newFolder("expanded.jar"), "META-INF/ejb-jar.xml", xml, "a/b/Remote_Foo.class", "");
		assertTrue(DeployUtil.isDeployed(folder.getPath()));
	}

	@Test
	public void ejb1JarTriesHashedThenUnhashedThenUpdatedHashNames() throws Exception {
		String xml = "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN\""
				+ " \"http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd\"><ejb-jar><enterprise-beans>" + FOO
				+ "</enterprise-beans></ejb-jar>";
		// Hashed with ejb name and class, unhashed, hashed with class only; each name alone makes
		// the jar deployed.
		String[] deployedNames = { "a/b/RemoteV1_Foo_79c268fa.class", "a/b/RemoteV1_Foo.class", "a/b/RemoteV1_Foo_c03b74c2.class" };
		for (String name : deployedNames) {
			File jar = zip("v1-" + name.length() + ".jar", "META-INF/ejb-jar.xml", xml, name, "");
			assertTrue(name, DeployUtil.isDeployed(jar.getPath()));
		}
		// The 2.x name does not satisfy a 1.x descriptor.
		assertFalse(DeployUtil.isDeployed(zip("v1.jar", "META-INF/ejb-jar.xml", xml, "a/b/Remote_Foo.class", "").getPath()));
	}

	@Test
	public void earIsDeployedWhenEveryEjbJarIsAndWarNeverIs() throws Exception {
		byte[] done = TestArchives.zip("META-INF/ejb-jar.xml", ejbJarXml("3.0", FOO), "a/b/Remote_Foo.class", "");
		byte[] todo = TestArchives.zip("META-INF/ejb-jar.xml", ejbJarXml("3.0", FOO));
		assertTrue(DeployUtil.isDeployed(zip("done.ear", "one.jar", done, "two.jar", done).getPath()));
		assertFalse(DeployUtil.isDeployed(zip("todo.ear", "one.jar", done, "two.jar", todo).getPath()));
		assertFalse(DeployUtil.isDeployed(zip("web.war", "index.html", "hi").getPath()));

		String missing = new File(temp.getRoot(), "missing.jar").getPath();
		try {
			DeployUtil.isDeployed(missing);
			fail();
		} catch (EJBDeploymentException e) {
			// The message carries the exact path that was passed in.
			assertEquals("Cannot open archive file: " + missing, e.getMessage());
		}
	}

	@Test
	public void deployHandsConvertedOptionsToTheDeployTool() throws Exception {
		System.setProperty("com.ibm.itp.location", temp.getRoot().getPath());
		File jar = zip("shop.jar", "META-INF/ejb-jar.xml", ejbJarXml("3.0", FOO));
		List<String> messages = new ArrayList<String>();
		DeployOptions options = new DeployOptions();
		// DERBY_V10 reaches the tool unchanged, while DERBY below is reported as null.
		options.setDatabaseType("DERBY_V10");
		DeployUtil.deploy(jar.getPath(), options, messages::add);
		assertEquals("client.jar", options.getClientJarName());
		// The first message lists the options as name=value pairs each followed by a comma, so the
		// comma anchors the match.
		assertTrue(messages.get(0), messages.get(0).contains("inputModuleName=" + jar.getPath() + ","));
		assertTrue(messages.get(0), messages.get(0).contains("databaseVendor=DERBY_V10,"));

		// The overload taking an already opened Archive; the caller closes it afterwards.
		Archive archive = CommonarchiveFactory.eINSTANCE.openArchive(jar.getPath());
		options.setDatabaseType("DERBY");
		DeployUtil.deploy(archive, options, messages::add);
		archive.close();
		assertTrue(messages.get(1), messages.get(1).contains("databaseVendor=null,"));
	}

	@Test
	public void deployFailuresCarryTheCodesMessages() throws Exception {
		File jar = zip("shop.jar", "META-INF/ejb-jar.xml", ejbJarXml("3.0", FOO));
		// Runs while the property is unset, which relies on the @After hook of earlier tests.
		assertDeployFails(jar, "com.ibm.itp.location needs to be set");
		System.setProperty("com.ibm.itp.location", temp.getRoot().getPath());
		assertDeployFails(new File(temp.getRoot(), "missing.jar"), "Unable to open the archive file");
		// The archive opens but has no descriptor, so deployment itself fails.
		assertDeployFails(zip("plain.jar", "a.txt", "a"), "exception is thrown during deployment process");
	}

	private static void assertDeployFails(File archive, String message) {
		try {
			// A no-op message sink; only the exception and its exact message matter here.
			DeployUtil.deploy(archive.getPath(), new DeployOptions(), text -> { });
			fail(message);
		} catch (EJBDeploymentException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
