/*
 * Takes its name storage from NamedEObjectImpl; JavaClass adds nothing beyond the name.
 */
package org.eclipse.jem.java.impl;

import org.eclipse.jem.java.JavaClass;
import org.eclipse.jst.j2ee.common.impl.NamedEObjectImpl;

public class JavaClassImpl extends NamedEObjectImpl implements JavaClass {
}
