package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.util.logging.Level;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.internal.common.XMLResource;

/**
 * This strategy is expected to encapsulate much of the logic and functionality required to import modules based on XML deployment descriptors.
 */
public abstract class XmlBasedImportStrategyImpl extends ImportStrategyImpl {
  private static final String className =  XmlBasedImportStrategyImpl.class.getName();

  /**
   * Used to return the archive as a ModuleFile
   * @return ModuleFile
   */
  @Override
  public ModuleFile getModuleFile(){
    // Throws ClassCastException if the archive is not a ModuleFile.
    return (ModuleFile)getArchive();
  }

  /**
   * Default is to just load the primary deployment descriptor.
   */
  protected EObject primLoadDeploymentDescriptor() throws Exception {
    Resource resource = getModuleFile().getDeploymentDescriptorResource();
    return ArchiveUtil.getRoot(resource);
  }

  /**
   * Loads the merged descriptor.
   * @return The EObject for the loaded merged DD.
   */
  protected EObject primLoadMergedDeploymentDescriptor()throws Exception {
    Resource resource = getModuleFile().getMergedDeploymentDescriptorResource();
    return ArchiveUtil.getRoot(resource);
  }

  /**
   * Returns true if a null resource is allowed during a call to versionCheck.
   * @return boolean.
   */
  protected boolean allowNullResource(){
    // Subclasses return true when the descriptor root may lack a resource; this only changes how
    // versionCheck logs that case.
    return false;
  }

  /**
   * Allow subclasses to call a version check function.
   * @param targetObject J2EE specification defined module instance.
   */
  protected void versionCheck(EObject targetObject){
    // Trace/log entry (detailed tracing only):
    String methodName = "versionCheck";
    String archiveURI = getArchive().getURI();

    logger.entering(className, methodName, "Archive [ " + archiveURI + " ]");

    // targetObject must not be null, since eResource() is called on it directly.
    XMLResource xmlResource = (XMLResource)targetObject.eResource();

  	// A null resource never throws; allowNullResource() only picks the log level, FINER when
  	// expected and FINEST otherwise.
  	if (xmlResource == null) {
  	  if (allowNullResource()) {
  	    logger.logp(Level.FINER, className, methodName,
  	        "Null resource loading descriptor for [ " + archiveURI + " ] (expected)");
  	  }
  	  else {
  	    logger.logp(Level.FINEST, className, methodName,
  	        "Null resource loading descriptor for [ " + archiveURI + " ]");
      }
    }
  	else {
  	  // These values are only logged; nothing here compares them or rejects a mismatch.
  	  int moduleVersionId = xmlResource.getModuleVersionID();
      int j2eeVersionId = xmlResource.getJ2EEVersionID();

      String publicId = xmlResource.getPublicId();
      String systemId = xmlResource.getSystemId();

      logger.finer("Module Version ID [ " + moduleVersionId + " ]");
      logger.finer("J2EE Version ID [ " + j2eeVersionId + " ]");

      logger.finer("Public ID [ " + publicId + " ]");
      logger.finer("System ID [ " + systemId + " ]");
    }

    // Trace/log exit (detailed tracing only):
    logger.exiting(className, methodName);
   }

