/*
 * Plain archive that answers every read through its load strategy and caches what it learns: the
 * collected file list and the per-version import answers. initialize must run before any read,
 * because it sets the strategy that all reads go through. The factory and the discriminators call
 * it and then set an import strategy. Closing walks the already collected nested archives before
 * closing the load strategy.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveManifest;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ZipFileLoadStrategyImpl;

/**
 * A plain archive; the module kinds extend it.
 */
public class ArchiveImpl extends FileImpl implements Archive {

	protected ArchiveOptions options;
	protected LoadStrategyImpl loadStrategy;
	protected ImportStrategy importStrategy;
	protected List<File> files;
	/**
	 * Holds only the versions whose answer was set, and the EnumMap keeps them in enum order.
	 */
	protected final Map<ModuleVersionEnum, Boolean> canImportAs = new EnumMap<>(ModuleVersionEnum.class);

	public ArchiveImpl() {
		// URI and container stay null until initialize supplies them.
		super(null, null);
	}

	/**
	 * Sets the URI, options and container, and binds the load strategy to this archive.
	 */
	public void initialize(String anUri, ArchiveOptions someOptions, LoadStrategyImpl aLoadStrategy, Container aContainer) {
		uri = anUri;
		options = someOptions;
		container = aContainer;
		loadStrategy = aLoadStrategy;
		// Binding the strategy back to this archive means a strategy passed on to a converted
		// archive is rebound to the new archive.
		aLoadStrategy.setContainer(this);
	}

	public void setImportStrategy(ImportStrategy anImportStrategy) {
		importStrategy = anImportStrategy;
		// Two-way link, so the import strategy can reach this archive through getArchive.
		anImportStrategy.setArchive(this);
	}

	@Override
	public boolean isArchive() {
		return true;
	}

	public LoadStrategyImpl getLoadStrategy() {
		return loadStrategy;
	}

	public ArchiveOptions getOptions() {
		return options;
	}

	public InputStream getInputStream(String aUri) throws IOException {
		return loadStrategy.getInputStream(aUri);
	}

	public boolean containsFile(String aUri) {
		return loadStrategy.contains(aUri);
	}

	public List<File> getFiles() {
		if (files == null) {
			// Collected on the first call and reused afterwards, so later calls never ask the
			// strategy again.
			files = loadStrategy.collectFiles();
		}
		return files;
	}

	public boolean isSetCanImportAs(ModuleVersionEnum version) {
		return canImportAs.containsKey(version);
	}

	public boolean getCanImportAs(ModuleVersionEnum version) {
		// Unboxes the cached Boolean, so ask isSetCanImportAs first: an unset version has no
		// entry, and unboxing null throws NullPointerException.
		return canImportAs.get(version);
	}

	public void setCanImportAs(ModuleVersionEnum version, boolean canImport) {
		canImportAs.put(version, canImport);
	}

	public void setCanImportAs(boolean canImport) {
		// Writes one entry per enum value; for example, false gives WAR25=false and
		// CLIENT50=false.
		for (ModuleVersionEnum version : ModuleVersionEnum.values()) {
			setCanImportAs(version, canImport);
		}
	}

	public void closeArchiveZipFile() {
		// Only a zip-backed strategy holds a zip file, so for a directory strategy this does
		// nothing.
		if (loadStrategy instanceof ZipFileLoadStrategyImpl) {
			((ZipFileLoadStrategyImpl) loadStrategy).closeZipFile();
		}
	}

	public ArchiveManifest getManifest() {
		String manifestUri = "META-INF/MANIFEST.MF"; //$NON-NLS-1$
		// A missing manifest returns null instead of throwing.
		if (!containsFile(manifestUri)) {
			return null;
		}
		try (InputStream in = getInputStream(manifestUri)) {
			return new ArchiveManifest(in);
		} catch (IOException e) {
			// Read failures surface as UncheckedIOException, because the method declares no
			// checked exception.
			throw new UncheckedIOException(e);
		}
	}

	public String getResourcesPath() throws FileNotFoundException {
		return loadStrategy.getAbsolutePath();
	}

	public String getBinariesPath() throws FileNotFoundException {
		// With an alt binaries path set, binaries come from that path while resources still come
		// from the load strategy's location.
		return options.isSetAltBinariesPath() ? options.getAltBinariesPath() : getResourcesPath();
	}

	public void close() {
		// Only nested archives already collected by getFiles are closed; if the list was never
		// built, only this archive's own strategy is closed.
		if (files != null) {
			for (File file : files) {
				if (file.isArchive()) {
					((Archive) file).close();
				}
			}
		}
		loadStrategy.close();
	}
}
