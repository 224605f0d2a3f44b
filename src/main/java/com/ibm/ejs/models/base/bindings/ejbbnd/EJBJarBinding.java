package com.ibm.ejs.models.base.bindings.ejbbnd;

import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.ejb.EJBJar;

/**
 * The bindings of an EJB jar. Each binding in its lists has this object as its eContainer().
 */
public interface EJBJarBinding extends EObject {

	EJBJar getEjbJar();

	void setEjbJar(EJBJar value);

	EList<EnterpriseBeanBinding> getEjbBindings();

	EList<InterceptorBinding> getInterceptorBindings();

	EList<MessageDestinationBinding> getMessageDestinationBindings();
}
