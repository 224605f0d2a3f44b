// A plain stand-in for the outside EJB deploy tool, which cannot be had here.
package com.ibm.etools.ejbdeploy;

/** Runs a deploy in a working directory. */
public class EJBDeploy {
	private final String workingDirectory;

	public EJBDeploy(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	/**
	 * Reports the working directory, the tool location and the options (the module among them)
	 * to the monitor in one message; generates nothing.
	 */
	public void execute(Options options, IStatusMonitor statusMonitor, String itpLocation)
			throws EJBDeploymentException {
		statusMonitor.taskMessage("Stand-in EJB deploy (nothing generated) in " + workingDirectory
				+ " with tool at " + itpLocation + ": " + options);
	}
}
