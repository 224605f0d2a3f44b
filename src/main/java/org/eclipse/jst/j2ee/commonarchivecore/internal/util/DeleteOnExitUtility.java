package org.eclipse.jst.j2ee.commonarchivecore.internal.util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Deletes temp files at exit. Unlike File.deleteOnExit, a file can be taken off the list once it
 * is deleted, so the list does not grow.
 */
public class DeleteOnExitUtility {

	protected static final Set<File> files = new HashSet<>();

	static {
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			synchronized (files) {
				files.forEach(File::delete);
			}
		}));
	}

	public static void deleteOnExit(File file) {
		synchronized (files) {
			files.add(file);
		}
	}

	public static void fileHasBeenDeleted(File file) {
		synchronized (files) {
			files.remove(file);
		}
	}
}
