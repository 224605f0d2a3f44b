/*
 * Recognizes and imports modules by the path of their deployment descriptor. Each of the four
 * shared Discriminator instances pairs a descriptor URI, a module type and a display name. The
 * factory's open loop asks them in the order EAR, EJB, WAR, client. The first one whose canImport
 * accepts makes a module archive and a DescriptorImportStrategyImpl, which loads the descriptor
 * into that archive.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.InputStream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonArchiveResourceHandler;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl;
import org.eclipse.jst.j2ee.internal.common.impl.XMLResourceImpl;

/**
 * Imports a module by reading its deployment descriptor into an XMLResource, which becomes the
 * module's descriptor resource. An EAR's application.xml is not read.
 */
public class DescriptorImportStrategyImpl extends XmlBasedImportStrategyImpl {

	/**
	 * An EAR is recognized by a .ear URI even without application.xml, and it is tried first, so a
	 * file named app.ear is taken as an EAR whatever else it holds.
	 */
	public static final ArchiveTypeDiscriminatorImpl EAR_DISCRIMINATOR = new Discriminator(
			"META-INF/application.xml", Archive.ModuleTypeEnum.EAR, CommonArchiveResourceHandler.EAR_File); //$NON-NLS-1$
	public static final ArchiveTypeDiscriminatorImpl EJB_DISCRIMINATOR = new Discriminator(
			"META-INF/ejb-jar.xml", Archive.ModuleTypeEnum.EJB, CommonArchiveResourceHandler.EJB_Jar_File); //$NON-NLS-1$
	public static final ArchiveTypeDiscriminatorImpl WAR_DISCRIMINATOR = new Discriminator(
			"WEB-INF/web.xml", Archive.ModuleTypeEnum.WAR, CommonArchiveResourceHandler.WAR_File); //$NON-NLS-1$
	public static final ArchiveTypeDiscriminatorImpl CLIENT_DISCRIMINATOR = new Discriminator(
			"META-INF/application-client.xml", Archive.ModuleTypeEnum.CLIENT, //$NON-NLS-1$
			CommonArchiveResourceHandler.Application_Client_Jar_Fil);

	/**
	 * The discriminator that created this strategy, supplying the descriptor URI and the module
	 * type.
	 */
	protected final Discriminator discriminator;

	public DescriptorImportStrategyImpl(Discriminator aDiscriminator) {
		discriminator = aDiscriminator;
	}

	public void importMetaData() throws Exception {
		// EARs are skipped, so an EAR gets no descriptor resource from this import.
		if (discriminator.moduleType != Archive.ModuleTypeEnum.EAR) {
			XMLResourceImpl resource = new XMLResourceImpl(URI.createURI(discriminator.ddUri));
			// The stream is closed after loading. If the entry cannot be read or parsed, the
			// exception reaches ArchiveTypeDiscriminatorImpl.openArchive, which wraps it in
			// OpenFailureException.
			try (InputStream in = getArchive().getInputStream(discriminator.ddUri)) {
				resource.load(in, null);
			}
			getModuleFile().setDeploymentDescriptorResource(resource);
		}
	}

	/**
	 * Recognizes a module by its descriptor; an EAR also by its ".ear" extension.
	 */
	public static class Discriminator extends ArchiveTypeDiscriminatorImpl {

		protected final String ddUri;
		protected final Archive.ModuleTypeEnum moduleType;
		protected final String fileType;

		public Discriminator(String aDdUri, Archive.ModuleTypeEnum aModuleType, String aFileType) {
			ddUri = aDdUri;
			moduleType = aModuleType;
			fileType = aFileType;
		}

		@Override
		public boolean canImport(Archive anArchive) {
			// For an EAR either test is enough, while the other kinds need their descriptor entry;
			// for example, a jar holding WEB-INF/web.xml passes the WAR check.
			return (moduleType == Archive.ModuleTypeEnum.EAR && anArchive.getURI().endsWith(".ear")) //$NON-NLS-1$
					|| anArchive.containsFile(ddUri);
		}

		@Override
		public ImportStrategy createImportStrategy(Archive originalArchive, Archive convertedArchive) {
			// Both archives are ignored, and the strategy gets its archive later through
			// setImportStrategy.
			return new DescriptorImportStrategyImpl(this);
		}

		@Override
		public String getUnableToOpenMessage() {
			// For the WAR discriminator this gives: Unable to open the WAR File with deployment
			// descriptor WEB-INF/web.xml.
			return getXmlDDMessage(fileType, ddUri);
		}

		@Override
		public Archive createConvertedArchive() {
			CommonarchiveFactory factory = getArchiveFactory();
			switch (moduleType) {
			case EAR:
				return factory.createEARFile();
			case EJB:
				return factory.createEJBJarFile();
			case WAR:
				return factory.createWARFile();
			default:
				// CLIENT takes the default branch.
				return factory.createApplicationClientFile();
			}
		}
	}
}
