// A plain stand-in for the outside EJB deploy tool, which cannot be had here.
package com.ibm.etools.ejbdeploy;

/** Receives the progress messages of a deploy. */
public interface IStatusMonitor {
	void taskMessage(String message);
}
