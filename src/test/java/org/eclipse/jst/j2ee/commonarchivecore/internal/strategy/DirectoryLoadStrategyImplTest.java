/*
 * Opens expanded archive folders through CommonarchiveFactory and checks how
 * DirectoryLoadStrategyImpl lists and reads their entries. Folders named like archives become
 * nested archives; entries missing from the resources folder come from an alternative binaries
 * path, which may be a folder, a zip or, when that path does not exist, a file extracted from the
 * parent EAR. A static initializer sets the filter property before the class loads, and
 * filtersAndLooseMappings also adds the filter directly in case loading came first.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import static org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.TestArchives.dir;
import static org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.TestArchives.read;
import static org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.TestArchives.uris;
import static org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.TestArchives.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EJBJarFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchiveImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryLoadStrategyImplTest {

	static {
		// Read once when DirectoryLoadStrategyImpl initializes; see filtersAndLooseMappings.
		System.setProperty(DirectoryLoadStrategyImpl.FILTER_APP_BIN_PROPERTY, "WEB-INF/filtered.txt");
	}

	/**
	 * One session bean named Bean, enough for the folder to be listed among the EAR's EJB jars.
	 */
	private static final String EJB_JAR_XML = "<ejb-jar version=\"3.0\"><enterprise-beans><session><ejb-name>Bean</ejb-name></session></enterprise-beans></ejb-jar>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CommonarchiveFactory factory = CommonarchiveFactory.eINSTANCE;

	/**
	 * The binaries path goes into ArchiveOptions; the opened path itself is the resources folder.
	 */
	private Archive open(String binaries, File dir) throws Exception {
		ArchiveOptions options = new ArchiveOptions();
		options.setAltBinariesPath(binaries);
		return factory.openArchive(options, dir.getPath());
	}

	/** An expanded EAR: a folder named like an archive is nested, a marked folder skipped. */
	@Test
	public void expandedEar() throws Exception {
		// ejb.jar and lib/util.jar are folders, so their inner files are not EAR entries; old/
		// holds the web_module_deleted marker, so neither it nor old/x.txt is listed.
		File dir = dir(tmp.newFolder("app.ear"), "META-INF/application.xml", "<application/>", "readme.txt", "hello",
				"ejb.jar/META-INF/ejb-jar.xml", EJB_JAR_XML, "lib/util.jar/a.txt", "a",
				"old/web_module_deleted", "", "old/x.txt", "x");
		EARFile ear = (EARFile) factory.openArchive(dir.getPath());
		assertEquals(Set.of("META-INF/application.xml", "readme.txt", "ejb.jar", "lib/util.jar"), uris(ear.getFiles()));
		List<EJBJarFile> ejbJars = ear.getEJBJarFiles();
		assertEquals("Bean", ejbJars.get(0).getDeploymentDescriptor().getEnterpriseBeans().get(0).getName());
		// The nested archive resolves entries relative to its own folder.
		assertTrue(ejbJars.get(0).containsFile("META-INF/ejb-jar.xml"));
		assertEquals("hello", read(ear, "readme.txt"));
		assertFalse(ear.containsFile("missing.txt"));
		ear.close();
	}

	/** Entries missing from the resources folder are listed and read from a binaries folder or zip. */
	@Test
	public void binariesFolderAndZip() throws Exception {
		// Resources hold a.txt only; both binaries hold a.txt and b.txt, with a.txt differing in
		// content.
		File dir = dir(tmp.newFolder("util.jar"), "a.txt", "res");
		File binFolder = dir(tmp.newFolder("bin", "util.jar"), "a.txt", "bin", "b.txt", "b");
		File binZip = zip(tmp.newFile("util.zip"), "a.txt", "bin", "b.txt", "b");
		for (File binaries : new File[] { binFolder, binZip }) {
			Archive archive = open(binaries.getPath(), dir);
			assertEquals(Set.of("a.txt", "b.txt"), uris(archive.getFiles()));
			// a.txt comes from the resources folder, so resources take precedence over binaries
			// for an entry both hold.
			assertEquals("res", read(archive, "a.txt"));
			assertEquals("b", read(archive, "b.txt"));
			archive.close();
		}
	}

	/**
	 * Binaries that do not exist are extracted from the parent EAR into a temp file, deleted on
	 * close: for a nested module and, through the options, for a top-level one. An archive found
	 * only in the binaries, or nested in a zip, is a temp copy, deleted on close as well.
	 */
	@Test
	public void binariesExtractedFromParentEar() throws Exception {
		// The resource EAR folder has only web.war/index.html; the binaries EAR is a zip whose
		// web.war and ejb.jar are nested zips.
		File earDir = dir(tmp.newFolder("res", "app.ear"), "web.war/index.html", "i");
		File binEar = zip(tmp.newFile("app.ear"), "web.war", zip("WEB-INF/classes/A.class", "A"),
				"ejb.jar", zip("META-INF/ejb-jar.xml", EJB_JAR_XML));
		EARFile ear = (EARFile) open(binEar.getPath(), earDir);
		Archive war = (Archive) ear.getFiles().stream().filter(f -> f.getURI().equals("web.war")).findFirst().get();
		// The WAR merges its resource entry with the class taken from its binaries inside the EAR
		// zip.
		assertEquals(Set.of("index.html", "WEB-INF/classes/A.class"), uris(war.getFiles()));
		assertEquals("A", read(war, "WEB-INF/classes/A.class"));
		// ejb.jar exists only in the binaries, yet it is listed as a module.
		assertEquals("ejb.jar", ear.getEJBJarFiles().get(0).getURI());
		File extracted = ((DirectoryLoadStrategyImpl) war.getLoadStrategy()).tempArchiveBinariesFile;
		assertTrue(extracted.exists());
		ear.close();
		assertFalse(extracted.exists());

		File moduleDir = dir(tmp.newFolder("web.war"), "index.html", "i");
		// The WAR entry is named by the module folder's own path, and the module opened below
		// reads B.class from it.
		EARFile zippedEar = (EARFile) factory.openArchive(zip(tmp.newFile("zipped.ear"),
				moduleDir.getPath(), zip("WEB-INF/classes/B.class", "B"), "ejb.jar", zip("META-INF/ejb-jar.xml", EJB_JAR_XML)).getPath());
		ArchiveOptions options = new ArchiveOptions();
		options.setParentEarFile(zippedEar);
		// A binaries path that does not exist makes the strategy turn to the parent EAR given in
		// the options.
		options.setAltBinariesPath(new File(tmp.getRoot(), "missing").getPath());
		Archive module = factory.openArchive(options, moduleDir.getPath());
		assertEquals("B", read(module, "WEB-INF/classes/B.class"));
		extracted = ((DirectoryLoadStrategyImpl) module.getLoadStrategy()).tempArchiveBinariesFile;
		module.close();
		assertFalse(extracted.exists());

		EJBJarFile ejbJar = zippedEar.getEJBJarFiles().get(0);
		// The field is package-visible, read here to check the copy exists until its EAR closes.
		File copy = ((ZipFileLoadStrategyImpl) ejbJar.getLoadStrategy()).file;
		assertTrue(copy.exists());
		zippedEar.close();
		assertFalse(copy.exists());
	}

	/**
	 * The filter property drops the listed URIs of a loose WAR only; a loose mapping serves a URI
	 * from its binaries path and lists it as a nested archive.
	 */
	@Test
	public void filtersAndLooseMappings() throws Exception {
		// Another test class may have initialized DirectoryLoadStrategyImpl before the property was set.
		DirectoryLoadStrategyImpl.filters.add("WEB-INF/filtered.txt");
		File dir = dir(tmp.newFolder("web.war"), "WEB-INF/filtered.txt", "f", "WEB-INF/kept.txt", "k");
		File lib = zip(tmp.newFile("util.jar"), "u.txt", "u");
		Archive war = factory.openArchive(dir.getPath());
		// Opened without a loose archive, the WAR keeps filtered.txt: the filter applies only to
		// loose WARs.
		assertEquals(Set.of("WEB-INF/filtered.txt", "WEB-INF/kept.txt"), uris(war.getFiles()));

		war = factory.openArchive(dir.getPath());
		LooseArchiveImpl looseWar = new LooseArchiveImpl(LooseArchiveImpl.LOOSE_WAR_FILE);
		looseWar.getLooseLibs().add(loose("WEB-INF/lib/util.jar", lib));
		// The loose configuration is attached after open; listing afterwards drops the filtered
		// URI and adds the mapped library.
		war.getLoadStrategy().setLooseArchive(looseWar);
		assertEquals(Set.of("WEB-INF/kept.txt", "WEB-INF/lib/util.jar"), uris(war.getFiles()));
		assertTrue(war.containsFile("WEB-INF/lib/util.jar"));
		try (var in = war.getInputStream("WEB-INF/lib/util.jar")) {
			// The stream delivers the library zip from its binaries path, checked by byte count.
			assertEquals(Files.size(lib.toPath()), in.readAllBytes().length);
		}
		war.close();

		// An empty EAR folder, so the EJB jar can come only from the loose mapping.
		Archive ear = factory.openArchive(tmp.newFolder("app.ear").getPath());
		LooseArchiveImpl looseApp = new LooseArchiveImpl(LooseArchiveImpl.LOOSE_APPLICATION);
		looseApp.getLooseArchives().add(loose("ejb.jar", zip(tmp.newFile("ejb.jar"), "META-INF/ejb-jar.xml", EJB_JAR_XML)));
		ear.getLoadStrategy().setLooseArchive(looseApp);
		assertEquals("ejb.jar", ((EARFile) ear).getEJBJarFiles().get(0).getURI());
		ear.close();
	}

	/**
	 * Builds a plain loose archive mapping a URI inside the archive to a binaries file.
	 */
	private static LooseArchive loose(String uri, File binaries) {
		LooseArchive loose = new LooseArchiveImpl(LooseArchiveImpl.LOOSE_ARCHIVE);
		loose.setUri(uri);
		loose.setBinariesPath(binaries.getPath());
		return loose;
	}
}
