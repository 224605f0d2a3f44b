/*
 * Message destination reference that gets its name handling from NamedEObjectImpl.
 */
package org.eclipse.jst.j2ee.common.impl;

import org.eclipse.jst.j2ee.common.MessageDestinationRef;

public class MessageDestinationRefImpl extends NamedEObjectImpl implements MessageDestinationRef {
}
