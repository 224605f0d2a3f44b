/*
 * Imports a Java EE 5 application client JAR without reading a deployment descriptor, building a
 * version 5 descriptor in memory instead. The nested Discriminator decides whether an archive
 * qualifies, caching its answer on the archive, and creates a new strategy for each import. Once
 * the strategy is attached to an archive, importMetaData calls loadDeploymentDescriptor. That
 * method attaches the built descriptor root to the client file, marks it as generated, and
 * installs the CLIENT50 export strategy and a no-descriptor save filter. A single Discriminator is
 * created lazily by getDiscriminator.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.util.logging.Level;

import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.client.ClientFactory;
import org.eclipse.jst.j2ee.client.ClientPackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ApplicationClientFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonArchiveResourceHandler;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveManifest;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminator;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.SaveFilter;

public class AppClient50NoDDImportStrategyImpl extends XmlBasedImportStrategyImpl {

    /**
     * Null until the first getDiscriminator call, then shared by every caller.
     */
    protected static Discriminator discriminator;

    public static class Discriminator extends ArchiveTypeDiscriminatorImpl {

        protected static final String className = Discriminator.class.getName();

        @Override
        public boolean canImport(Archive anArchive) {
            String methodName = "canImport"; //$NON-NLS-1$
            logger.logp(Level.FINER, className, methodName, "ENTRY archive [ {0} ]", anArchive); //$NON-NLS-1$

            Archive.ModuleVersionEnum version = Archive.ModuleVersionEnum.CLIENT50;
            // The answer is stored on the archive per module version, so after the first call the
            // manifest and entry checks are not repeated for CLIENT50.
            if (anArchive.isSetCanImportAs(version)) {
                boolean canImport = anArchive.getCanImportAs(version);
                logger.logp(Level.FINER, className, methodName, "RETURN cached CLIENT50 value [ {0} ]", Boolean.toString(canImport)); //$NON-NLS-1$
                return canImport;
            }

            boolean canImport = hasClientContent(anArchive);
            // The result is cached before the zip file is closed, so later calls return from the
            // cache without reopening the archive.
            anArchive.setCanImportAs(version, canImport);
        
            // Close the archive.
            anArchive.closeArchiveZipFile();

            logger.logp(Level.FINER, className, methodName, "RETURN CLIENT50 [ {0} ]", Boolean.toString(canImport)); //$NON-NLS-1$

            return canImport;
        }

        /**
         * An archive qualifies only if its URI ends with ".jar" (case-sensitive), its manifest
         * exists and names a main class, and it holds none of the four other module descriptors.
         * For example, foo.jar with a Main-Class and META-INF/ejb-jar.xml returns false, logged as
         * blocked by ejb-jar.xml, while foo.war is rejected before the manifest is read.
         */
        private boolean hasClientContent(Archive anArchive) {
            String methodName = "hasClientContent"; //$NON-NLS-1$

            if ( !anArchive.getURI().endsWith(".jar") ) { //$NON-NLS-1$
                logger.logp(Level.FINER, className, methodName, "URI does not end with .jar"); //$NON-NLS-1$
                logger.exiting(className, methodName, new Boolean(false));
                return false;
            } else {
                logger.logp(Level.FINER, className, methodName, "URI ends with .jar"); //$NON-NLS-1$
            }

            ArchiveManifest mf = anArchive.getManifest();
            if ( mf == null ) {
                logger.logp(Level.FINER, className, methodName, "Archive has no manifest"); //$NON-NLS-1$
                logger.exiting(className, methodName, new Boolean(false));
                return false;
            }

            if ( mf.getMainClass() == null ) {
                logger.logp(Level.FINER, className, methodName, "Archive manifest has no main class"); //$NON-NLS-1$
                logger.exiting(className, methodName, new Boolean(false));
                return false;
            } else {
                logger.logp(Level.FINER, className, methodName, "Archive has manifest and main class"); //$NON-NLS-1$
            }

            String blockingDescriptor;
            // Any one of these entries blocks the import; the order only decides which name is
            // logged when several are present.
            if ( anArchive.containsFile("META-INF/application.xml") ) { //$NON-NLS-1$
                blockingDescriptor = "META-INF/application.xml"; //$NON-NLS-1$
            } else if ( anArchive.containsFile("WEB-INF/web.xml") ) { //$NON-NLS-1$
                blockingDescriptor = "WEB-INF/web.xml"; //$NON-NLS-1$
            } else if ( anArchive.containsFile("META-INF/ejb-jar.xml") ) { //$NON-NLS-1$
                blockingDescriptor = "META-INF/ejb-jar.xml"; //$NON-NLS-1$
            } else if ( anArchive.containsFile("META-INF/ra.xml") ) { //$NON-NLS-1$
                blockingDescriptor = "META-INF/ra.xml"; //$NON-NLS-1$
            } else {
                blockingDescriptor = null;
            }

            if ( blockingDescriptor == null) {
                logger.logp(Level.FINER, className, methodName, "No blocking descriptors"); //$NON-NLS-1$
                logger.exiting(className, methodName, new Boolean(true));
                return true;

            } else {
                logger.logp(Level.FINER, className, methodName, "Blocked by descriptor [ {0} ]", blockingDescriptor); //$NON-NLS-1$
                logger.exiting(className, methodName, new Boolean(false));
                return false;
            }
        }

        @Override
        public ImportStrategy createImportStrategy(Archive old, Archive newArchive) {
            // Both archive arguments are ignored; every call yields a fresh strategy with no
            // shared state.
            return new AppClient50NoDDImportStrategyImpl();
        }



        public String getUnableToOpenMessage() {
            return getXmlDDMessage(CommonArchiveResourceHandler.Application_Client_Jar_Fil, "META-INF/application-client.xml"); //$NON-NLS-1$
        }

        @Override
        public Archive createConvertedArchive() {
            return getArchiveFactory().createApplicationClientFile();
        }
    }




    public ImportStrategy createImportStrategy(Archive old, Archive newArchive) {
        // Delegates to the shared Discriminator, so the returned strategy is a new instance, not
        // this one.
        return getDiscriminator().createImportStrategy(old, newArchive);
    }


   
    public ApplicationClientFile getApplicationClientFile() {
        // The cast holds when the archive was made by createConvertedArchive; any other archive
        // type throws ClassCastException here.
        return (ApplicationClientFile) getArchive();
    }

    public static ArchiveTypeDiscriminator getDiscriminator() {
        if (discriminator == null)
            discriminator = new Discriminator();
        return discriminator;
    }
    
    
    @Override
    public boolean isNoDDStrategy() {
        return true;
    }

    public void importMetaData() throws Exception {
        loadDeploymentDescriptor();
    }
    

    @Override
    protected boolean allowNullResource() {
        return true;
    }


    /**
     * Creates an empty ApplicationClient root instead of parsing XML. The version is set before
     * versionCheck so the check sees version 5. The export strategy and save filter installed on
     * the client file govern how it is written out later.
     */
    public void loadDeploymentDescriptor() throws Exception {
        ClientPackage pkg = ClientPackage.eINSTANCE;
        ClientFactory factory = pkg.getClientFactory();
        ApplicationClient ddRoot = factory.createApplicationClient();
        ddRoot.setVersion("5"); //$NON-NLS-1$
        versionCheck(ddRoot);

        ApplicationClientFile clientFile = getApplicationClientFile();
        clientFile.setDeploymentDescriptor(ddRoot);
        clientFile.setExportStrategy(new AppClient50ExportStrategyImpl());
        // Flags the descriptor as synthesized rather than read from the archive.
        clientFile.setGeneratedDD(true);
        SaveFilter saveFilter = new AppClient50NoDDSaveFilter();
        clientFile.setSaveFilter(saveFilter);
    }
   
}
