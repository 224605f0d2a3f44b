// A plain stand-in for the outside EJB deploy tool, which cannot be had here.
package com.ibm.etools.ejbdeploy;

/** A failed deploy or deployed check. */
public class EJBDeploymentException extends Exception {

	/** The flag is accepted as the tool's signature has it; nothing reads it. */
	public EJBDeploymentException(String message, Throwable cause, boolean flag) {
		super(message, cause);
	}
}
