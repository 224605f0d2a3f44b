/*
 * Builds the commonbnd metamodel in a fixed order, because each Impl class looks up its EClass by
 * list index.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Builds the package's classifiers in the order that gives them their IDs. The superclass
 * constructor registers the package under its namespace.
 */
public class CommonbndPackageImpl extends EPackageImpl implements CommonbndPackage {

	public CommonbndPackageImpl() {
		super("commonbnd.xmi", new CommonbndFactoryImpl());
		setName("commonbnd");
		setNsPrefix("commonbnd");
		setNsURI("commonbnd.xmi");
		eClass("BasicAuthData");
		// AbstractBinding takes index 1 and becomes the supertype of the four ref binding classes,
		// which the loop adds at indices 2 to 5.
		EClass abstractBinding = eClass("AbstractBinding");
		abstractBinding.setAbstract(true);
		for (String refBinding : new String[] {"ResourceRefBinding", "EjbRefBinding", "ResourceEnvRefBinding", "MessageDestinationRefBinding"}) {
			eClass(refBinding).getESuperTypes().add(abstractBinding);
		}
		eClass("Property");
		eClass("MessageDestinationBinding");
		// Password is a data type, not a class, added last at index 8 with String as its instance
		// class.
		EDataType password = ecoreFactory.createEDataType();
		password.setName("Password");
		password.setInstanceClass(String.class);
		getEClassifiers().add(password);
	}

	private EClass eClass(String name) {
		EClass eClass = ecoreFactory.createEClass();
		eClass.setName(name);
		getEClassifiers().add(eClass);
		return eClass;
	}
}
