/*
 * Loads an archive whose contents live as files in a directory tree, with an optional distinct
 * binaries location that may be a directory or a zip file. Facts about the bound container (URI,
 * resources path, binaries path, whether the binaries exist and are a directory) are computed
 * lazily by ensureContainerData on the first getter call, and recomputed after setContainer clears
 * the flag. Listing walks the directory through addFiles, which relies on the subclass-supplied
 * addDirectory and getDirectoryForList; collectFilesFromBinaries then merges entries from the
 * binaries location, skipping URIs already listed. Reads go through getInputStream, which prefers
 * a loose-archive path, then the resources file, then the binaries directory or zip; when the
 * binaries location does not exist, the archive is first copied out of its parent container into a
 * temp file. close releases the open zip and deletes any temp file before delegating to the
 * superclass.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ReadOnlyDirectory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchiveFactoryImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.DeleteOnExitUtility;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseApplication;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchiveImpl;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseWARFile;

public abstract class DirectoryLoadStrategyImpl extends LoadStrategyImpl implements
		DirectoryArchiveLoadStrategy {

	/**
	 * One logger is shared by every instance; most messages here are at FINER, and the isLoggable
	 * guards around groups of calls avoid building argument arrays and Boolean wrappers when
	 * tracing is off.
	 */
	protected static Logger logger = Logger.getLogger("com.ibm.config.eclipse.wtp"); //$NON-NLS-1$
	/**
	 * Passed to every logp call as the source class, so trace lines name this class even when a
	 * subclass instance emits them.
	 */
	private final static String className = DirectoryLoadStrategyImpl.class
			.getName();

	@Deprecated
	protected static final boolean PERMIT_NONRELATIVE_PATHS = true;

	@Deprecated
	protected static final boolean DO_NOT_PERMIT_NONRELATIVE_PATHS = false;

	/**
	 * Names a system property holding a semicolon-separated list of archive-relative URIs to leave
	 * out when listing the contents of a WAR.
	 */
	protected static final String FILTER_APP_BIN_PROPERTY = "org.eclipse.jst.j2ee.commonarchivecore.FILTERBINARIES"; //$NON-NLS-1$
    
    /**
     * Filled once at class load and never changed afterwards. Matching is exact string equality
     * against relative URIs, not a prefix test: a property value of
     * "WEB-INF/lib/a.jar;WEB-INF/classes" yields two entries, and "WEB-INF/classes/x.class" is not
     * itself matched. A filtered directory still drops its whole subtree, because the listing code
     * never descends into it.
     */
    protected static final Set<String> filters;

    static {
    	String methodName = "<static init>"; //$NON-NLS-1$
    	
        // The property is read inside doPrivileged so the read succeeds under a security manager
        // that grants this code property access even when its callers lack it.
        final String filterPropertyValue =
     	   AccessController.doPrivileged(new PrivilegedAction<String>() {
     		   public String run() {
     			   String value = System.getProperty(FILTER_APP_BIN_PROPERTY);
     			   return value; 
     		   }
     	   }); 

        logger.logp(
    		Level.FINER, className, methodName, 
    		"Filter property [ {0} ]", FILTER_APP_BIN_PROPERTY); //$NON-NLS-1$       
        logger.logp(
        	Level.FINER, className, methodName, 
        	"Filter property value [ {0} ]", filterPropertyValue); //$NON-NLS-1$


		Set<String> useFilters = new HashSet<String>();
		// A missing property leaves the set empty, so no filtering happens. StringTokenizer skips
		// empty tokens, so "a;;b" gives just "a" and "b", and the empty string never becomes a
		// filter.
		if ( null != filterPropertyValue ) {
			StringTokenizer filterTokens = new StringTokenizer(filterPropertyValue, ";"); //$NON-NLS-1$
			while ( filterTokens.hasMoreTokens() ) {
				String filterToken = filterTokens.nextToken();
				logger.logp(
					Level.FINER, className, methodName, 
					"Filter [ {0} ]", filterToken); //$NON-NLS-1$
				useFilters.add(filterToken);
			}
		}
		filters = useFilters;
    }    

	/**
	 * Opened lazily by forceBinariesZipFile and released by closeBinariesZipFile;
	 * binariesZipFilePath records the path that was resolved when the zip was opened.
	 */
	protected ZipFile binariesZipFile;
    
    public ZipFile getBinariesZipFile() {
    	return binariesZipFile;
    }
    
    protected String binariesZipFilePath;
	
    public String getBinariesZipFilePath() {
    	return binariesZipFilePath;
    }
        
	/**
	 * Opens the binaries zip once and hands back the same ZipFile on later calls. The file opened
	 * is the temp extraction when one exists, else the configured binaries file, so callers run
	 * resolveBinariesFile first to make sure one of them is present. If the ZipFile constructor
	 * throws, both fields stay null and the next call tries again.
	 */
	protected ZipFile forceBinariesZipFile() throws IOException {
		String methodName = "forceBinariesZipFile"; //$NON-NLS-1$

		logger.logp(
			Level.FINER, className, methodName,
			"ENTER"); //$NON-NLS-1$

		if ( binariesZipFile == null ) {
			String useBinariesPath = getResolvedBinariesPath();
			logger.logp(
				Level.FINER, className, methodName,
				"Opening ZIP file on location [ {0} ]", useBinariesPath); //$NON-NLS-1$

			// File and path are both taken from the resolved accessors, which prefer the temp
			// copy, so the recorded path always describes the file actually opened.
			binariesZipFile = new ZipFile( getResolvedBinariesFile() );
			binariesZipFilePath = useBinariesPath;

		} else {
			logger.logp(
				Level.FINER, className, methodName,
				"The binaries zip file is already open."); //$NON-NLS-1$
		}

		logger.logp(
			Level.FINER, className, methodName,
			"RETURN [ {0} ]", binariesZipFile); //$NON-NLS-1$
        
		return binariesZipFile;
    }
    
    /**
     * Closes the binaries zip if it is open. Both fields are cleared before close is attempted, so
     * even when close throws, the strategy counts as closed and a later forceBinariesZipFile opens
     * a fresh zip. A close failure is logged at SEVERE and swallowed.
     */
    protected void closeBinariesZipFile() {
    	String methodName = "closeBinariesZipFile"; //$NON-NLS-1$

    	if ( binariesZipFile != null ) {
    		ZipFile useBinaryZipFile = binariesZipFile;
    		binariesZipFile = null;
    		String useBinariesZipFilePath = binariesZipFilePath;
    		binariesZipFilePath = null;

    		logger.logp(
    			Level.FINER, className, methodName,
    			"ENTER Closing binaries zip [ {0} ] ...",
    			useBinariesZipFilePath); //$NON-NLS-1$

    		try {
    			// Closing a ZipFile also closes every stream it handed out, so entry streams
    			// returned by basicGetInputStream stop working after this call.
    			useBinaryZipFile.close();
    			logger.logp(
        			Level.FINER, className, methodName,
        			"RETURN Closed binaries Element [ {0} ]",
        			useBinariesZipFilePath); //$NON-NLS-1$

    		} catch ( IOException e ) {
    			logger.logp(
        			Level.SEVERE, className, methodName,
        			"RETURN Ignoring close exception [ {0} ].",
        			useBinariesZipFilePath); //$NON-NLS-1$
        		logger.throwing(className, methodName, e);    			
     		}

    	} else {
    		logger.logp(
    			Level.FINER, className, methodName,
    			"ENTER / RETURN Skipping; the binaries zip is not open."); //$NON-NLS-1$
    	}
    }

    // Binaries are extracted to a temporary file when the binaries location does not exist ...

    protected String tempArchiveBinariesPath;
    /**
     * The temp path and temp file are set together by createTempBinariesFile and cleared together
     * by deleteTempBinariesFile; a non-null path is the signal that extraction has already
     * happened.
     */
    protected File tempArchiveBinariesFile;
    
 	/**
 	 * True only between a successful createTempBinariesFile and the next deleteTempBinariesFile.
 	 */
 	public boolean getHaveExtractedBinaries() {
		return ( tempArchiveBinariesPath != null );
	}
    
    /**
     * Prefers the temp extraction over the configured binaries path, so once binaries have been
     * extracted every reader uses the copy.
     */
    protected String getResolvedBinariesPath() {
    	return ( (tempArchiveBinariesPath != null) ?
    		tempArchiveBinariesPath :
    		archiveBinariesPath );
    }
        
    /**
     * Same preference as getResolvedBinariesPath, applied to File objects; the two must stay in
     * step so forceBinariesZipFile records the path of the file it opens.
     */
    protected File getResolvedBinariesFile() {
    	return ( (tempArchiveBinariesFile != null) ?
    		tempArchiveBinariesFile :
    		archiveBinariesFile );
    }
    
    /**
     * Ensures a readable binaries file exists. If the configured location exists it is used as is;
     * if a temp copy already exists nothing is done; otherwise the archive is extracted to a temp
     * file. Repeated calls therefore extract at most once until deleteTempBinariesFile runs. An
     * IOException from extraction propagates to the caller.
     */
    protected void resolveBinariesFile() throws IOException {
		String methodName = "resolveBinariesFile"; //$NON-NLS-1$

	    logger.logp(
    		Level.FINER, className, methodName,
    		"ENTER URI [ {0} ] Archive Binaries [ {1} ]", //$NON-NLS-1$
    		new Object[] { getArchiveURI(), getArchiveBinariesPath() } );
        
		if ( getArchiveBinariesExists() ) {
			logger.logp(
				Level.FINER, className, methodName,
				"RETURN Set binaries location exists"); //$NON-NLS-1$
			
        } else if ( getHaveExtractedBinaries() ) {
    	    logger.logp(
    	    	Level.FINER, className, methodName,
    	    	"RETURN Temporary binaries location already created"); //$NON-NLS-1$
    	    
        } else {
    	    logger.logp(
	    		Level.FINER, className, methodName,
	    		"Binaries location does not exist"); //$NON-NLS-1$

	    	createTempBinariesFile();

	    	logger.logp(
	    		Level.FINER, className, methodName,
	    		"RETURN Created temporary binaries file"); //$NON-NLS-1$
        }
    }

    /**
     * Copies this archive out of its parent container into a temp file. The parent is the
     * container's own parent, or, when there is none and the container is an Archive, the parent
     * EAR named in the archive's options. For an archive URI "lib/a.jar", the parent's entry
     * "lib/a.jar" is streamed into the temp file.
     */
    protected void createTempBinariesFile() throws IOException {
    	String methodName = "createTempBinariesFile"; //$NON-NLS-1$
    	logger.logp(
			Level.FINER, className, methodName,
			"ENTER"); //$NON-NLS-1$
           
        Container currentContainer = getContainer();
        Container parentContainer = currentContainer.getContainer();
        if ( parentContainer == null ) {
        	if ( currentContainer.isArchive() ) {
        	    logger.logp(
	    		    Level.FINER, className, methodName,
   		            "No set parent; trying options [ {0} ]", archiveBinariesPath); //$NON-NLS-1$       	    
        		
        		Archive childArchive = (Archive) currentContainer;
        		parentContainer = childArchive.getOptions().getParentEarFile();
        		
        	} else {
        	    logger.logp(
	    		    Level.FINER, className, methodName,
		            "No set parent, and the bound container is not yet an archive [ {0} ]", archiveBinariesPath); //$NON-NLS-1$
        	}
        }    
        
        // Neither lookup found a parent, so there is nothing to extract from; a
        // FileNotFoundException is thrown, which callers handle as an ordinary IOException.
        if ( parentContainer == null ) {
	        logger.logp(
	       		Level.FINER, className, methodName,
	       		"No parent for binaries [ {0} ]", archiveBinariesPath); //$NON-NLS-1$       	
	       		
	       	throw new FileNotFoundException(
	       		"Unable to set parent for binaries [ " + archiveBinariesPath + " ]"); //$NON-NLS-1$ //$NON-NLS-2$
        }
	           		
    	String useArchiveURI = getArchiveURI();
	    InputStream archiveInputStream =
	    	parentContainer.getInputStream(useArchiveURI);

		tempArchiveBinariesFile = ArchiveUtil.writeFileToTemp(
			useArchiveURI, archiveInputStream, useArchiveURI);
		// The canonical path is stored; once it is non-null, getHaveExtractedBinaries reports true
		// and resolveBinariesFile will not extract again.
		tempArchiveBinariesPath = tempArchiveBinariesFile.getCanonicalPath();

		logger.logp(
			Level.FINER, className, methodName,
			"Temp archive binaries path [ {0} ]", tempArchiveBinariesPath); //$NON-NLS-1$

        logger.logp(
    		Level.FINER, className, methodName,
    		"RETURN"); //$NON-NLS-1$
    }
    
	/**
	 * Removes the temp extraction if one was made. The fields are cleared first so a second call
	 * skips the work, and a failed delete is only logged at INFO.
	 * DeleteOnExitUtility.fileHasBeenDeleted is called whether or not delete returned true.
	 */
	protected void deleteTempBinariesFile() {
		String methodName = "deleteTempBinariesFile"; //$NON-NLS-1$
		
    	if ( tempArchiveBinariesFile != null ) {
        	logger.logp(
        		Level.FINER, className, methodName,
				"ENTER Deleting temp binaries file [ {0} ] ...", //$NON-NLS-1$
				tempArchiveBinariesPath );
        	
        	File useTempFile = tempArchiveBinariesFile;
        	String useTempFilePath = tempArchiveBinariesPath;

        	tempArchiveBinariesFile = null;
        	tempArchiveBinariesPath = null;

        	if ( !useTempFile.delete() ) {
                logger.logp(
                	Level.INFO, className, methodName,
                	"RETURN Strange: Unable to delete temp binaries file [ {0} ]", //$NON-NLS-1$
                	useTempFilePath );        		
        		
        	} else {
        		logger.logp(
                	Level.FINER, className, methodName,
                	"RETURN Deleted temp binaries file [ {0} ]", //$NON-NLS-1$
                	useTempFilePath );
        	}

            DeleteOnExitUtility.fileHasBeenDeleted(useTempFile);

    	} else {
    		logger.logp(
    			Level.FINER, className, methodName, 
    			"ENTER / RETURN Skipping: Temp extraction was not performed" ); //$NON-NLS-1$
    	}
	}
     
    // The following fields are collected on first use ...
    
    protected boolean isSetContainerData;

    protected String archiveUri;
    protected String archiveResourcesPath;
    protected String archiveBinariesPath;
    /**
     * True only when the binaries path is non-null and differs from the resources path, including
     * when the resources path is null.
     */
    protected boolean archiveBinariesIsDistinct;
    
    /**
     * The three fields below are assigned only when the binaries are distinct; otherwise they keep
     * whatever values they already had.
     */
    protected File archiveBinariesFile;
    protected boolean archiveBinariesExists;
    protected boolean archiveBinariesIsDirectory;

	/**
	 * Derives archive URI, resources path and binaries path from the bound container. A read-only
	 * directory supplies one path used for both; an archive supplies each path separately; any
	 * other container leaves both null. Each path lookup that throws FileNotFoundException is
	 * logged and treated as null rather than failing.
	 */
	protected void ensureContainerData() {
		String methodName = "ensureContainerData"; //$NON-NLS-1$

		Container useContainer = getContainer();
		
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(
				Level.FINER, className, methodName,
				"ENTER"); //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName,
				"Load strategy [ {0} ]", this); //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName,
				"Container [ {0} ]", container ); //$NON-NLS-1$
		}

		archiveUri = useContainer.getURI();

		if ( useContainer.isReadOnlyDirectory() ) {
			logger.logp(
				Level.FINER, className, methodName,
				"Read-only directory case" ); //$NON-NLS-1$

			// The directory's absolute path may include the archive URI as a trailing part, and
			// the block below trims it to reach the application root.
			ReadOnlyDirectory useDirectory = (ReadOnlyDirectory) useContainer;
			try {
				archiveResourcesPath = useDirectory.getAbsolutePath();
			} catch ( FileNotFoundException e ) {
				logger.logp(
					Level.FINER, className, methodName,
					"Unable to determine directory path for [ {0} ] in [ {1} ]", //$NON-NLS-1$
					new Object[] { archiveUri, this } );
				logger.throwing(className, methodName, e);
				archiveResourcesPath = null;
			}

			// Sometimes the container will be the
			// archive itself, and not the application root directory.
			// As a work around for this, subtract the archive URI from
			// the returned directory path.

			if ( archiveResourcesPath != null ) {
                String localizedUri = archiveUri;
				// On Windows the URI's '/' separators are converted so the suffix check compares
				// against the native path form.
				if ( File.separatorChar == '\\' ) {
                     localizedUri = localizedUri.replace('/', '\\');
                }

				if ( !archiveResourcesPath.endsWith(localizedUri) ) {
					logger.logp(
						Level.FINER, className, methodName,
						"Strange: directory [ {0} ] does not show the expected trailing archive URI [ {1} ]", //$NON-NLS-1$
						new Object[] { archiveResourcesPath, localizedUri } );

				} else {
					// Worked example: path "/apps/ear/lib/a.jar" with URI "lib/a.jar" is cut to
					// "/apps/ear/", and the trailing separator is then dropped to give
					// "/apps/ear". When the path equals the URI exactly it is left whole rather
					// than cut to an empty string.
					if ( archiveResourcesPath.length() != localizedUri.length() ) {
						archiveResourcesPath = 
							archiveResourcesPath.substring(0, archiveResourcesPath.length() - localizedUri.length());
					}
					if ( archiveResourcesPath.endsWith(File.separator) ) {
						archiveResourcesPath = 
							archiveResourcesPath.substring(0, archiveResourcesPath.length() - File.separator.length());
					}

					logger.logp(
						Level.FINER, className, methodName,
						"Updated archive resources path to [ {0} ]", archiveResourcesPath); //$NON-NLS-1$
				}
			}

			// For a read-only directory the binaries path equals the resources path, which makes
			// archiveBinariesIsDistinct false further down.
			archiveBinariesPath = archiveResourcesPath;

		} else if ( useContainer.isArchive() ) {
			logger.logp(
				Level.FINER, className, methodName,
				"Archive case" ); //$NON-NLS-1$

			// Resources and binaries paths are looked up independently; one failing lookup nulls
			// only its own path.
			Archive useArchive = (Archive)useContainer;
			try {
				archiveResourcesPath = useArchive.getResourcesPath();
			} catch ( FileNotFoundException e ) {
				logger.logp(
					Level.FINER, className, methodName,
					"Unable to determine archive resources path for [ {0} ] in [ {1} ]", //$NON-NLS-1$
					new Object[] { archiveUri, this } );
				logger.throwing(className, methodName, e);
				archiveResourcesPath = null;
			}
			try {
				archiveBinariesPath = useArchive.getBinariesPath();
			} catch ( FileNotFoundException e ) {
				logger.logp(
					Level.FINER, className, methodName,
					"Unable to determine archive binaries path for [ {0} ] in [ {1} ]", //$NON-NLS-1$
					new Object[] { archiveUri, this } );
				logger.throwing(className, methodName, e);
				archiveBinariesPath = null;
			}
		
		} else {
			logger.logp(
				Level.FINER, className, methodName,
				"Non-archive, non-read-only directory case!  Skipping assignment of resources" +
				" and binaries paths."); //$NON-NLS-1$
			archiveResourcesPath = null;
			archiveBinariesPath = null;
		}
		// Examples: resources "/r" and binaries "/b" gives true; binaries null gives false; both
		// "/r" gives false.
		archiveBinariesIsDistinct = 
			( (archiveBinariesPath != null) &&
			  !archiveBinariesPath.equals(archiveResourcesPath) );

		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(
				Level.FINER, className, methodName,
				"Archive URI [ {0} ]", archiveUri ); //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName,
				"Archive Resources Path [ {0} ]", archiveResourcesPath ); //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName,
				"Archive Binaries Path [ {0} ]", archiveBinariesPath ); //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName,
				"Archive Binaries Is Distinct [ {0} ]",
				new Boolean(archiveBinariesIsDistinct) );
		}

		// The file system is probed only when there is a separate binaries location; a path that
		// does not exist is never reported as a directory.
		if ( archiveBinariesIsDistinct ) {
			archiveBinariesFile = new File(archiveBinariesPath);
			archiveBinariesExists = archiveBinariesFile.exists();
			archiveBinariesIsDirectory =
				( archiveBinariesExists && archiveBinariesFile.isDirectory() );
			if ( logger.isLoggable(Level.FINER) ) {
				logger.logp(
					Level.FINER, className, methodName,
					"Archive Binaries Exists [ {0} ]",
					new Boolean(archiveBinariesExists) );
				logger.logp(
					Level.FINER, className, methodName,
					"Archive Binaries Is Directory [ {0} ]",
					new Boolean(archiveBinariesIsDirectory) );
			}
		}

		// Set only after every field is assigned, so an exception partway through leaves the data
		// to be recomputed on the next getter call.
		isSetContainerData = true;

		logger.logp(
			Level.FINER, className, methodName,
			"RETURN"); //$NON-NLS-1$
	}

	/**
	 * Each getter below follows the same pattern: compute all container data on first use, then
	 * return the cached field until setContainer resets it.
	 */
	public String getArchiveURI() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveUri;
	}

	public String getArchiveResourcesPath() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveResourcesPath;
	}

	public String getArchiveBinariesPath() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesPath;
	}

	public boolean getArchiveBinariesIsDistinct() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesIsDistinct;
	}

	public File getArchiveBinariesFile() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesFile;
	}

	public boolean getArchiveBinariesExists() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesExists;
	}

	public boolean getArchiveBinariesIsDirectory() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesIsDirectory;
	}

	/**
	 * A directory strategy always reports itself as a directory, whatever the bound container is.
	 */
	@Override
	public boolean isDirectory() {
		return true;
	}

	/**
	 * Compares the uncanonicalized directory URI with the given file using File.equals, which
	 * compares abstract pathnames; "a.war" and "/apps/a.war" are therefore unequal even when they
	 * denote the same directory.
	 */
	@Override
	public boolean isUsing(File aSystemFile) {
		File aFile = new File( getDirectoryUri() );
		return (aFile.equals(aSystemFile) );
	}
	
	/**
	 * The root path exactly as passed to the constructor; getFileNameFrom, getAbsolutePath,
	 * isUsing and the last fallback of getURIFrom all build on it.
	 */
	protected String directoryUri;
	
	public String getDirectoryUri() {
		String methodName = "getDirectoryUri"; //$NON-NLS-1$ 
		
		logger.logp(
			Level.FINER, className, methodName,
			"ENTER / RETURN [ {0} ]", directoryUri); //$NON-NLS-1$       
    
		return directoryUri;
     }
     
     public void setDirectoryUri(String newDirectoryUri){
    	String methodName = "setDirectoryUri"; //$NON-NLS-1$ 
    	
    	logger.logp(
			Level.FINER, className, methodName,
			"ENTER / RETURN [ {0} ]", newDirectoryUri); //$NON-NLS-1$       

    	directoryUri = newDirectoryUri;           
     }
     
     /**
      * The canonical form of the root with '/' separators, used as the prefix that getURIFrom
      * strips to make archive-relative URIs.
      */
     protected String directoryUriAsZipString;
     
     public String getDirectoryUriAsZipString() {
    	 return directoryUriAsZipString;
     }

     public void setDirectoryUriAsZipString(String newDirectoryUriAsZipString) {
		String methodName = "setDirectoryUriAsZipString"; //$NON-NLS-1$ 
		
		logger.logp(
			Level.FINER, className, methodName,
			"ENTER / RETURN [ {0} ]", newDirectoryUriAsZipString); //$NON-NLS-1$       

    	directoryUriAsZipString = newDirectoryUriAsZipString;
     }
     
	/**
	 * Stores the raw root and a canonical, '/'-separated copy of it. For "C:\apps\x.war" on
	 * Windows the zip string becomes "C:/apps/x.war". If canonicalization throws, the raw path is
	 * used instead, so the zip string is never null for a non-null argument.
	 */
	public DirectoryLoadStrategyImpl(String aDirectoryUri) {
		super();
		
		String methodName = "DirectoryLoadStrategyImpl(String)"; //$NON-NLS-1$ 
		
		if ( logger.isLoggable(Level.FINER) ) {
	        logger.logp(
	    		Level.FINER, className, methodName,
	    		"ENTER"); //$NON-NLS-1$
	        logger.logp(
		    	Level.FINER, className, methodName,
		    	"This load strategy [ {0} ]", this); //$NON-NLS-1$     
			logger.logp(
				Level.FINER, className, methodName,
				"Directory URI [ {0} ]", aDirectoryUri); //$NON-NLS-1$
		}

		setDirectoryUri(aDirectoryUri);
		
		String normalized;
        try {
			normalized = (new File(aDirectoryUri)).getCanonicalPath();	
		} catch (IOException iox) {
			logger.logp(
				Level.FINER, className, methodName,
				"Ignoring IOException obtaining load strategy canonical path [ {0} ]", iox.getMessage()); //$NON-NLS-1$
			logger.throwing(className, methodName, iox);
			normalized = aDirectoryUri;
		}
        
		setDirectoryUriAsZipString(normalized.replace( File.separatorChar, '/' ));	
	
        logger.logp(
    		Level.FINER, className, methodName,
    		"RETURN"); //$NON-NLS-1$
	}
	
	/**
	 * Rebinding the container clears isSetContainerData so paths cached for the previous container
	 * are recomputed. The trace line reads the container field before super.setContainer runs, so
	 * it shows the previous container.
	 */
	@Override
	public void setContainer(Container aContainer) {
		String methodName = "setContainer"; //$NON-NLS-1$

		if ( logger.isLoggable(Level.FINER) ) {
	        logger.logp(
	    		Level.FINER, className, methodName,
	    		"ENTER"); //$NON-NLS-1$
	        logger.logp(
		    	Level.FINER, className, methodName,
		    	"This load strategy [ {0} ]", this); //$NON-NLS-1$     
	        logger.logp(
	            Level.FINER, className, methodName, 
	            "Archive [ {0} ]", container); //$NON-NLS-1$
		}
		
		super.setContainer(aContainer);
		isSetContainerData = false;

        logger.logp(
    		Level.FINER, className, methodName,
    		"RETURN"); //$NON-NLS-1$
	}

	/**
	 * Releases the binaries zip, then the temp file, then the superclass resources. The zip must
	 * be closed first because it may be open on that very temp file, and an open file may fail to
	 * delete. Synchronized so a concurrent close cannot interleave these steps.
	 */
	@Override
	public synchronized void close() {
		String methodName = "close"; //$NON-NLS-1$ 
		
		if ( logger.isLoggable(Level.FINER) ) {
	        logger.logp(
	    		Level.FINER, className, methodName,
	    		"ENTER"); //$NON-NLS-1$
	        logger.logp(
		    	Level.FINER, className, methodName,
		    	"This load strategy [ {0} ]", this); //$NON-NLS-1$     
	        logger.logp(
	            Level.FINER, className, methodName, 
	            "Archive [ {0} ]", getContainer() ); //$NON-NLS-1$
		}
		
		closeBinariesZipFile();
		deleteTempBinariesFile();
		
		super.close();

        logger.logp(
    		Level.FINER, className, methodName,
    		"RETURN"); //$NON-NLS-1$
    }
		
    /**
     * Subclasses decide how a subdirectory is recorded in the list, for example by recursing or by
     * adding a directory entry.
     */
    protected abstract void addDirectory(File aDirectory, List aList);

    protected void addFile(File aFile, List aList){
    	this.addFile(aFile, aList, DO_NOT_PERMIT_NONRELATIVE_PATHS, null, null, null);
    }

    protected void addFile(File aFile, List aList, boolean permitNonRelativePaths, File directory, String directoryURI){
    	this.addFile(aFile, aList, permitNonRelativePaths, directory, directoryURI, null);
    }

    /**
     * When relativeURI is null it is derived from the file's path by getURIFrom. A file whose URI
     * already appears among the collected loose archives is skipped so it is not listed twice;
     * otherwise a file record carrying the on-disk size and modification time is appended.
     */
    protected void addFile(File aFile, List aList, boolean permitNonRelativePaths, File directory, String directoryURI, String relativeURI){
    	String methodName = "addFile"; //$NON-NLS-1$
    	
		logger.logp(
			Level.FINER, className, methodName, 
			"ENTER File [ {0} ]", aFile); //$NON-NLS-1$       
		
    	if ( relativeURI == null ) {
    		relativeURI = getURIFrom(aFile);
    	}   

		logger.logp( 
			Level.FINER, className, methodName, 
			"Relative URI [ {0} ]", relativeURI ); //$NON-NLS-1$

    	if (collectedLooseArchiveFiles.containsKey(relativeURI)){
    		logger.logp(
    			Level.FINER, className, methodName, 
    			"RETURN Already added as loose archive" ); //$NON-NLS-1$
    		return;
    	}
        org.eclipse.jst.j2ee.commonarchivecore.internal.File cFile = createFile(relativeURI, null, DO_NOT_PERMIT_NONRELATIVE_PATHS, null, null);
        // File.length and lastModified both return 0 for a file that no longer exists, so a file
        // removed between listing and here is still added with zero size and time.
        cFile.setSize(aFile.length());
        cFile.setLastModified(aFile.lastModified());
        aList.add(cFile);

		logger.logp(
			Level.FINER, className, methodName, 
			"RETURN Added file [ {0} ]", cFile ); //$NON-NLS-1$
    }
    
    /**
     * The native separator, used to turn '/'-separated URIs into file-system paths.
     */
    protected static char SEPARATOR_CHAR = File.separatorChar;

	/**
	 * Exact match on the os.name property; any other value, including a missing one, gives false.
	 */
	static boolean IS_AIX = "AIX".equals(System.getProperty("os.name")); //$NON-NLS-1$ //$NON-NLS-2$
    
    protected void addFiles(File aDirectory, List aList){
        addFiles(aDirectory, aList, DO_NOT_PERMIT_NONRELATIVE_PATHS, null);
    }

    /**
     * Add all files underneath the directory.  Skip directories
     * which are marked for deletion, and, for loose WARs, entries
     * which match the binaries filter property.
     */
    protected void addFiles(
    	File aDirectory, List aList,
    	boolean permitNonRelativePaths, String libDirUri ) {
    	
    	String methodName = "addFiles"; //$NON-NLS-1$
    	logger.logp(
    		Level.FINER, className, methodName, 
    		"ENTER [ {0} ]", aDirectory); //$NON-NLS-1$

    	// list returns null when the path is not a directory or cannot be read, and then nothing
    	// is added.
    	String[] fileNames = aDirectory.list();

    	if ( fileNames == null ) {
    		logger.logp(
    			Level.FINER, className, methodName, 
    			"RETURN [ {0} ] (Failed to list)", aDirectory); //$NON-NLS-1$  
    		return;
    	}
    	
    	File aFile;
    	boolean addAsDirectory;
    	boolean addAsFile;
    
    	// openAll is read once per directory rather than once per entry; doFilterTest restricts
    	// the binaries filter to WARs that also have a loose archive.
    	boolean openAll = getOpenAllArchives();   // PM91417
    	boolean doFilterTest = (( getLooseArchive() != null) && containerIsWAR );

    	String fileName;
    	String doLogAdd;
    	String fileRelativeURI;    	
    	
    	String directoryPath = aDirectory.getPath();

    	for ( String initialFileName : fileNames ) {
    		if ( initialFileName == null ) {
    			logger.logp(
    				Level.FINER, className, methodName,
					"Skip null file" ); //$NON-NLS-1$
    			continue;
    		} else if ( IS_AIX && (".backup".equals(initialFileName)) ) {
    			logger.logp(
    				Level.FINER, className, methodName,
					"Skip AIX .backup file [ {0} ]", initialFileName ); //$NON-NLS-1$
    			continue;
    		}
    		
    		fileName = ArchiveUtil.concatUri(directoryPath, initialFileName, SEPARATOR_CHAR);
    		aFile = new File(fileName);
   			
    		addAsFile = false;
    		addAsDirectory = false;
    		
    		doLogAdd = null;
    		fileRelativeURI = null;

    		// Handle:
    		//
    		// Non-directories
    		// Deleted directories
    		// Directories in JARs
    		// Directories within WARs, other than JARs under WEB-INF/lib
    		// Archives
    		
    		if ( !aFile.isDirectory() ) {
    			addAsFile = true;
   			    doLogAdd = "Add as file [ {0} ] (non-directory)"; //$NON-NLS-1$
   			    
    		} else if ( isMarkedForDeletion(aFile) ) {
    			doLogAdd = "Skip deleted directory [ {0} ]"; //$NON-NLS-1$ 
    			
    		} else if ( containerIsJAR && !openAll ) {  // PM91417
    			addAsDirectory = true;
    			doLogAdd = "Add as directory [ {0} ] (parent is JAR)";     			
    		
    		} else if ( containerIsWAR && !openAll &&
    				 ( !fileName.endsWith(".jar") ||
    				   !(fileRelativeURI = getURIFrom(aFile)).startsWith("WEB-INF/lib") ) ) { // PM91417
    			addAsDirectory = true;
        		doLogAdd = "Add as directory [ {0} ] (Non-active directory inside WAR)"; //$NON-NLS-1$ 
        		
    		// Handle cases which were not denied above.
        		
    		} else {
    			// Directories with archive names are added as archives.
    			if (fileRelativeURI == null) {
    				fileRelativeURI = getURIFrom(aFile);
    			}
    			
    			if ( !isArchive(fileRelativeURI) ) {
    				addAsDirectory = true;
    				doLogAdd = "Add as directory [ {0} ]"; //$NON-NLS-1$
    			} else {
    				addAsFile = true;
    			    doLogAdd = "Add as archive directory [ {0} ]"; //$NON-NLS-1$
    			}
    		}
    		
    		logger.logp(
    			Level.FINER, className, methodName,
    			doLogAdd, fileName);
    		
    		if ( addAsFile || addAsDirectory ) {
    			if ( doFilterTest ) {
    				if ( fileRelativeURI == null ) {
    					fileRelativeURI = getURIFrom(aFile);
    				}
    				
    				// Filtering applies to directories too, so a filtered directory is never
    				// handed to addDirectory and its whole subtree disappears.
    				if ( filters.contains(fileRelativeURI) ) {
    					logger.logp(
    						Level.FINER, className, methodName,
    						"Skip [ {0} ] (custom property filter)", fileRelativeURI ); //$NON-NLS-1$
    					continue;
    				}
    			}    				
    			
    			if ( addAsFile ) {
    				// The relative URI computed above is passed on so addFile does not derive it a
    				// second time.
    				addFile(aFile, aList, DO_NOT_PERMIT_NONRELATIVE_PATHS, null, null, fileRelativeURI);
    			} else if ( addAsDirectory ) {
    				addDirectory(aFile, aList);
    			}
    		}
        }
    	logger.logp(
    		Level.FINER, className, methodName, 
    		"RETURN" ); //$NON-NLS-1$		    	
    }
    
    protected boolean isMarkedForDeletion(File parentDirectory){
    	File markerFile = new File( parentDirectory, "web_module_deleted" ); //$NON-NLS-1$
    	return markerFile.exists();
    }

    /**
     * Checks existence at the path from getFileNameFrom, which is the loose-archive path when one
     * is mapped, else the URI under the raw root; "META-INF/MANIFEST.MF" under "/apps/a.war"
     * becomes "/apps/a.war/META-INF/MANIFEST.MF".
     */
    @Override
    protected boolean primContains(String uri) {
    	return (new java.io.File(this.getFileNameFrom(uri))).exists();
    }

    @Override
    public String getAbsolutePath() throws FileNotFoundException {
    	String methodName = "getAbsolutePath"; //$NON-NLS-1$ 

        logger.logp(
    		Level.FINER, className, methodName,
    		"ENTER"); //$NON-NLS-1$

        // A relative directory URI is resolved against the process's working directory by
        // File.getAbsolutePath.
        String path = (new File(getDirectoryUri())).getAbsolutePath();

        logger.logp(
    		Level.FINER, className, methodName,
    		"RETURN [ {0} ]", path); //$NON-NLS-1$

       return path;
   }

    /**
     * Supplies the directory that getFiles walks.
     */
    protected abstract File getDirectoryForList();


	/**
	 * Only a loose application (via its loose archives) or a loose WAR (via its loose libs) is
	 * consulted; any other kind, or no loose archive at all, yields null. A match returns that
	 * entry's binaries path, which may itself be null.
	 */
	protected String getLooseFileName(String uri) {
		
		LooseArchive useLooseArchive = getLooseArchive();
		//Find out whether this load strategy is looseconfig-aware and if so get loose jars
		if(useLooseArchive == null ) return null;
		int looseArchiveID = useLooseArchive.eClass().getClassifierID();
		if(looseArchiveID == LooseArchiveImpl.LOOSE_APPLICATION ){
			return this.getURIFromLooseArchivesIfAvailable(((LooseApplication)useLooseArchive).getLooseArchives(), uri); 
		} else if(looseArchiveID == LooseArchiveImpl.LOOSE_WAR_FILE ){
			return this.getURIFromLooseArchivesIfAvailable(((LooseWARFile)useLooseArchive).getLooseLibs(), uri); 
		}
		return null;
	}

    protected String getResourceFileNameFor(String uri) {
    	if ( SEPARATOR_CHAR != '/' ) { 
    		uri = uri.replace('/', SEPARATOR_CHAR); 
    	}
    	// Example: resources path "/apps/ear" and URI "lib/a.jar" give "/apps/ear/lib/a.jar"; on
    	// Windows the URI part becomes "lib\a.jar" first.
    	return getArchiveResourcesPath() + SEPARATOR_CHAR + uri;
    }

    /**
     * Differs from getResourceFileNameFor in two ways: it checks loose mappings first, and it
     * resolves against the raw directory URI rather than the container's resources path.
     */
    protected String getFileNameFrom(String uri) {
    	String looseFileName = getLooseFileName(uri);
    	if ( looseFileName != null ) {
    		return looseFileName;
    	}
    	if ( SEPARATOR_CHAR != '/' ) { 
    		uri = uri.replace('/', SEPARATOR_CHAR); 
    	}
    	return getDirectoryUri() + SEPARATOR_CHAR + uri;
    }	

	/**
	 * Linear scan with exact string equality; the first loose archive whose URI equals the
	 * argument wins.
	 */
	private String getURIFromLooseArchivesIfAvailable(java.util.List looseArchives,
			String uri) {
		Iterator iter = looseArchives.iterator();
		while(iter.hasNext()){
			LooseArchive looseArchiveElement = (LooseArchive)iter.next();
			if(uri.equals(looseArchiveElement.getUri())){
				return looseArchiveElement.getBinariesPath();
				
			}
		}
		return null;
	}
	
	/**
	 * Returns only what addFiles finds under the directory from getDirectoryForList, using the
	 * default non-relative-path setting and no lib directory URI.
	 */
	@Override
	public List getFiles() {
		String methodName = "getFiles"; //$NON-NLS-1$

		logger.logp(
			Level.FINER, className, methodName,
			"ENTER URI [ {0} ]", directoryUri); //$NON-NLS-1$
		
		List list = new ArrayList();
        File directory = getDirectoryForList();
        
        logger.logp(
        	Level.FINER, className, methodName,
        	"Directory [ {0} ]", directory.getAbsolutePath() ); //$NON-NLS-1$

        addFiles(directory, list);

        logger.logp(
        		Level.FINER, className, methodName,
        		"RETURN list of [ {0} ] files", Integer.valueOf( list.size() )); //$NON-NLS-1$        

        if ( logger.isLoggable(Level.FINEST) ) {
        	for ( org.eclipse.jst.j2ee.commonarchivecore.internal.File nextFile : (List<org.eclipse.jst.j2ee.commonarchivecore.internal.File>) list ) {
        		logger.logp(
        			Level.FINEST, className, methodName, 
        			"  [ {0} ]", nextFile ); //$NON-NLS-1$
			}
        }
        
        return list;
	}

	@Override
	public List getFiles(String subfolderPath) {
		List list = new ArrayList();		
		File containerDirectory = getDirectoryForList();		
		File subfolder = new File(containerDirectory, subfolderPath);
		
		addFiles(subfolder, list);

		return list;
	}		

	@Override
	public InputStream getInputStream(String uri) throws IOException {
		String methodName = "getInputStream"; //$NON-NLS-1$

		logger.logp(
    		Level.FINER, className, methodName,
    		"ENTER [ {0} ]", uri );  //$NON-NLS-1$

    	String looseFileName = getLooseFileName(uri);

    	if ( looseFileName == null ) {
        	InputStream inputStream = basicGetInputStream(uri);
    		logger.logp(
        		Level.FINER, className, methodName,
        		"RETURN [ {0} ] - Non-loose case", inputStream ); //$NON-NLS-1$
        	return inputStream;
    	}

		Container useContainer = getContainer();
		boolean isSetAltBinariesPath;
		// A null or non-archive container cannot carry options, so it is treated as having no
		// alternate binaries path.
		if ( (useContainer != null) && useContainer.isArchive() ) {
			isSetAltBinariesPath = ((Archive) useContainer).getOptions().isSetAltBinariesPath();
		} else {
			isSetAltBinariesPath = false;
		}
		
		if ( isSetAltBinariesPath ) {
			logger.logp(
	    		Level.FINER, className, methodName,
	    		"Ignoring loose path [ {0} ] - alt binaries case", looseFileName ); //$NON-NLS-1$

        	InputStream inputStream = basicGetInputStream(uri);
    		logger.logp(
        		Level.FINER, className, methodName,
        		"RETURN [ {0} ] - Forced non-loose case", inputStream ); //$NON-NLS-1$
    		return inputStream;
		}
    		
		logger.logp(
    		Level.FINER, className, methodName,
    		"Loose file [ {0} ]", looseFileName ); //$NON-NLS-1$

		// FileInputStream throws FileNotFoundException if the mapped loose path does not exist.
		InputStream looseInputStream = new FileInputStream(looseFileName);
		logger.logp(
    		Level.FINER, className, methodName,
    		"RETURN [ {0} ] - Loose case", looseInputStream); //$NON-NLS-1$   
		return looseInputStream;		
	}
	
    /**
     * Tries the resources location first, where a directory at that path does not count as a hit.
     * Without a distinct binaries location a missing file ends in FileNotFoundException. With one,
     * it reads from the binaries directory if that is a directory, else from an entry of the
     * binaries zip, extracting it to a temp file first when needed.
     */
    public InputStream basicGetInputStream(String uri) throws IOException {
    	String methodName = "basicGetInputStream"; //$NON-NLS-1$

    	String resourcesFileName = getResourceFileNameFor(uri);
    	File resourcesFile = new File(resourcesFileName);
    	boolean resourcesFileExists = resourcesFile.exists();
    	boolean resourcesFileIsDirectory = 
    		( resourcesFileExists && resourcesFile.isDirectory() );

    	if ( logger.isLoggable(Level.FINER) ) {
    		logger.logp(
    			Level.FINER, className, methodName,
    			"ENTER [ {0} ]", uri );  //$NON-NLS-1$
    		logger.logp(
				Level.FINER, className, methodName,
				"LoadStrategy [ {0} ] and archive [ {1} ]", //$NON-NLS-1$
				new Object[] { this, getContainer() });
    		logger.logp(
				Level.FINER, className, methodName,
				"Resources file name [ {0} ]", resourcesFileName ); //$NON-NLS-1$
    		logger.logp(
				Level.FINER, className, methodName,
				"Resources file exists [ {0} ]",
				new Boolean(resourcesFileExists) );
    		logger.logp(
				Level.FINER, className, methodName,
				"Resources file is directory [ {0} ]",
				new Boolean(resourcesFileIsDirectory) );    		    		
    	}

		if ( resourcesFileExists && !resourcesFileIsDirectory ) {
	    	InputStream inputStream = new FileInputStream(resourcesFileName);

	        logger.logp(
	    		Level.FINER, className, methodName,
	    		"RETURN [ {0} ]", inputStream ); //$NON-NLS-1$
	        
	        return inputStream;
		}

    	if ( !getArchiveBinariesIsDistinct() ) {
    		throw new FileNotFoundException(
    			"File [ " + uri + " ]" +
    			" not found in archive [ " + getArchiveURI() + " ]" +
    			" at [ " + getArchiveResourcesPath() + "]" ); //$NON-NLS-1$ //$NON-NLS-2$
    	}

		logger.logp(
    		Level.FINER, className, methodName,
    		"File not in resources location, and there is a distinct binaries location." ); //$NON-NLS-1$
    		
    	if ( getArchiveBinariesIsDirectory() ) {
    	    logger.logp(
    	    	Level.FINER, className, methodName, 
				"Binaries available exists as a directory" ); //$NON-NLS-1$
    	    
    	    // The URI is appended with its '/' separators unchanged, unlike
    	    // getResourceFileNameFor, which converts them.
    	    String binaryFileName = getArchiveBinariesPath() + File.separator + uri;
    	    InputStream inputStream = new FileInputStream(binaryFileName);

            logger.logp(
        		Level.FINER, className, methodName,
        		"RETURN [ {0} ]", inputStream ); //$NON-NLS-1$

            return inputStream;
    	    
    	} else {
    		// May extract the archive to a temp file, which throws IOException when no parent
    		// container can be found.
    		resolveBinariesFile();
    		
    		String useBinariesPath = getResolvedBinariesPath();
        	logger.logp(
        		Level.FINER, className, methodName,
        		"Using binaries zip [ {0} ]", useBinariesPath ); //$NON-NLS-1$

        	// The zip stays open after this call and is reused by later reads; it is released only
        	// through closeBinariesZipFile, which also invalidates the stream returned below.
        	ZipFile zipFile = forceBinariesZipFile();
		    // The URI is used as the entry name as is, which matches because zip entry names use
		    // '/' separators.
		    ZipEntry targetEntry = zipFile.getEntry(uri);
		    if ( targetEntry != null ) {
		    	InputStream inputStream = zipFile.getInputStream(targetEntry);
		    	
		        logger.logp(
		    		Level.FINER, className, methodName,
		    		"RETURN [ {0} ]", inputStream ); //$NON-NLS-1$
		        
		        return inputStream;
			}
		
		    logger.logp(
	    		Level.FINER, className, methodName,
	    		"Failed to locate entry [ {0} ] in archive [ {1} ]", //$NON-NLS-1$
	    		new Object[] { uri, useBinariesPath } );
	    
		    throw new FileNotFoundException(
				"Failed to locate entry [ " + uri + " ]" +
				" in archive [ " + useBinariesPath + " ]" ); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }

    /**
     * Compute the archive local path for a file.
     *
     * Extract the beginning of the file's path and remove it.
     * The beginning of the path must be the archive leaf directory.
     */
    protected String getURIFrom(File aFile) {
		String methodName = "getURIFrom"; //$NON-NLS-1$
	    
		logger.logp(
    		Level.FINER, className, methodName,
    		"ENTER - file [ {0} ]", aFile ); //$NON-NLS-1$

		String name = ""; //$NON-NLS-1$
		String relative = null;
		String root = getDirectoryUriAsZipString();

        logger.logp(
    		Level.FINER, className, methodName,
    		"Root directory [ {0} ]", root ); //$NON-NLS-1$

		try {
		    name = aFile.getCanonicalPath();

		    logger.logp(
	    		Level.FINER, className, methodName,
	    		"Canonical path [ {0} ]", name ); //$NON-NLS-1$

    		relative = makeRelative(name, root);

		} catch ( IOException iox ) {
        	logger.logp(
    			Level.FINER, className, methodName,
    			"Ignoring IOException getting canonical path" );  //$NON-NLS-1$

			// A failed canonicalization just falls through to the absolute-path attempt, since
			// relative is still null.
			name = null;
		}

		if ( relative == null ) {
	       	name = aFile.getAbsolutePath();	        	
			
			logger.logp(
				Level.FINER, className, methodName,
				"Absolute path [ {0} ]", name ); //$NON-NLS-1$
			
			relative = makeRelative(name, root);
		}

		if ( relative == null ) {
			name = aFile.getPath();			
			logger.logp(
				Level.FINER, className, methodName,
				"File path [ {0} ]", name ); //$NON-NLS-1$
			
			// The last attempt drops both canonical and absolute forms, which lets a file path
			// built from the raw root string match that same string.
			root = replaceSeparators(getDirectoryUri());
						
			logger.logp(
					Level.FINER, className, methodName,
					"Updated root directory [ {0} ]", root ); //$NON-NLS-1$

			relative = makeRelative(name, root);
		}

		logger.logp(
    		Level.FINER, className, methodName,
    		"RETURN [ {0} ]", relative ); //$NON-NLS-1$
		
		return relative;
    }

    /**
     * Converts native separators to '/', so paths compare in the same form as zip-style URIs.
     */
    private String replaceSeparators(String local) {
    	if ( File.separatorChar != '/' )
    		local = local.replace(File.separatorChar, '/');
   	
    	return local;
    }
    
    /**
     * Returns null for a null argument. Otherwise the root is normalized to end in exactly one
     * '/': "/a/b" becomes "/a/b/", "/a/b//" is cut to "/a/b/", and "/a/b/" or "/" stay as they
     * are. Then "/a/b/c/d.txt" becomes "c/d.txt". A file path equal to the root without its slash,
     * such as "/a/b", does not match and gives null.
     */
    private String makeRelative(String fileName, String root) {
    	if ( (fileName == null) ||
    	     (root == null) ) {
    		return null;
    	}
    	
	    int offset = root.length();
	    while (offset > 0 && root.charAt(offset-1) == '/') { 
	    	offset--; 
	    }
    	
	    if ( offset < root.length() ) {
	    	if ( ++offset < root.length() ) {
	    		root = root.substring(0, offset);
    		}
	    } else {
	    	root += '/';
	    }

    	fileName = replaceSeparators(fileName);

    	if (fileName.startsWith(root)) {
    		fileName = fileName.substring(root.length());
    	} else {
    		fileName = null;
    	}
    	
    	return fileName;
    }

	@Override
	protected void collectFilesFromBinaries(List filesSoFar) {
		String methodName = "collectFilesFromBinaries"; //$NON-NLS-1$

		logger.logp(
			Level.FINER, className, methodName, 
			"ENTER Container URI [ {0} ]", getContainer().getURI()); //$NON-NLS-1$
		
    	String additionalBinariesPath = getAdditionalBinariesPath();

    	// There is no binaries location, so we are not using a distinct binaries location ...
    	if ( additionalBinariesPath == null ) {
			logger.logp(
				Level.FINER, className, methodName, 
				"RETURN Non-distinct binaries case)"); //$NON-NLS-1$
			return;
		}

		// urisSoFar is grown by the helpers as they add entries, so it also stops duplicates
		// within the binaries themselves.
		Set urisSoFar = ArchiveUtil.collectFileUris( filesSoFar.iterator() );

		if ( getArchiveBinariesIsDirectory() ) {
			// The walk starts at the empty URI; the filter set can never contain "" because
			// StringTokenizer drops empty tokens, so the root itself is never filtered.
			addNextFromBinariesDirectory(
				"", getArchiveBinariesFile(), filesSoFar, urisSoFar); //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName, 
				"RETURN Binaries directory case"); //$NON-NLS-1$

		} else {
			try {
				resolveBinariesFile();

			} catch (IOException e) {
				logger.logp(
					Level.SEVERE, className, methodName, 
					"Failed to extract binaries to temporary location:\nBinaries files were not added!" +
					"\nThis load strategy [ {0} ] Container [ {1} ]", //$NON-NLS-1$
					new Object[] { this, getContainer() });
				logger.throwing(className, methodName, e);
    			logger.logp(
    				Level.FINER, className, methodName, "RETURN Failed temp binaries file case"); //$NON-NLS-1$
    			return;
			}

			String useBinariesPath = getResolvedBinariesPath(); 
	    	logger.logp(
	    		Level.FINER, className, methodName,
	    		"Using binaries zip [ {0} ]", useBinariesPath ); //$NON-NLS-1$
			addFilesFromBinariesFile( getResolvedBinariesFile(), filesSoFar, urisSoFar);
			logger.logp(
				Level.FINER, className, methodName,
				"RETURN Binaries file case"); //$NON-NLS-1$
		}   	
	}

	/**
	 * Dispatches one binaries path: a filtered WAR URI is skipped together with everything under
	 * it, a directory is recursed into, and anything else goes through the file rules. Unlike
	 * addFiles, filtering here applies to any WAR, loose or not.
	 */
	protected void addNextFromBinariesDirectory(
    	String relativeUri,
    	File file, List filesSoFar, Set urisSoFar) {
		String methodName = "addNextFromBinariesDirectory"; //$NON-NLS-1$

		logger.logp(
			Level.FINER, className, methodName,
			"ENTER [ {0} ]", relativeUri); //$NON-NLS-1$

    	if ( containerIsWAR && filters.contains(relativeUri) ) {
    		logger.logp(
    			Level.FINER, className, methodName,
    			"Skip [ {0} ] (custom property filter)", relativeUri ); //$NON-NLS-1$
    		
    	} else if ( file.isDirectory() ) {
    		addDirectoryFromBinariesDirectory( relativeUri, file, filesSoFar, urisSoFar );
    	} else {
            addFileFromBinariesDirectory( relativeUri, file, filesSoFar, urisSoFar, null );
    	}

		logger.logp(
			Level.FINER, className, methodName,
			"RETURN"); //$NON-NLS-1$
	}

    protected void addDirectoryFromBinariesDirectory(
    	String relativeUri,
    	File currentDirectory, List filesSoFar, Set urisSoFar) {
		String methodName = "addDirectoryFromBinariesDirectory"; //$NON-NLS-1$

		logger.logp(
			Level.FINER, className, methodName,
			"ENTER [ {0} ]", relativeUri ); //$NON-NLS-1$

		String nextRelativeUri;

		File[] childFiles = currentDirectory.listFiles();
		if ( childFiles == null ) {
			logger.logp(
				Level.WARNING, className, methodName,
				"Failed to list directory [ {0} ] within [ {1} ]", //$NON-NLS-1$
				new Object[] { relativeUri, getContainer().getURI() } );

        } else {
    		for ( File nextChildFile : childFiles ) {
        		String nextFileName = nextChildFile.getName();
        		
                nextRelativeUri = ArchiveUtil.concatenateUris(relativeUri, nextFileName);
                               
                if ( urisSoFar.contains(nextRelativeUri) ) {
                	logger.logp(
            			Level.FINER, className, methodName,
            			"Skip [ {0} ]; already listed", nextRelativeUri ); //$NON-NLS-1$
                	continue;
                }

                addNextFromBinariesDirectory(nextRelativeUri, nextChildFile, filesSoFar, urisSoFar);
			}
        }

		logger.logp(
			Level.FINER, className, methodName,
			"RETURN"); //$NON-NLS-1$
	}

    protected void addFileFromBinariesDirectory(
    	String relativeUri,
    	File file, List filesSoFar, Set urisSoFar, String fileName) {
		String methodName = "addFileFromBinariesDirectory"; //$NON-NLS-1$

		logger.logp(
			Level.FINER, className, methodName,
			"ENTER [ {0} ]", relativeUri); //$NON-NLS-1$

		// If the parent container is a JAR, add the file unconditionally.
		// Otherwise, ignore files which are not JARs.

		// If the parent container is a WAR outside WEB-INF/classes and WEB-INF/lib,
		// add files only if the open all property is set.
		
		if ( containerIsJAR ) {
			org.eclipse.jst.j2ee.commonarchivecore.internal.File newFile = primCreateFile(relativeUri);
			filesSoFar.add(newFile);
	        urisSoFar.add(relativeUri);
			logger.logp(
				Level.FINER, className, methodName,
				"RETURN (added simple; JAR child)"); //$NON-NLS-1$
			return;
		}
		     
        if ( containerIsWAR && relativeUri.startsWith("WEB-INF/classes") ) {
			org.eclipse.jst.j2ee.commonarchivecore.internal.File newFile = primCreateFile(relativeUri);
			filesSoFar.add(newFile);
	        urisSoFar.add(relativeUri);
			logger.logp(
				Level.FINER, className, methodName,
				"RETURN (added simple; WAR child within WEB-INF/classes)" ); //$NON-NLS-1$
			return;			
        }
		if ( containerIsWAR && !relativeUri.startsWith("WEB-INF/lib") ) { // PM91417
		    if ( !getOpenAllArchives() ) {
		    	logger.logp(
		    		Level.FINER, className, methodName,
		    		"RETURN (skipped; WAR child; ouside WEB-INF/classes and WEB-INF/lib" ); //$NON-NLS-1$
		    	return;
		    }

		    // The file is added as a simple file, and a nested archive is
		    // then also attempted for it.

		    org.eclipse.jst.j2ee.commonarchivecore.internal.File newFile = primCreateFile(relativeUri);
			filesSoFar.add(newFile);
	        urisSoFar.add(relativeUri);
		    
			// Falls through to the nested-archive attempt for any file name, so on success the
			// same URI appears twice in filesSoFar: once as a simple file and once as an archive.
			logger.logp(
	    			Level.FINER, className, methodName,
	    		    "PM91417: Allowing archive processing on [ {0} ] of [ {1} ]", //$NON-NLS-1$
	    			new Object[] { relativeUri, getArchiveURI() } );

		} else if ( !relativeUri.endsWith(".jar") ) { //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName,
				"RETURN (skipped; non-JAR)" ); //$NON-NLS-1$
			return;
		}

		// This is a JAR child of a non-WAR, or a JAR child of a WAR's lib directory,
		// or any child of a WAR outside WEB-INF/classes and WEB-INF/lib when open all is set.

		logger.logp(
			Level.FINER, className, methodName,
			"Attempting nested archive" ); //$NON-NLS-1$

		// A jar that fails to open is logged and left out, except in the open-all branch, where
		// the simple entry added above remains.
		try {
			Archive archive = createNestedArchiveFromBinaries(relativeUri);
			filesSoFar.add(archive);
	        urisSoFar.add(relativeUri);
	        
			logger.logp(
				Level.FINER, className, methodName,
				"RETURN (added; nested archive)" ); //$NON-NLS-1$

		} catch (OpenFailureException e) {
			logger.throwing(className, methodName, e);
			logger.logp(
				Level.SEVERE, className, methodName,
				"Failed to open simple archive [ {0} ]", relativeUri ); //$NON-NLS-1$
			logger.logp(
				Level.FINER, className, methodName,
				"RETURN (skipped; open failure)" ); //$NON-NLS-1$
			return;
		}
    }

    /**
     * Adds every non-directory zip entry whose name is not already listed. Unlike the directory
     * variant, non-jar entries are kept as simple files. Jar entries become nested archives,
     * except in a JAR container, and in a WAR outside "WEB-INF/lib" when open-all is off; both of
     * those cases add simple files. A nested open that fails falls back to a simple file, so every
     * entry that reaches the classification is added once.
     */
    protected void addFilesFromBinariesFile(File binariesRootFile, List filesSoFar, Set urisSoFar) {
		String methodName = "addFilesFromBinaryFile"; //$NON-NLS-1$
		logger.logp(
			Level.FINER, className, methodName,
			"ENTER"); //$NON-NLS-1$
    	
    	List entries;
		try {
	    	// A binaries file that cannot be listed is logged and nothing is added.
	    	entries = ArchiveUtil.listArchiveEntries(binariesRootFile, false, true);
		} catch (IOException e) {
			logger.throwing(className, methodName, e);
			logger.logp(
				Level.FINER, className, methodName,
				"Failed to open binaries location [ {0} ]", binariesRootFile );
			return;
		}
    	
    	int numEntries = 0;
    	int numAdded = 0;
    	int numNested = 0;

        boolean createAsSimpleFile;
        // Open-all is read once before the loop, so a change during the scan does not affect this
        // pass.
        boolean useOpenAllArchives = LoadStrategyImpl.getOpenAllArchives();

    	for ( Iterator useEntries = entries.iterator(); useEntries.hasNext(); ) {
    		ArchiveUtil.EntryDetails nextEntry = (ArchiveUtil.EntryDetails) useEntries.next();
        	String nextEntryName = nextEntry.name;
    		
    		numEntries++;

    		if ( urisSoFar.contains(nextEntryName) ) {
        		logger.logp(
        			Level.FINER, className, methodName,
        			"Skip [ {0} ]; already listed", nextEntryName ); //$NON-NLS-1$
        		continue;
        		
    		} else if ( nextEntry.isDirectory ) {
    			logger.logp(
    				Level.FINER, className, methodName,
    				"Skip [ {0} ]; directory", nextEntryName ); //$NON-NLS-1$
				continue;
    		} 

			if ( containerIsJAR ) {
				logger.logp(
					Level.FINER, className, methodName, 
					"Add simple [ {0} ] (JAR child)", nextEntryName ); //$NON-NLS-1$
				
				createAsSimpleFile = true;

			} else if ( !nextEntryName.endsWith(".jar") ) { //$NON-NLS-1$
				logger.logp(
	    			Level.FINER, className, methodName, 
	    			"Add simple [ {0} ] (non-JAR)", nextEntryName ); //$NON-NLS-1$
				
				createAsSimpleFile = true;

			} else if ( containerIsWAR && !nextEntryName.startsWith("WEB-INF/lib") ) { // PM91417
    		    if ( useOpenAllArchives ) {
    		    	logger.logp(
    		    		Level.FINER, className, methodName,
    				    "PM91417: Add nested archive [ {0} ] (WAR not under WEB-INF/lib)", nextEntryName ); //$NON-NLS-1$
    		    	createAsSimpleFile = false;
    		    } else {
    		    	logger.logp(
    			    	Level.FINER, className, methodName,
    				    "Add simple [ {0} ] (WAR not under WEB-INF/lib)", nextEntryName ); //$NON-NLS-1$
    		    	createAsSimpleFile = true;
    		    }
				
			} else {
	    		logger.logp(
    				Level.FINER, className, methodName,
    				"Add simple archive [ {0} ] (allowed JAR)", nextEntryName ); //$NON-NLS-1$
	    		createAsSimpleFile = false;
			}
			
			org.eclipse.jst.j2ee.commonarchivecore.internal.File file;
			
			if ( !createAsSimpleFile ) {
				try {
					file = createNestedArchiveFromBinaries(nextEntryName);
					numNested++;

				} catch (OpenFailureException e) {
					file = null;
					
					logger.throwing(className, methodName, e);
					logger.logp(
						Level.SEVERE, className, methodName,
						"Failed to open simple archive [ {0} ]", nextEntryName ); //$NON-NLS-1$
					
					logger.logp(
						Level.FINER, className, methodName,
						"Add simple [ {0} ] (failed open)", nextEntryName ); //$NON-NLS-1$
				}
			} else {
				file = null;
			}
			
			if ( file == null ) {
				file = createNestedFileFromBinaries(nextEntry);
			}
			
			filesSoFar.add(file);
	        urisSoFar.add(nextEntryName);
	        numAdded++;
    	}

    	if ( logger.isLoggable(Level.FINER) ) {
	    	logger.logp(
	    		Level.FINER, className, methodName,
	    		"RETURN Entries [ {0} ]; Total Added [ {1} ] Added Archives [ {2} ]", //$NON-NLS-1$
	    		new Object[] {
	    			Integer.valueOf(numEntries),
	    			Integer.valueOf(numAdded),
	    			Integer.valueOf(numNested)
	    		});
    	}
    }

    /**
     * Builds a file record from the listed entry's name, size, time and directory flag; the parent
     * archive URI is read only for tracing.
     */
    protected org.eclipse.jst.j2ee.commonarchivecore.internal.File createNestedFileFromBinaries(ArchiveUtil.EntryDetails details) {
    	String methodName = "createNestedFileFromBinaries(EntryDetails)"; //$NON-NLS-1$

		Archive useArchive = getArchive();
		String useArchiveUri = useArchive.getURI();

		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(
				Level.FINER, className, methodName,
				"ENTER URI [ {0} ] parent URI [ {1} ]", //$NON-NLS-1$
				new Object[] { details.name, useArchiveUri } );
		}

		org.eclipse.jst.j2ee.commonarchivecore.internal.File file =
			createFile(details.name, details.size, details.lastModified, details.isDirectory);

    	logger.logp(
			Level.FINER, className, methodName,
			"RETURN file [ {0} ]", file ); //$NON-NLS-1$

		return file;   	
    }
    
    /**
     * Same as the EntryDetails variant but reads a ZipEntry, whose getSize and getTime return -1
     * when the zip does not record them; those values are passed through unchanged.
     */
    protected org.eclipse.jst.j2ee.commonarchivecore.internal.File createNestedFileFromBinaries(ZipEntry entry) {
		String methodName = "createNestedFileFromBinaries(ZipEntry)"; //$NON-NLS-1$

		Archive useArchive = getArchive();
		String useArchiveUri = useArchive.getURI();
		
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(Level.FINER, className, methodName,
				"ENTER URI [ {0} ] parent URI [ {1} ]", //$NON-NLS-1$
				new Object[] { entry.getName(), useArchiveUri } );
		}

		org.eclipse.jst.j2ee.commonarchivecore.internal.File file =
			createFile(entry.getName(), entry.getSize(), entry.getTime(), entry.isDirectory());

    	logger.logp(
			Level.FINER, className, methodName,
			"RETURN file [ {0} ]", file ); //$NON-NLS-1$
    	
    	return file;    	
    }

    /**
     * Opens the entry at the given URI as an archive nested in this strategy's archive through the
     * shared factory, and marks it as not importable. An OpenFailureException propagates, and each
     * caller decides whether to skip the entry or fall back to a simple file.
     */
    protected Archive createNestedArchiveFromBinaries(String uri) throws OpenFailureException {
		String methodName = "createNestedArchiveFromBinaries"; //$NON-NLS-1$

	    Archive useArchive = getArchive();
	    String useArchiveUri = useArchive.getURI();
	
	    if ( logger.isLoggable(Level.FINER) ) {
	    	logger.logp(
				Level.FINER, className, methodName,
				"ENTER URI [ {0} ] parent URI [ {1} ]", //$NON-NLS-1$
				new Object[] { uri, useArchiveUri } );
	    }
	
	    CommonarchiveFactoryImpl factory = (CommonarchiveFactoryImpl)CommonarchiveFactory.eINSTANCE;
	    Archive archive = factory.openNestedArchive(uri, getArchive(), true);
	    archive.setCanImportAs(false);

	    logger.logp(
			Level.FINER, className, methodName,
			"RETURN archive [ {0} ]", archive ); //$NON-NLS-1$
		
	    return archive;
    }

}
