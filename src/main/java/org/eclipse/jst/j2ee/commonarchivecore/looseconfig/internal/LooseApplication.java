package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import org.eclipse.emf.common.util.EList;

/**
 * A loose EAR: the loose modules and jars mapped within it.
 */
public interface LooseApplication extends LooseArchive {

	EList<LooseArchive> getLooseArchives();
}
