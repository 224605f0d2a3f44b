package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.Property;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PropertyImpl extends EObjectImpl implements Property {
}
