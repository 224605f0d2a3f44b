/*
 * The assembly part of an EJB descriptor model, giving its message destinations as a list.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.MessageDestination;

public interface AssemblyDescriptor extends EObject {

	EList<MessageDestination> getMessageDestinations();
}
