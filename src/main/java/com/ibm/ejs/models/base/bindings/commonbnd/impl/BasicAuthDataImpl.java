/*
 * Implements BasicAuthData with no state; its EClass is looked up by classifier index.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class BasicAuthDataImpl extends EObjectImpl implements BasicAuthData {

	@Override
	protected EClass eStaticClass() {
		// Index 0 must stay in step with the first eClass call in CommonbndPackageImpl.
		return (EClass) CommonbndPackage.eINSTANCE.getEClassifiers().get(0);
	}
}
