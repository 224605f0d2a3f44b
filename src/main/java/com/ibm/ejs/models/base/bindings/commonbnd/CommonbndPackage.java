package com.ibm.ejs.models.base.bindings.commonbnd;

import com.ibm.ejs.models.base.bindings.commonbnd.impl.CommonbndPackageImpl;

import org.eclipse.emf.ecore.EPackage;

/**
 * The common bindings package, registered under its namespace "commonbnd.xmi". Its classifier IDs
 * are those CommonbndFactoryImpl switches on: 0 BasicAuthData, 1 the abstract AbstractBinding,
 * 2 ResourceRefBinding, 3 EjbRefBinding, 4 ResourceEnvRefBinding, 5 MessageDestinationRefBinding,
 * 6 Property, 7 MessageDestinationBinding, 8 the Password data type.
 */
public interface CommonbndPackage extends EPackage {

	CommonbndPackage eINSTANCE = new CommonbndPackageImpl();
}
