package org.eclipse.jst.j2ee.commonarchivecore.internal;

/**
 * Message strings of the common archive.
 */
public class CommonArchiveResourceHandler {

	public static final String EAR_File = "EAR File"; //$NON-NLS-1$
	public static final String EJB_Jar_File = "EJB Jar File"; //$NON-NLS-1$
	public static final String WAR_File = "WAR File"; //$NON-NLS-1$
	public static final String Application_Client_Jar_Fil = "Application Client Jar File"; //$NON-NLS-1$
}
