package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Every loose type in one class; the EClass given at creation tells which it is. A LooseApplication
 * lists its loose archives, a LooseWARFile its loose libraries, both in the same list.
 */
public class LooseArchiveImpl extends EObjectImpl implements LooseApplication, LooseWARFile {

	public static final int LOOSE_APPLICATION = 0;
	public static final int LOOSE_ARCHIVE = 1;
	public static final int LOOSE_WAR_FILE = 5;

	/**
	 * The loose types, whose classifier IDs are their indexes.
	 */
	public static final EPackage LOOSECONFIG_PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

	static {
		LOOSECONFIG_PACKAGE.setName("looseconfig"); //$NON-NLS-1$
		LOOSECONFIG_PACKAGE.setNsURI("looseconfig.xmi"); //$NON-NLS-1$
		for (String name : new String[] { "LooseApplication", "LooseArchive", "LooseLibrary", "LooseModule", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"LooseConfiguration", "LooseWARFile" }) { //$NON-NLS-1$ //$NON-NLS-2$
			EClass eClass = EcoreFactory.eINSTANCE.createEClass();
			eClass.setName(name);
			LOOSECONFIG_PACKAGE.getEClassifiers().add(eClass);
		}
	}

	protected String uri;
	protected String binariesPath;
	protected final EList<LooseArchive> children = new BasicEList<>();

	/**
	 * A loose object of the type with the given classifier ID.
	 */
	public LooseArchiveImpl(int classifierID) {
		eSetClass((EClass) LOOSECONFIG_PACKAGE.getEClassifiers().get(classifierID));
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String newUri) {
		uri = newUri;
	}

	public String getBinariesPath() {
		return binariesPath;
	}

	public void setBinariesPath(String newBinariesPath) {
		binariesPath = newBinariesPath;
	}

	public EList<LooseArchive> getLooseArchives() {
		return children;
	}

	public EList<LooseArchive> getLooseLibs() {
		return children;
	}
}
