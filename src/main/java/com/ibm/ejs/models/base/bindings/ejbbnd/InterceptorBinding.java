/*
 * Binds ref bindings to an interceptor identified by class name rather than by object.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd;

import com.ibm.ejs.models.base.bindings.commonbnd.RefBindingsHolder;

public interface InterceptorBinding extends RefBindingsHolder {

	String getClassName();

	void setClassName(String value);
}
