/*
 * Model interface for basic auth data that adds nothing to EObject.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;

public interface BasicAuthData extends EObject {
}
