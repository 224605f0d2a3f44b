package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.io.FileNotFoundException;

/**
 * A directory container whose files are only read.
 */
public interface ReadOnlyDirectory extends Container {

	String getAbsolutePath() throws FileNotFoundException;
}
