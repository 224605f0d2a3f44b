/*
 * Implements Property with no state; its EClass is classifier 6, added right after the four ref
 * binding classes.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.Property;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PropertyImpl extends EObjectImpl implements Property {

	@Override
	protected EClass eStaticClass() {
		return (EClass) CommonbndPackage.eINSTANCE.getEClassifiers().get(6);
	}
}
