package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;

public interface MessageDestinationRefBinding extends EObject {

	/**
	 * The bound MessageDestinationRef, its proxy resolved on read.
	 */
	MessageDestinationRef getBindingMessageDestinationRef();

	void setBindingMessageDestinationRef(MessageDestinationRef value);
}
