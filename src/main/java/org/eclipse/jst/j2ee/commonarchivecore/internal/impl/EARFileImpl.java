/*
 * EAR module that lists its nested EJB jars.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EJBJarFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;

public class EARFileImpl extends ModuleFileImpl implements EARFile {

	public List<EJBJarFile> getEJBJarFiles() {
		List<EJBJarFile> ejbJarFiles = new ArrayList<>();
		// Triggers file collection on first use and returns a new list on each call, keeping only
		// the entries that are EJBJarFile objects, in collection order.
		for (File file : getFiles()) {
			if (file instanceof EJBJarFile) {
				ejbJarFiles.add((EJBJarFile) file);
			}
		}
		return ejbJarFiles;
	}
}
