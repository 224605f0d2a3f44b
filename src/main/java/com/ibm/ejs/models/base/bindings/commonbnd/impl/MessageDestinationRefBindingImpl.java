/*
 * Holds one MessageDestinationRef and resolves a proxy on read through BindingImpl.resolve.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;

public class MessageDestinationRefBindingImpl extends BindingImpl implements MessageDestinationRefBinding {

	protected MessageDestinationRef bindingMessageDestinationRef;

	public MessageDestinationRef getBindingMessageDestinationRef() {
		// Storing the result replaces a resolved proxy, so the next read returns the real object
		// directly.
		return bindingMessageDestinationRef = (MessageDestinationRef) resolve(bindingMessageDestinationRef);
	}

	public void setBindingMessageDestinationRef(MessageDestinationRef newBindingMessageDestinationRef) {
		bindingMessageDestinationRef = newBindingMessageDestinationRef;
	}

	@Override
	protected EClass eStaticClass() {
		// Index 5 is the fourth class the package's ref binding loop adds, after indices 0 and 1.
		return (EClass) CommonbndPackage.eINSTANCE.getEClassifiers().get(5);
	}
}
