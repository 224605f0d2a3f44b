package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

/**
 * A load strategy reading an expanded archive from a directory.
 */
public interface DirectoryArchiveLoadStrategy {
}
