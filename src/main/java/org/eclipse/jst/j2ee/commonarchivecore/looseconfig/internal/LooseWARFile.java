package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import org.eclipse.emf.common.util.EList;

/**
 * A loose WAR: the loose libraries mapped within it.
 */
public interface LooseWARFile extends LooseArchive {

	EList<LooseArchive> getLooseLibs();
}
