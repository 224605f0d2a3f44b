package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

/**
 * Selects what is saved of an archive; nothing here saves archives, so this is a type only.
 */
public interface SaveFilter {
}
