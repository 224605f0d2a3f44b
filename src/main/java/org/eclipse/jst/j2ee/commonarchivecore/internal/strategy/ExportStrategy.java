package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

/**
 * Writes an archive out; nothing here exports archives, so this is a type only.
 */
public interface ExportStrategy {
}
