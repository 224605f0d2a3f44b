package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;

public abstract class ImportStrategyImpl extends ArchiveStrategyImpl implements ImportStrategy {

	public static CommonarchiveFactory getArchiveFactory() {
		return CommonarchiveFactory.eINSTANCE;
	}

	public ModuleFile getModuleFile() {
		return (ModuleFile) getArchive();
	}

	/**
	 * True for a strategy that generates the descriptor instead of reading it.
	 */
	public boolean isNoDDStrategy() {
		return false;
	}
}
