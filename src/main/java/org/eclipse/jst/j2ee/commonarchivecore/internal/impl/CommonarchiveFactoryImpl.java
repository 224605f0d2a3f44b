package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.IOException;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.ApplicationClientFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EJBJarFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminator;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.AppClient50NoDDImportStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.DescriptorImportStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.DirectoryArchiveLoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.War25NoDDImportStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ZipFileLoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;

public class CommonarchiveFactoryImpl implements CommonarchiveFactory {

	public static CommonarchiveFactoryImpl getActiveFactory() {
		return (CommonarchiveFactoryImpl) eINSTANCE;
	}

	public Archive openArchive(String uri) throws OpenFailureException {
		return openArchive(new ArchiveOptions(), uri);
	}

	/**
	 * A directory is read through a DirectoryArchiveLoadStrategyImpl, anything else as a zip file.
	 */
	public Archive openArchive(ArchiveOptions options, String uri) throws OpenFailureException {
		java.io.File file = new java.io.File(uri);
		try {
			return open(uri, options, file.isDirectory() ? new DirectoryArchiveLoadStrategyImpl(uri)
					: new ZipFileLoadStrategyImpl(file, false), null);
		} catch (IOException e) {
			throw new OpenFailureException("Unable to open archive [ " + uri + " ]", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Opens the archive at uri within parent. A directory or file at that place under the parent's
	 * location is read in place; otherwise the parent's entry is copied to a temp file, deleted on
	 * close. When the parent has an alt binaries path, the nested archive's binaries are at its URI
	 * under it, unless the nested archive is itself read from the parent's binaries.
	 */
	public Archive openNestedArchive(String uri, Archive parent, boolean fromBinaries) throws OpenFailureException {
		ArchiveOptions options = new ArchiveOptions();
		try {
			if (!fromBinaries && parent.getOptions().isSetAltBinariesPath()) {
				options.setAltBinariesPath(parent.getBinariesPath() + java.io.File.separatorChar + uri);
			}
			java.io.File file = new java.io.File(parent.getResourcesPath(), uri);
			LoadStrategyImpl loadStrategy;
			if (file.isDirectory()) {
				loadStrategy = new DirectoryArchiveLoadStrategyImpl(file.getPath());
			} else if (file.exists()) {
				loadStrategy = new ZipFileLoadStrategyImpl(file, false);
			} else {
				loadStrategy = new ZipFileLoadStrategyImpl(ArchiveUtil.writeFileToTemp(uri, parent.getInputStream(uri), uri), true);
			}
			return open(uri, options, loadStrategy, parent);
		} catch (IOException e) {
			throw new OpenFailureException("Unable to open nested archive [ " + uri + " ] in [ " + parent.getURI() + " ]", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Offers the new archive to the discriminators in order; the first that can import it converts
	 * it. None gives a plain Archive.
	 */
	protected Archive open(String uri, ArchiveOptions options, LoadStrategyImpl loadStrategy, Container parent) throws OpenFailureException {
		ArchiveImpl archive = new ArchiveImpl();
		archive.initialize(uri, options, loadStrategy, parent);
		for (ArchiveTypeDiscriminator discriminator : List.of(DescriptorImportStrategyImpl.EAR_DISCRIMINATOR,
				DescriptorImportStrategyImpl.EJB_DISCRIMINATOR, DescriptorImportStrategyImpl.WAR_DISCRIMINATOR,
				DescriptorImportStrategyImpl.CLIENT_DISCRIMINATOR, War25NoDDImportStrategyImpl.getDiscriminator(),
				AppClient50NoDDImportStrategyImpl.getDiscriminator())) {
			if (discriminator.canImport(archive)) {
				return discriminator.openArchive(archive);
			}
		}
		return archive;
	}

	public EARFile createEARFile() {
		return new EARFileImpl();
	}

	public EJBJarFile createEJBJarFile() {
		return new EJBJarFileImpl();
	}

	public WARFile createWARFile() {
		return new WARFileImpl();
	}

	public ApplicationClientFile createApplicationClientFile() {
		return new ApplicationClientFileImpl();
	}
}
