/*
 * Checks how CommonarchiveFactory classifies archives that lack a deployment descriptor. A WAR
 * without web.xml gets a generated 2.5 descriptor, while another module's descriptor, a different
 * archive extension on a folder, or a deletion marker in a folder prevents that; a jar whose
 * manifest names a Main-Class becomes an application client with a generated descriptor. A WAR
 * with web.xml is read from it, and one whose web.xml is malformed fails to open.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import static org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.TestArchives.dir;
import static org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.TestArchives.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.eclipse.jst.j2ee.commonarchivecore.internal.ApplicationClientFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminator;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoDDImportStrategyTest {

	private static final String MANIFEST = "META-INF/MANIFEST.MF";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CommonarchiveFactory factory = CommonarchiveFactory.eINSTANCE;

	/**
	 * The factory chooses the archive type from name and content; callers cast the result to the
	 * type they expect.
	 */
	private Archive open(File file) throws Exception {
		return factory.openArchive(file.getPath());
	}

	/** A zipped or expanded WAR, or an extension-less folder, without web.xml. */
	@Test
	public void warWithoutWebXml() throws Exception {
		// A zip, a folder named .war and a folder with no extension all become WARs.
		for (File file : new File[] { zip(tmp.newFile("a.war"), "index.html", "i"),
				dir(tmp.newFolder("b.war"), "index.html", "i"), dir(tmp.newFolder("c"), "index.html", "i") }) {
			WARFile war = (WARFile) open(file);
			XMLResource resource = (XMLResource) war.getDeploymentDescriptorResource();
			WebApp webApp = (WebApp) ArchiveUtil.getRoot(resource);
			assertEquals("2.5", webApp.getVersion());
			assertFalse(webApp.isMetadataComplete());
			// The generated resource reports module version ID 25, matching version "2.5".
			assertEquals(25, resource.getModuleVersionID());
			// Marks the descriptor as generated, unlike the one read in warWithWebXml.
			assertTrue(war.isGeneratedDD());
			war.close();
		}
	}

	/**
	 * Not a WAR without web.xml: another module's descriptor, a folder with another archive
	 * extension, a folder marked deleted. The answer is cached on the archive.
	 */
	@Test
	public void warWithoutWebXmlRules() throws Exception {
		ArchiveTypeDiscriminator war25 = War25NoDDImportStrategyImpl.getDiscriminator();
		String[][] descriptors = { { "META-INF/application.xml", "<application/>" },
				{ "META-INF/application-client.xml", "<application-client version=\"5\"/>" },
				{ "META-INF/ejb-jar.xml", "<ejb-jar version=\"3.0\"/>" }, { "META-INF/ra.xml", "<connector/>" } };
		for (String[] descriptor : descriptors) {
			// A fresh parent folder per descriptor keeps the name m.war, so only the descriptor
			// differs.
			Archive archive = open(dir(new File(tmp.newFolder(), "m.war"), descriptor[0], descriptor[1]));
			// Both the opened type and the WAR 2.5 discriminator must reject each descriptor.
			assertFalse(descriptor[0], archive instanceof WARFile || war25.canImport(archive));
		}
		assertFalse(open(tmp.newFolder("lib.jar")) instanceof WARFile);
		// The web_module_deleted marker stops a folder from being a WAR but, as the next line
		// shows, not a zip.
		assertFalse(open(dir(tmp.newFolder("gone.war"), "web_module_deleted", "")) instanceof WARFile);
		assertTrue(open(zip(tmp.newFile("zipped.war"), "web_module_deleted", "")) instanceof WARFile);

		Archive rar = open(tmp.newFolder("x.rar"));
		assertFalse(rar instanceof WARFile);
		// Setting the cached answer overrides the discriminator's own rules for this archive.
		rar.setCanImportAs(Archive.ModuleVersionEnum.WAR25, true);
		assertTrue(war25.canImport(rar));
	}

	/** A WAR with web.xml is read from it; a descriptor that cannot be read fails the open. */
	@Test
	public void warWithWebXml() throws Exception {
		WARFile war = (WARFile) open(zip(tmp.newFile("d.war"), "WEB-INF/web.xml", "<web-app version=\"3.0\"/>"));
		assertEquals("3.0", ((WebApp) ArchiveUtil.getRoot(war.getDeploymentDescriptorResource())).getVersion());
		assertFalse(war.isGeneratedDD());
		try {
			// Truncated XML: the open fails instead of falling back to a generated descriptor.
			open(zip(tmp.newFile("e.war"), "WEB-INF/web.xml", "<web-app"));
			fail();
		} catch (OpenFailureException e) {
			assertEquals("Unable to open the WAR File with deployment descriptor WEB-INF/web.xml", e.getMessage());
		}
	}

	/**
	 * A jar whose manifest names a Main-Class is a client; without Main-Class, without a
	 * manifest or with a connector descriptor it is a plain archive.
	 */
	@Test
	public void clientWithoutDescriptor() throws Exception {
		String manifestWithMainClass = "Manifest-Version: 1.0\nMain-Class: a.Main\n";
		ApplicationClientFile client = (ApplicationClientFile) open(zip(tmp.newFile("c.jar"), MANIFEST, manifestWithMainClass));
		// The generated client descriptor carries version "5".
		assertEquals("5", client.getDeploymentDescriptor().getVersion());
		assertTrue(client.isGeneratedDD());

		Archive noMain = open(zip(tmp.newFile("n.jar"), MANIFEST, "Manifest-Version: 1.0\n"));
		assertNull(noMain.getManifest().getMainClass());
		Archive noManifest = open(zip(tmp.newFile("m.jar"), "a.txt", "a"));
		assertNull(noManifest.getManifest());
		// The connector descriptor outweighs the Main-Class, so this jar is not a client.
		Archive connector = open(zip(tmp.newFile("r.jar"), MANIFEST, manifestWithMainClass, "META-INF/ra.xml", "<connector/>"));
		for (Archive archive : new Archive[] { noMain, noManifest, connector }) {
			assertFalse(archive instanceof ApplicationClientFile);
		}
	}
}
