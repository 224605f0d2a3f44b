package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.util.logging.Level;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonArchiveResourceHandler;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminator;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.webapplication.WebApp;

/**
 * Used to import WAR modules that do not contain a web.xml deployment
 * descriptor. A minimal 2.5 deployment descriptor is constructed
 * during loadDeploymentDescriptor().
 */
public class War25NoDDImportStrategyImpl extends XmlBasedImportStrategyImpl {

  // Used for tracing and logging:
  final static String className = War25NoDDImportStrategyImpl.class.getName();

  /**
   * Shared by all instances and created on the first getDiscriminator() call.
   */
  protected static Discriminator discriminator;

  /**
   * Delegates creation of the import strategy to the discriminator.
   */
  public ImportStrategy createImportStrategy(Archive originalArchive ,
      Archive saveArchive) {
    return getDiscriminator().createImportStrategy(originalArchive, saveArchive);
  }

  /**
   * Get the discriminator, which is used to recognize WARs without a
   * deployment descriptor and create an instance of this import strategy.
   * 
   * @return The Web Discriminator
   */
  public static ArchiveTypeDiscriminator getDiscriminator() {
    if (discriminator == null) {
      discriminator = new Discriminator();
    }
    return discriminator;
  }

  public static class Discriminator extends ArchiveTypeDiscriminatorImpl {
    static final String className = Discriminator.class.getName();
    boolean canImportUninitialized = true;
    boolean canImport;

    @Override
    public boolean canImport(Archive anArchive) {
      // The result is cached on the Archive:

      String methodName = "canImport";

      ArchiveStrategyImpl.logger.logp(Level.FINER, className, methodName, "ENTRY archive [ {0} ]", anArchive);

      // The cache on the Archive is keyed by version, so this WAR25 answer is kept apart from
      // answers stored for other versions.
      Archive.ModuleVersionEnum version = Archive.ModuleVersionEnum.WAR25;

      // The archiveURI will be used when tracing subsequent results.
      String archiveURI = anArchive.getURI();

      // If we've already determined whether we can import this
      // archive as a WAR25, then return what we previously determined:
      if (anArchive.isSetCanImportAs(version)) {
        // This local hides the field of the same name; neither field is read or written by this
        // method.
        boolean canImport = anArchive.getCanImportAs(version);
        ArchiveStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN cached WAR25 value [ {0} ]",
            Boolean.toString(canImport));
        return canImport;
      }

      // Otherwise we haven't yet determined whether we can import this
      // archive as a WAR25; determine it, store that value, then return it:
      boolean canImport = determineCanImport(anArchive, archiveURI);

      // Store result in the Archive so we don't need to do this again!
      anArchive.setCanImportAs(version, canImport);

      // Reached only after a fresh determination; a cached answer returns above without closing
      // the zip file. The result is stored first, so later calls are answered from the cache.
      anArchive.closeArchiveZipFile();

      ArchiveStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN WAR25 [ {0} ]",
          Boolean.toString(canImport));
      return canImport;
    }

    /**
     * Separated out logic of determining whether we can import:
     * 
     * @param anArchive
     * @param archiveURI
     * @return
     */
    private boolean determineCanImport(Archive anArchive ,
        String archiveURI) {
      // Checks run cheapest first: filename text, then the deletion marker, then descriptor
      // lookups, and the first failing check returns false. With module type WAR, WEB-INF/web.xml
      // does not count as a blocking descriptor.
      String methodName = "determineCanImport";
      ArchiveStrategyImpl.logger.entering(className, methodName, archiveURI);

      // Checked for a .war or .sar extension, then for any
      // extension.
      if (!XmlBasedImportStrategyImpl.validFilename(anArchive, archiveURI, Archive.ModuleTypeEnum.WAR)) {
        ArchiveStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN false - not valid WAR filename");
        return false;
      }

      // Make sure it's not marked deleted:
      if (XmlBasedImportStrategyImpl.markedDeleted(anArchive, Archive.ModuleTypeEnum.WAR)) {
        ArchiveStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN false - archive marked deleted");
        return false;
      }

      // Make sure there's no other deployment descriptor there:
      if (XmlBasedImportStrategyImpl.containsBlockingDescriptor(anArchive, Archive.ModuleTypeEnum.WAR)) {
        ArchiveStrategyImpl.logger.exiting(className, methodName, "false - Blocking descriptor found");
        return false;
      }

      ArchiveStrategyImpl.logger.exiting(className, methodName, "true");
      return true;
    }


    /**
     * Creates the Web Module Import Strategy object
     */
    @Override
    public ImportStrategy createImportStrategy(Archive originalArchive ,
        Archive saveArchive) {
      // Both arguments are ignored; every call yields a new strategy with no archive attached
      // here.
      return new War25NoDDImportStrategyImpl();
    }

  

    /**
     * Used to get the version specific message when opening this archive fails.
     * @return message String.
     */
    public String getUnableToOpenMessage(){
      return  getXmlDDMessage(CommonArchiveResourceHandler.WAR_File, "WEB-INF/web.xml");
    }

    /**
     * Used to create the associated Archive when converting archive levels.
     * @return Archive instance.
     */
    @Override
    public Archive createConvertedArchive(){
      return  ImportStrategyImpl.getArchiveFactory().createWARFile(); 
    }

  }

  /**
   * Used to return the archive as a WARFile
   * @return WARFile
   */
  public WARFile getWARFile() {
    // Throws ClassCastException if the archive is not a WARFile.
    return (WARFile) getArchive();
  }

  /**
   * Imports the metadata by generating the deployment descriptor.
   */
  public void importMetaData()
      throws Exception {
    loadDeploymentDescriptor();
  }

  /**
   * Creates a 2.5 web.xml for the Web Module.
   */
  public void loadDeploymentDescriptor()
      throws Exception {
    // Trace/log entry (detailed tracing only):
    String methodName = "loadDeploymentDescriptor";
    logger.logp(Level.FINER, className, methodName, "Creating a web.xml for the Web Module");

    WARFile warFile = getWARFile();

    if (logger.isLoggable(Level.FINER)) {
      logger.logp(Level.FINER, className, methodName, "WAR file = [ {0} ]", warFile);
      logger.logp(Level.FINER, className, methodName, "WAR file binaries path = [ {0} ]", warFile.getBinariesPath());
    }

    // The resource is made before primLoadDeploymentDescriptor(), which takes its root from the
    // module file's descriptor resource.
    XMLResource resource = (XMLResource) warFile.makeDeploymentDescriptorResource();
    // 25 matches the "2.5" version set on the WebApp below.
    resource.setModuleVersionID(25);

    WebApp webapp = (WebApp) primLoadDeploymentDescriptor();
    webapp.setVersion("2.5");
    // With no web.xml content to read, false leaves annotations in the classes as a source of
    // component metadata.
    webapp.setMetadataComplete(false);

    // Sets the ID again on the resource actually holding the root; when the root has no resource
    // this is skipped, and versionCheck only logs that case.
    XMLResource xmlRes = (XMLResource) webapp.eResource();
    if (xmlRes != null)
      xmlRes.setModuleVersionID(25);
    versionCheck(webapp);
    warFile.setExportStrategy(new War25ExportStrategyImpl());
    warFile.setSaveFilter(new War25NoDDSaveFilter());
    warFile.setGeneratedDD(true);

    // Trace/log exit (detailed tracing only):
    logger.logp(Level.FINER, className, methodName, "RETURN");
  }

}
