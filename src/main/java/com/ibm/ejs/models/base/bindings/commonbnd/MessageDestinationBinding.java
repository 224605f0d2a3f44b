package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.MessageDestination;

public interface MessageDestinationBinding extends EObject {

	/**
	 * The bound MessageDestination, its proxy resolved on read.
	 */
	MessageDestination getBindingMessageDestination();

	void setBindingMessageDestination(MessageDestination value);
}
