package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategyImpl;

/**
 * A file holding other files, read through its load strategy.
 */
public interface Container extends File {

	InputStream getInputStream(String uri) throws IOException;

	/**
	 * True when the load strategy finds the URI in the container's own location.
	 */
	boolean containsFile(String uri);

	/**
	 * The files of the container, collected by the load strategy on first use.
	 */
	List<File> getFiles();

	LoadStrategyImpl getLoadStrategy();
}
