/*
 * Supplies the ref binding storage for the bean, interceptor, web application and client binding
 * classes, which inherit these getters and add one field each.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

/**
 * Holds the four ref binding lists as containment lists, so that adding a binding makes this
 * object its container. The numbers are the lists' own feature IDs.
 */
public abstract class RefBindingsHolderImpl extends EObjectImpl {

	/**
	 * Each list is final and built with the object, so the getters never return null; adding a
	 * binding that another holder contains moves it here, because containment lists change the
	 * added object's container.
	 */
	protected final EList<ResourceRefBinding> resourceRefBindings = new EObjectContainmentEList<ResourceRefBinding>(ResourceRefBinding.class, this, 0);
	protected final EList<EjbRefBinding> ejbRefBindings = new EObjectContainmentEList<EjbRefBinding>(EjbRefBinding.class, this, 1);
	protected final EList<ResourceEnvRefBinding> resourceEnvRefBindings = new EObjectContainmentEList<ResourceEnvRefBinding>(ResourceEnvRefBinding.class, this, 2);
	protected final EList<MessageDestinationRefBinding> messageDestinationRefBindings = new EObjectContainmentEList<MessageDestinationRefBinding>(MessageDestinationRefBinding.class, this, 3);

	/**
	 * Returns the field itself, so changes made through the returned list change this holder.
	 */
	public EList<ResourceRefBinding> getResourceRefBindings() {
		return resourceRefBindings;
	}

	public EList<EjbRefBinding> getEjbRefBindings() {
		return ejbRefBindings;
	}

	public EList<ResourceEnvRefBinding> getResourceEnvRefBindings() {
		return resourceEnvRefBindings;
	}

	public EList<MessageDestinationRefBinding> getMessageDestinationRefBindings() {
		return messageDestinationRefBindings;
	}
}
