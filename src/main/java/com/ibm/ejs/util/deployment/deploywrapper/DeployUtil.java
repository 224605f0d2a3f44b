/*
 * Runs EJB deployment code generation on an archive, and checks whether an archive already
 * contains generated implementation classes. The String overload of deploy opens the archive
 * through the common archive factory and closes it afterwards. The Archive overload builds an
 * EJBDeploy for the working directory, stores the archive URI in the options and passes control to
 * deployModule. deployModule fills in the client jar name, converts DeployOptions into the
 * generator's Options and runs the generator inside a privileged block. isDeployed opens a file
 * and asks isEJBJarDeployed about each EJB jar; that method looks for expected implementation
 * class files by name.
 */
package com.ibm.ejs.util.deployment.deploywrapper;

import com.ibm.ejs.container.util.BuzzHash;
import com.ibm.ejs.container.util.NameUtil;
import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ejs.sm.client.ui.NLS;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EJBJarFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchiveFactoryImpl;
import com.ibm.etools.ejbdeploy.Database;
import com.ibm.etools.ejbdeploy.EJBDeploy;
import com.ibm.etools.ejbdeploy.EJBDeploymentException;
import com.ibm.etools.ejbdeploy.IStatusMonitor;
import com.ibm.etools.ejbdeploy.Options;
import java.security.AccessController;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;

public class DeployUtil {
	/**
	 * Every trace call below first checks isAnyTracingEnabled, so trace strings are built only
	 * when tracing is on.
	 */
	private static TraceComponent tc = Tr.register(DeployUtil.class); 
	
	/**
	 * Catalog shared by both getMessage overloads; each lookup passes a default text along with
	 * the key.
	 */
	private static NLS messagesNLS = new NLS("messages");

	protected static String getMessage(String key, String defaultMessage) {
		return messagesNLS.getString(key, defaultMessage);
	}

	/**
	 * Wraps the single argument in a one-element array so it fills the {0} placeholder, as with
	 * the file name in the CannotOpenArchive message.
	 */
	protected static String getMessage(String key, Object arg,
			String defaultMessage) {
		return messagesNLS.getFormattedMessage(key, new Object[] { arg },
				defaultMessage);
	}

	/**
	 * Formats one message and pushes it to the monitor as task output.
	 */
	protected static void statusMessage(IStatusMonitor statusMonitor,
			String key, Object arg, String defaultMessage) {
		statusMonitor.taskMessage(getMessage(key, arg, defaultMessage));
	}

