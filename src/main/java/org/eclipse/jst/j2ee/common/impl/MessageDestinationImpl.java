/*
 * Message destination that gets its name handling from NamedEObjectImpl.
 */
package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.jst.j2ee.common.MessageDestination;

public class MessageDestinationImpl extends NamedEObjectImpl implements MessageDestination {
}
