package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.jst.j2ee.commonarchivecore.internal.ApplicationClientFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EJBJarFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchiveFactoryImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.FileImpl;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseApplication;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchiveImpl;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseWARFile;

/**
 * Reads the files of one container from where they are stored.
 */
public abstract class LoadStrategyImpl {

	private static final String className = LoadStrategyImpl.class.getName();

	/**
	 * When this system property is "true", archives inside a WAR are opened outside WEB-INF/lib too.
	 */
	public static final String OPEN_ALL_ARCHIVES_PROPERTY = "org.eclipse.jst.j2ee.commonarchivecore.OPENALLARCHIVES"; //$NON-NLS-1$

	protected Container container;
	protected boolean containerIsWAR;
	protected boolean containerIsJAR;
	protected LooseArchive looseArchive;

	/**
	 * The loose archives collected into the file list, by URI.
	 */
	protected Map<String, File> collectedLooseArchiveFiles = new HashMap<>();

	public static boolean getOpenAllArchives() {
		return Boolean.getBoolean(OPEN_ALL_ARCHIVES_PROPERTY);
	}

	public Container getContainer() {
		return container;
	}

	/**
	 * Binds this strategy to its archive. A WAR's children follow the WAR rules; every child of an
	 * EJB jar, a client jar or another ".jar" is a simple file.
	 */
	public void setContainer(Container aContainer) {
		container = aContainer;
		containerIsWAR = aContainer instanceof WARFile;
		containerIsJAR = aContainer instanceof EJBJarFile || aContainer instanceof ApplicationClientFile
				|| (!containerIsWAR && aContainer.getURI().endsWith(".jar")); //$NON-NLS-1$
	}

	public Archive getArchive() {
		return (Archive) container;
	}

	public LooseArchive getLooseArchive() {
		return looseArchive;
	}

	/**
	 * Sets the loose mapping: a LooseApplication or LooseWARFile whose entries map URIs of this
	 * container to binaries paths. Set it before the files are listed.
	 */
	public void setLooseArchive(LooseArchive aLooseArchive) {
		looseArchive = aLooseArchive;
	}

	/**
	 * True for the URI of a nested archive.
	 */
	public boolean isArchive(String uri) {
		return uri.matches(".*\\.(jar|war|ear|rar|sar)"); //$NON-NLS-1$
	}

	/**
	 * The binaries location read besides the container's own, or null.
	 */
	public String getAdditionalBinariesPath() {
		return null;
	}

	/**
	 * The container's file list: the loose archives, then getFiles(), then what
	 * collectFilesFromBinaries adds.
	 */
	public List collectFiles() {
		List list = new ArrayList();
		if (looseArchive != null) {
			int looseArchiveID = looseArchive.eClass().getClassifierID();
			List<LooseArchive> looseChildren = (looseArchiveID == LooseArchiveImpl.LOOSE_APPLICATION)
					? ((LooseApplication) looseArchive).getLooseArchives()
					: (looseArchiveID == LooseArchiveImpl.LOOSE_WAR_FILE) ? ((LooseWARFile) looseArchive).getLooseLibs()
					: List.of();
			for (LooseArchive looseChild : looseChildren) {
				File file = createFile(looseChild.getUri(), null, false, null, null);
				list.add(file);
				collectedLooseArchiveFiles.put(looseChild.getUri(), file);
			}
		}
		list.addAll(getFiles());
		collectFilesFromBinaries(list);
		return list;
	}

	/**
	 * Adds the files found only in the binaries location; nothing by default.
	 */
	protected void collectFilesFromBinaries(List filesSoFar) {
	}

	/**
	 * A nested archive when the URI names one outside a JAR, else a simple file; an archive that
	 * fails to open is a simple file too. The other parameters mirror addFile's legacy ones and are
	 * not used.
	 */
	public File createFile(String uri, List aList, boolean permitNonRelativePaths, java.io.File directory, String directoryURI) {
		if (isArchive(uri) && !containerIsJAR) {
			try {
				return ((CommonarchiveFactoryImpl) CommonarchiveFactory.eINSTANCE).openNestedArchive(uri, getArchive(), false);
			} catch (OpenFailureException e) {
				ArchiveStrategyImpl.logger.logp(Level.WARNING, className, "createFile", //$NON-NLS-1$
						"Adding [ {0} ] as a simple file: {1}", new Object[] { uri, e }); //$NON-NLS-1$
			}
		}
		return primCreateFile(uri);
	}

	/**
	 * A simple file with the given size and time. Directory entries are simple files as well.
	 */
	public File createFile(String uri, long size, long lastModified, boolean isDirectory) {
		File file = primCreateFile(uri);
		file.setSize(size);
		file.setLastModified(lastModified);
		return file;
	}

	public File primCreateFile(String uri) {
		return new FileImpl(uri, container);
	}

	/**
	 * True when the URI is found in the container's own location.
	 */
	public boolean contains(String uri) {
		return primContains(uri);
	}

	protected abstract boolean primContains(String uri);

	public abstract String getAbsolutePath() throws FileNotFoundException;

	public abstract List getFiles();

	/**
	 * The files whose URIs lie under the subfolder.
	 */
	public List getFiles(String subfolderPath) {
		List list = new ArrayList();
		for (Object file : getFiles()) {
			if (((File) file).getURI().startsWith(subfolderPath + '/')) {
				list.add(file);
			}
		}
		return list;
	}

	public abstract InputStream getInputStream(String uri) throws IOException;

	public boolean isDirectory() {
		return false;
	}

	/**
	 * True when the strategy reads the given file system file or directory.
	 */
	public abstract boolean isUsing(java.io.File aSystemFile);

	/**
	 * Releases what the strategy holds open; nothing by default.
	 */
	public void close() {
	}
}
