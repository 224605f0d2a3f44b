package com.ibm.ejs.ras;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The trace handle of one class (see {@link Tr#register}): a java.util.logging Logger named after
 * the class. Entry and exit are traced at FINER, debug text at FINE.
 */
public class TraceComponent {
	final Logger logger;
	final String className;

	TraceComponent(Class<?> c) {
		className = c.getName();
		logger = Logger.getLogger(className);
	}

	/**
	 * Always true: java.util.logging sets levels per logger, so the checks below decide.
	 */
	public static boolean isAnyTracingEnabled() {
		return true;
	}

	/** Returns whether the logger logs FINER. */
	public boolean isEntryEnabled() {
		return logger.isLoggable(Level.FINER);
	}

	/** Returns whether the logger logs FINE. */
	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}
}
