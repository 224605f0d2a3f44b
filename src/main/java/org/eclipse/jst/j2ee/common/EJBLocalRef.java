package org.eclipse.jst.j2ee.common;

/**
 * An ejb-local-ref. It shares the EjbRef interface, so code that scans both lists must keep them
 * apart itself.
 */
public interface EJBLocalRef extends EjbRef {
}
