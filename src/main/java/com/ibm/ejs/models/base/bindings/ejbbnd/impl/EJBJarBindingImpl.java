/*
 * Stores the bound EJB jar in a plain field and keeps three containment lists of bean, interceptor
 * and message destination bindings, all created with the object.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.jst.j2ee.ejb.EJBJar;

public class EJBJarBindingImpl extends EObjectImpl implements EJBJarBinding {

	/**
	 * A plain reference that is neither contained nor proxy-resolved on read, unlike the objects
	 * held by the BindingImpl subclasses.
	 */
	protected EJBJar ejbJar;
	/**
	 * Feature IDs 0 to 2 belong to this class; each list makes this object the eContainer of what
	 * is added, so an added binding leaves any earlier container.
	 */
	protected final EList<EnterpriseBeanBinding> ejbBindings = new EObjectContainmentEList<EnterpriseBeanBinding>(EnterpriseBeanBinding.class, this, 0);
	protected final EList<InterceptorBinding> interceptorBindings = new EObjectContainmentEList<InterceptorBinding>(InterceptorBinding.class, this, 1);
	protected final EList<MessageDestinationBinding> messageDestinationBindings = new EObjectContainmentEList<MessageDestinationBinding>(MessageDestinationBinding.class, this, 2);

	public EJBJar getEjbJar() {
		return ejbJar;
	}

	public void setEjbJar(EJBJar newEjbJar) {
		ejbJar = newEjbJar;
	}

	public EList<EnterpriseBeanBinding> getEjbBindings() {
		return ejbBindings;
	}

	public EList<InterceptorBinding> getInterceptorBindings() {
		return interceptorBindings;
	}

	public EList<MessageDestinationBinding> getMessageDestinationBindings() {
		return messageDestinationBindings;
	}
}