  /**
   * For a directory WAR only, return true if it contains the file web_module_deleted.
   * @return True if marked deleted, false if not marked deleted, or archive is zipped.
   */
  public static boolean markedDeleted(Archive anArchive, Archive.ModuleTypeEnum moduleType){
        // Trace/log entry (detailed tracing only):
        String methodName = "markedDeleted";
        logger.logp(Level.FINEST, className, methodName, "ENTRY Module type [ {0} ]", moduleType);

        // Begin processing and find out if it is marked deleted:

        boolean markedDeleted = false;

        if (moduleType == Archive.ModuleTypeEnum.WAR) {
              // Only directory-loaded WARs can carry the marker; zipped archives and all other
              // module types always yield false.
              boolean isDirectory = anArchive.getLoadStrategy() instanceof DirectoryArchiveLoadStrategyImpl;
              if (isDirectory) {
                    String markerFileName = "web_module_deleted";
                    if (anArchive.containsFile(markerFileName)) {
                          markedDeleted = true;
                    }
              }
        }

        // Trace/log results:
        logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]",
                    Boolean.toString(markedDeleted));

        // We now know whether the archive is marked deleted; return it:
        return markedDeleted;
  }

  
  /**
   * Checked for a .war or .sar extension, then for any extension.
   * @param anArchive
   * @param filename
   * @return
   */
  public static boolean validFilename(Archive anArchive, String filename, Archive.ModuleTypeEnum moduleType) {
        // Trace/log entry (detailed tracing only):
        String methodName = "validFilename";
        logger.logp(Level.FINEST, className, methodName, "ENTRY Module type [ {0} ]", moduleType);

        // Begin processing and find out whether it's got a valid filename:
        
        // Assume invalid until proven otherwise:
        boolean validFilename = false;

              // Only WAR is handled; any other module type returns false. Order matters: .war and
              // .sar are accepted for any load strategy before the directory-only branch is
              // reached. filename must not be null.
              if (moduleType == Archive.ModuleTypeEnum.WAR) {
                    // Checked for a .war or .sar extension, then for any extension.
                    if (filename.endsWith(".war")) { //$NON-NLS-1$
                          validFilename = true;
                    }
                    else if (filename.endsWith(".sar")) { //$NON-NLS-1$
                          validFilename = true;
                    }
                    // If it's got no extension, its valid (only a directory can
                    // do this):
                    else if (filename.contains(".") == false) {
                          // Any dot anywhere in the name, a parent folder included, skips this
                          // branch: "apps/web" is accepted here, while "apps.v1/web" falls through
                          // to the directory check below. The load strategy is not checked in this
                          // branch.
                          validFilename = true;
                    }
                    // Exclude blocked extensions:
                    else if (anArchive.getLoadStrategy() instanceof DirectoryArchiveLoadStrategyImpl
                          && !hasBlockingExtension(filename, Archive.ModuleTypeEnum.WAR)) {
                          // For a directory with another extension, "site.html" is accepted but
                          // "lib.jar", "x.ear" and "x.rar" are not. A zipped "site.html" is
                          // rejected.
                          validFilename = true;
                    }
                    else {
                          // Trace/log that we're returning false but why:
                          logger.logp(Level.FINER, className, methodName,
                                "RETURN false - archive does not end with .war or .sar or is not a directory ");
                    }              
              }

        // Trace/log exit & return result:
        logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]",
                    Boolean.toString(validFilename));

        // We now know whether the file name is valid; return it:
        return validFilename;
  }
   
  /**
   * This method tests for the existence of a "stop words" descriptor. In this
   * case, we want to prevent the import of the archive because it senses that
   * it is supposed to be another one. Examples:
   * (archive.ear contains application.xml) (archive.jar contains
   * application-client.xml) (Admin.war contains web.xml) (corporate.jar
   * contains ejb-jar.xml)
   */
  public static boolean containsBlockingDescriptor(Archive anArchive, Archive.ModuleTypeEnum moduleType) {
        String methodName = "containsBlockingDescriptor";
        logger.entering(className, methodName, anArchive.getURI());

        // Trace/log entry (detailed tracing only):
        logger.logp(Level.FINEST, className, methodName, "Module type [ {0} ]", moduleType);

        // Begin processing and see if any DDs exist that might "block" us:

        boolean foundBlockingDescriptor = false;

        String blockingDescriptor = null;
        // Checks run in a fixed order and stop at the first hit, so only that descriptor is
        // logged; the result is the same whichever one is found. A module type's own descriptor is
        // never treated as blocking, e.g. a WAR holding WEB-INF/web.xml passes here.
        if (moduleType != Archive.ModuleTypeEnum.EAR && anArchive.containsFile("META-INF/application.xml")) { //$NON-NLS-1$
              blockingDescriptor = "META-INF/application.xml"; //$NON-NLS-1$
              foundBlockingDescriptor = true;
        }
        else if (moduleType != Archive.ModuleTypeEnum.CLIENT && anArchive.containsFile("META-INF/application-client.xml")) { //$NON-NLS-1$
              blockingDescriptor = "META-INF/application-client.xml"; //$NON-NLS-1$
              foundBlockingDescriptor = true;
        }
        else if (moduleType != Archive.ModuleTypeEnum.WAR && anArchive.containsFile("WEB-INF/web.xml")) { //$NON-NLS-1$
              blockingDescriptor = "WEB-INF/web.xml"; //$NON-NLS-1$
              foundBlockingDescriptor = true;
        }
        else if (moduleType != Archive.ModuleTypeEnum.EJB && anArchive.containsFile("META-INF/ejb-jar.xml")) { //$NON-NLS-1$
              blockingDescriptor = "META-INF/ejb-jar.xml"; //$NON-NLS-1$
              foundBlockingDescriptor = true;
        }
        else if (moduleType != Archive.ModuleTypeEnum.RAR && anArchive.containsFile("META-INF/ra.xml")) { //$NON-NLS-1$
              blockingDescriptor = "META-INF/ra.xml"; //$NON-NLS-1$
              foundBlockingDescriptor = true;
        }

        // If we found a DD there, it "might block us"; log it:
        if (foundBlockingDescriptor) {
              logger.logp(Level.FINEST, className, methodName,
                          "Archive contains blocking descriptor[ {0} ]", blockingDescriptor);
        }

        // Trace/log exit:
        logger.exiting(className, methodName, Boolean.valueOf(foundBlockingDescriptor));

        // Let the caller know whether a blocking DD exists:
        return foundBlockingDescriptor;
  }

  /**
   * This method tests for a blocking extension. In this case, we want to
   * prevent the import of the archive if it has an extension of another
   * archive format. Examples: (archive.ear ends in .ear) (archive.jar ends
   * in .jar) (Admin.war ends in .war)
   */
  public static boolean hasBlockingExtension(String archiveURI, Archive.ModuleTypeEnum moduleType) {
        String methodName = "hasBlockingExtension";
        logger.entering(className, methodName, archiveURI);

        // Begin processing and see if any extension might "block" us:

        boolean foundBlockingExtension = false;

        String blockingExtension = null;
        // Matches are case-sensitive suffixes, so "APP.EAR" is not blocked. Blocked sets: EAR
        // blocks .war, .rar, .jar, .zip; WAR blocks .ear, .rar, .jar; RAR blocks .ear, .war; other
        // types block .ear, .war, .rar. Only the first match is logged.
        if (moduleType != Archive.ModuleTypeEnum.EAR && archiveURI.endsWith(".ear")) { //$NON-NLS-1$
              blockingExtension = ".ear"; //$NON-NLS-1$
              foundBlockingExtension = true;
        }
        else if (moduleType != Archive.ModuleTypeEnum.WAR && archiveURI.endsWith(".war")) { //$NON-NLS-1$
              blockingExtension = ".war"; //$NON-NLS-1$
              foundBlockingExtension = true;
        }
        else if (moduleType != Archive.ModuleTypeEnum.RAR && archiveURI.endsWith(".rar")) { //$NON-NLS-1$
              blockingExtension = ".rar"; //$NON-NLS-1$
              foundBlockingExtension = true;
        }
        else if (moduleType == Archive.ModuleTypeEnum.EAR && archiveURI.endsWith(".jar")) { //$NON-NLS-1$
              blockingExtension = ".jar"; //$NON-NLS-1$
              foundBlockingExtension = true;
        }
        else if (moduleType == Archive.ModuleTypeEnum.EAR && archiveURI.endsWith(".zip")) { //$NON-NLS-1$
              blockingExtension = ".zip"; //$NON-NLS-1$
              foundBlockingExtension = true;
        }
        else if (moduleType == Archive.ModuleTypeEnum.WAR && archiveURI.endsWith(".jar")) { //$NON-NLS-1$
              blockingExtension = ".jar"; //$NON-NLS-1$
              foundBlockingExtension = true;
        }

        // If we found a blocking extension there, it "might block us"; log it:
        if (foundBlockingExtension) {
              logger.logp(Level.FINEST, className, methodName,
                          "Archive ends in blocked extension[ {0} ]", blockingExtension);
        }

        // Trace/log exit:
        logger.exiting(className, methodName, Boolean.valueOf(foundBlockingExtension));

        // Let the caller know whether it's got a blocking extension:
        return foundBlockingExtension;
  }

}