	/**
	 * Deploys the specified Archive object.
	 * 
	 * @param archive contains the archive to be deployed
	 * @param options specific ejbdeploy options to be used during deploy
	 * @param statusMonitor for deploy to add output messages
	 */
	public static void deploy(Archive archive, DeployOptions options,
			IStatusMonitor statusMonitor) throws EJBDeploymentException {
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.entry(tc, "deploy", archive + ","
					+ options);
		}
		// The finally block deletes this directory only when it is non-null.
		String expandedDir = null;
		try {
			String workingDirectory = options.getWorkingDirectory();
			if (TraceComponent.isAnyTracingEnabled()
					&& tc.isDebugEnabled()) {
				Tr.debug(tc, "workingDirectory:"	+ workingDirectory);
			}
			// The generator is bound to the working directory taken from the options.
			EJBDeploy deployer = new EJBDeploy(workingDirectory);
			
			/*
			 * Set the input module name to the URI of the archive.
			 */
			options.setInputModuleName(archive.getURI());

			// Precondition: the archive must be a ModuleFile; any other Archive fails the cast,
			// and the catch below wraps that failure as a deployment exception.
			deployModule(deployer, (ModuleFile)archive, options, statusMonitor);

		} catch (EJBDeploymentException ex) {
			// Rethrown unchanged so deployment failures keep their own message instead of the
			// generic one below.
			throw ex;
		} catch (Exception e) {
			// Any other failure is wrapped with the original exception kept as the cause.
			String message = getMessage(
					"deployexception.ExceptionThrownDuringDeployment",
					"exception is thrown during deployment process");
			throw new EJBDeploymentException(message, e, false);
		} finally {
			if (expandedDir != null) {
				deleteAll(expandedDir);
			}
			if (TraceComponent.isAnyTracingEnabled()
					&& tc.isEntryEnabled()) {
				Tr.exit(tc, "deploy");
			}
		}
	}

	/**
	 * Deploys the specified archive file.
	 * 
	 * @param archiveURL location of the archive to be deployed
	 * @param options specific ejbdeploy options to be used during deploy
	 * @param statusMonitor for deploy to add output messages
	 */
	public static void deploy(String archiveURL, DeployOptions options,
			IStatusMonitor statusMonitor) throws EJBDeploymentException {
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.entry(tc, "deploy", archiveURL + ',' + options);
		}
		Archive archive = null;
		try {
			CommonarchiveFactory factory = CommonarchiveFactoryImpl
					.getActiveFactory();
			// A failure to open is reported as UnableToOpenArchive before any deployment starts.
			archive = factory.openArchive(archiveURL);
		} catch (Exception ex) {
			String message = getMessage(
					"deployexception.UnableToOpenArchive",
					"Unable to open the archive file");
			throw new EJBDeploymentException(message, ex, false);
		}

		// The archive is closed even when deploy throws; the exit trace is written only on the
		// normal path.
		try {
			deploy(archive, options, statusMonitor);
		} finally {
			archive.close();
		}
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.exit(tc, "deploy");
		}
	}

	/**
	 * Checks if an archive file has been deployed.
	 * 
	 * @return boolean indicating if the archive file is deployed
	 */
	public static boolean isDeployed(String fileName)
			throws EJBDeploymentException {
		File file;
		try {
			CommonarchiveFactory factory = CommonarchiveFactoryImpl
					.getActiveFactory();
			// Open failures include the file name in the message through the one-argument
			// getMessage.
			file = factory.openArchive(fileName);
		} catch (Exception ex) {
			String message = getMessage(
					"deployexception.CannotOpenArchive",
					fileName, "Cannot open archive file: {0}");
			throw new EJBDeploymentException(message, ex, false);
		}
		// For a single EJB jar the result comes directly from isEJBJarDeployed, and the jar is
		// closed before returning.
		if (file instanceof EJBJarFile) {
			boolean deployed = isEJBJarDeployed((EJBJarFile) file);
			((EJBJarFile) file).close();
			return deployed;
		} 
		else if (file instanceof EARFile) {
			// Starts as true, so an EAR with no EJB jars counts as deployed; the loop stops at the
			// first jar that is not deployed. Example: with jars A (deployed), B (not) and C, C is
			// never examined and the result is false.
			boolean deployed = true;
			List jars = ((EARFile) file).getEJBJarFiles();
			for (int jarNo = 0; (deployed && (jarNo < jars.size())); jarNo++) {
				deployed = isEJBJarDeployed((EJBJarFile) jars.get(jarNo));
			}
			((EARFile) file).close();
			return deployed;
		} else {
			// what happen if it is war or other? return false for now
			((Archive) file).close();
			// Archives that are neither an EJB jar nor an EAR are reported as not deployed.
			return false;
		}
	}

	/**
	 * Helper method to return whether or not an EJB JAR file has been deployed.
	 * 
	 * @param EJBJarFile
	 * @return boolean indicating if the EJB JAR has been deployed
	 */
	public static boolean isEJBJarDeployed(EJBJarFile ejbJarFile) {
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.entry(tc, "isEJBJarDeployed", ejbJarFile);
		}
		// deployed starts true, so a jar with no beans, or with only message-driven beans, is
		// reported as deployed.
		EJBJar ejbJar = ejbJarFile.getDeploymentDescriptor();
		List ejbs = ejbJar.getEnterpriseBeans();
		boolean deployed = true;
		Iterator ejbsIter = ejbs.iterator();
		// The loop ends at the first bean whose implementation class cannot be found.
		while (deployed && ejbsIter.hasNext()) {
			EnterpriseBean ejb = (EnterpriseBean) ejbsIter.next();
			if (ejb.isMessageDriven()) {
				// Ignore message driven enterprise beans
				continue;
			}

			if (TraceComponent.isAnyTracingEnabled()
					&& tc.isDebugEnabled()) {
				Tr.debug(tc, "EJB jar is version " + ejbJar.getVersionID());
			}

			// Version IDs of 20 and above take the 2.x naming path; for example, 11 gives false
			// and 21 gives true.
			boolean isEJBJar2x = ejbJar.getVersionID() >= 20;

			String interfaceName = NameUtil.getRemoteImplClassName(ejb, isEJBJar2x);

			if (TraceComponent.isAnyTracingEnabled()
					&& tc.isDebugEnabled()) {
				Tr.debug(tc, "NameUtil.getRemoteImplClassName(" + ejb.getName() + ", " + isEJBJar2x + ") returns " + interfaceName);
			}

			// For pre-2.0 jars the expected remote implementation name gets "_" plus the BuzzHash
			// string computed from NameUtil.getHashStr for the bean.
			if (!(isEJBJar2x)) {
				final String hashStr = NameUtil.getHashStr(ejb);
				String buzzHash = BuzzHash.computeHashStringMid32Bit(hashStr);
				interfaceName = interfaceName + "_" + buzzHash;
				if (TraceComponent.isAnyTracingEnabled()
						&& tc.isDebugEnabled()) {
					Tr.debug(tc, "BuzzHash.computeHashStringMid32Bit(" + hashStr + ") returns " + buzzHash);
				}
			}
			// Keeps the name as it stands after any hash suffix, for the updateFilenameHashCode
			// fallback further down.
			String interfaceNameWithHash = interfaceName;
			String classFile = null;

			// When no remote implementation name is available, the local implementation name is
			// used instead, with no hash suffix.
			if (interfaceName == null) {
				interfaceName = NameUtil.getLocalImplClassName(ejb, (ejbJar.getVersionID() >= 20));
				interfaceNameWithHash = interfaceName;
				if (TraceComponent.isAnyTracingEnabled()
						&& tc.isDebugEnabled()) {
					Tr.debug(tc, "NameUtil.getLocalImplClassName(" + ejb.getName() + ", " + isEJBJar2x + ") returns " + interfaceName);
				}
			}

			if (interfaceName != null) {
				// Turns the class name into a jar entry path; for example, "pkg.BeanImpl" becomes
				// "pkg/BeanImpl.class".
				classFile = interfaceName.replace('.', '/') + ".class";
				deployed = ejbJarFile.containsFile(classFile);
				
				// Second try for pre-2.0 jars: the remote implementation name without the hash
				// suffix.
				if ((!deployed) && (isEJBJar2x == false)) {
					interfaceName = NameUtil.getRemoteImplClassName(ejb, isEJBJar2x);
					if (TraceComponent.isAnyTracingEnabled()
							&& tc.isDebugEnabled()) {
						Tr.debug(tc, "NameUtil.getRemoteImplClassName(" + ejb.getName() + ", " + isEJBJar2x + ") returns " + interfaceName);
					}
					classFile = interfaceName.replace('.', '/') + ".class";
					deployed = ejbJarFile.containsFile(classFile);
				}

				// Last try: the name derived by updateFilenameHashCode from the hashed name. A
				// null result leaves deployed false, which ends the loop.
				if (!deployed) {
					interfaceName = NameUtil.updateFilenameHashCode(ejb, interfaceNameWithHash);
					if (TraceComponent.isAnyTracingEnabled()
							&& tc.isDebugEnabled()) {
						Tr.debug(tc, "NameUtil.updateFilenameHashCode(" + ejb.getName() + ", " + interfaceNameWithHash + ") returns " + interfaceName);
					}
					if (interfaceName != null) {
						classFile = interfaceName.replace('.', '/') + ".class";
						deployed = ejbJarFile.containsFile(classFile);
					}
				}

				// classFile here is the last path probed, so the trace shows the final candidate
				// that was checked.
				if (TraceComponent.isAnyTracingEnabled()
						&& tc.isDebugEnabled()) {
					if (deployed) {
						Tr.debug(tc, "EJB jar " + ejbJarFile.getName() + " contains " + classFile);
					} else {
						Tr.debug(tc, "EJB jar " + ejbJarFile.getName() + " does not contain " + classFile);
					}
				}
			} else {
				System.out.println("EJB is not an MDB but the remote and local interfaces are null. This should not happen");
			}
		}
		if (TraceComponent.isAnyTracingEnabled()
                && tc.isEntryEnabled()) {
			Tr.exit(tc, "isEJBJarDeployed");
		}
		return deployed;
	}

	private static void deployModule(final EJBDeploy deployer, ModuleFile module,
			DeployOptions options,
			final IStatusMonitor statusMonitor) throws EJBDeploymentException {
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.entry(tc, "deployModule", module);
		}
		// Only EJB jars set the client jar name; for other module types the options keep whatever
		// client jar name they already had.
		if (module instanceof EJBJarFile) {
			String clientJar = null;
			EJBJar dd = ((EJBJarFile)module).getDeploymentDescriptor();
			clientJar = dd.getEjbClientJar();
			if (TraceComponent.isAnyTracingEnabled()
					&& tc.isDebugEnabled()) {
				Tr.debug(tc, "clientJar:" + clientJar);
			}
			options.setClientJarName(clientJar);
		}
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isDebugEnabled()) {
			Tr.debug(tc, "options:" + options);
		}
		// The generator needs this system property; when it is null or empty, deployment is
		// refused with the locationNotSet message.
		final String itp_loc = System.getProperty("com.ibm.itp.location");
		if (itp_loc != null && !(itp_loc.equals(""))) {
			// Converted outside the privileged block and held in a final local so the anonymous
			// action can read it.
			final Options newOptions = convert(options);
			try {
				// doPrivileged lets the generator run with this code's own permissions rather than
				// those of its callers.
				AccessController
						.doPrivileged(new PrivilegedExceptionAction() {
							public Object run() throws Exception {
								if (TraceComponent.isAnyTracingEnabled()
										&& tc.isDebugEnabled()) {
									Tr
											.debug(tc,
													"Calling deployer.execute() in doPrivileged()");
								}
								deployer.execute(newOptions, statusMonitor,
										itp_loc);
								return null;
							}
						});
			} catch (PrivilegedActionException pae) {
				// Rethrows the checked exception thrown inside run, cast to
				// EJBDeploymentException.
				throw (EJBDeploymentException) pae.getException();
			}

		} else {
			String message = getMessage("deployexception.com.ibm.itp.locationNotSet",
					"com.ibm.itp.location needs to be set");
			throw new EJBDeploymentException(message, new Throwable(), false);
		}
	}

	private static Options convert(DeployOptions options)
			throws EJBDeploymentException {
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.entry(tc, "convert", options);
		}
		// Nullable strings are copied only when non-null, so Options keeps its own defaults for
		// them; the other fields are copied unconditionally.
		Options newOptions = new Options();
		if (options.getClasspath() != null) {
			newOptions.setClasspath(options.getClasspath());
		}
		newOptions.setCodegenOnly(options.isCodegenOnly());
		if (options.getDeployedModuleName() != null) {
			newOptions.setDeployedModuleName(options.getDeployedModuleName());
		}
		if (options.getInputModuleName() != null) {
			newOptions.setInputModuleName(options.getInputModuleName());
		}
		newOptions.setValidation(options.isValidation());
		newOptions.setRMICOptions(options.getRMICOptions());
		// An unrecognised or null database type becomes a null vendor.
		newOptions.setDatabaseVendor(convertToDatabase(options
				.getDatabaseType()));
		newOptions.setDatabaseName(options.getDatabaseName());
		newOptions.setDatabaseSchemaName(options.getSchemaName());
		newOptions.setComplianceLevel(options.getComplianceLevel());
		newOptions.setSQLJGeneration(options.isSQLJDeploy());
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.exit(tc, "newOptions:" + newOptions);
		}
		return newOptions;
	}

	/**
	 * Matching is exact and case-sensitive; for example, "derby_v10" does not match and returns
	 * null.
	 */
	private static Database convertToDatabase(String dbType) {
		Database vendor = null;

		if (dbType == null)
			return vendor;

		if (dbType.equals("DB2UDB_V81")) {
			vendor = Database.DB2UDB_V81;
		} else if (dbType.equals("DB2UDB_V82")) {
			vendor = Database.DB2UDB_V82;
		} else if (dbType.equals("DB2UDB_V91")) {
			vendor = Database.DB2UDB_V91;
		} else if (dbType.equals("DB2UDB_V95")) {
			vendor = Database.DB2UDB_V95;
		} else if (dbType.equals("DB2UDB_V97")) {
			vendor = Database.DB2UDB_V97;
		} else if (dbType.equals("DB2UDBOS390_V8")) {
			vendor = Database.DB2UDBOS390_V8;
		} else if (dbType.equals("DB2UDBOS390_NEWFN_V8")) {
			vendor = Database.DB2UDBOS390_NEWFN_V8;
		} else if (dbType.equals("DB2UDBOS390_V9")) {
			vendor = Database.DB2UDBOS390_V9;
		} else if (dbType.equals("DB2UDBISERIES_V53")) {
			vendor = Database.DB2UDBISERIES_V53;
		} else if (dbType.equals("DB2UDBISERIES_V54")) {
			vendor = Database.DB2UDBISERIES_V54;
		} else if (dbType.equals("DERBY_V10")) {
			vendor = Database.DERBY_V10;
		} else if (dbType.equals("DERBY_V101")) {
			vendor = Database.DERBY_V101;
		} else if (dbType.equals("INFORMIX_V100")) {
			vendor = Database.INFORMIX_V10;
		} else if (dbType.equals("INFORMIX_V110")) {
				vendor = Database.INFORMIX_V110;
		} else if (dbType.equals("MSSQLSERVER_2005")) {
			vendor = Database.MSSQLSERVER_2005;
		} else if (dbType.equals("ORACLE_V10G")) {
			vendor = Database.ORACLE_V10G;
		} else if (dbType.equals("ORACLE_V11G")) {
			vendor = Database.ORACLE_V11G;
		} else if (dbType.equals("SYBASE_V1250")) {
			vendor = Database.SYBASE_V1250;
		} else if (dbType.equals("SYBASE_V15")) {
			vendor = Database.SYBASE_V15;
		} 
		return vendor;
	}

	/**
	 * Deletes the file/directory specified by target
	 * 
	 * @param String
	 *            containing the name of the file/directory to be deleted
	 */
	private static void deleteAll(String target) {
		// Removes a file, or a directory tree depth-first, so each directory is already empty when
		// its own delete runs.
		java.io.File targetFile = new java.io.File(target);
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.entry(tc, "deleteAll", targetFile.getAbsolutePath());
		}
		if (targetFile.exists()) {
			if (!targetFile.isFile()) {
				String[] subTargets = targetFile.list();
				for (int subNo = 0; subNo < subTargets.length; subNo++) {
					deleteAll(target + java.io.File.separator + subTargets[subNo]);
				}
			}
			// The delete result is ignored, so one entry that cannot be deleted does not stop the
			// rest of the tree.
			if (!targetFile.delete()) {
				// keep going
			}
		}
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.exit(tc, "deleteAll");
		}
	}

	/**
	 * Renames a file by inserting "_source" before the last dot: "app.jar" becomes
	 * "app_source.jar", and "app" becomes "app_source".
	 */
	private static java.io.File renameSource(String name) {
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.entry(tc, "renameSource", name);
		}
		StringBuffer newName = new StringBuffer();
		int index = name.lastIndexOf('.');
		if (index != -1) {
			newName.append(name.substring(0, index));
			newName.append("_source");
			newName.append(name.substring(index));
		} else {
			newName.append(name).append("_source");
		}
		java.io.File file = new java.io.File(name);
		java.io.File newFile = new java.io.File(newName.toString());
		// The rename result is ignored, so the returned File names the target path even when the
		// rename did not happen.
		file.renameTo(newFile);
		if (TraceComponent.isAnyTracingEnabled()
				&& tc.isEntryEnabled()) {
			Tr.exit(tc, "renameSource", newFile);
		}
		return newFile;
	}
}
