package com.ibm.ejs.ras;

import java.util.logging.Level;

/**
 * Tracing over java.util.logging: entry and exit go through Logger.entering / exiting (FINER),
 * debug text is logged at FINE.
 */
public class Tr {

	/** Returns the trace handle of c, whose logger is named after c. */
	public static TraceComponent register(Class<?> c) {
		return new TraceComponent(c);
	}

	public static void entry(TraceComponent tc, String methodName, Object arg) {
		tc.logger.entering(tc.className, methodName, arg);
	}

	public static void exit(TraceComponent tc, String methodName) {
		tc.logger.exiting(tc.className, methodName);
	}

	public static void exit(TraceComponent tc, String methodName, Object result) {
		tc.logger.exiting(tc.className, methodName, result);
	}

	public static void debug(TraceComponent tc, String message) {
		tc.logger.logp(Level.FINE, tc.className, null, message);
	}
}
