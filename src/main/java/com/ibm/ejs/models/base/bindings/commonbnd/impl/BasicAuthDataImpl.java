package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class BasicAuthDataImpl extends EObjectImpl implements BasicAuthData {
}
