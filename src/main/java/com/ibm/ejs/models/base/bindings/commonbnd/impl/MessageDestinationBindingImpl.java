/*
 * Holds one MessageDestination and resolves a proxy on read through BindingImpl.resolve.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.MessageDestination;

public class MessageDestinationBindingImpl extends BindingImpl implements MessageDestinationBinding {

	protected MessageDestination bindingMessageDestination;

	public MessageDestination getBindingMessageDestination() {
		// The resolved object replaces the field's value; a proxy that cannot be resolved comes
		// back unchanged, stays in the field and is tried again on the next read.
		return bindingMessageDestination = (MessageDestination) resolve(bindingMessageDestination);
	}

	public void setBindingMessageDestination(MessageDestination newBindingMessageDestination) {
		bindingMessageDestination = newBindingMessageDestination;
	}

	@Override
	protected EClass eStaticClass() {
		// Index 7 is MessageDestinationBinding, the last EClass the package adds.
		return (EClass) CommonbndPackage.eINSTANCE.getEClassifiers().get(7);
	}
}
