package org.eclipse.wst.common.internal.emf.utilities;

/**
 * Turns a stored value into its plain form and back.
 */
public interface EncoderDecoder {

	String encode(String value);

	String decode(String value);
}
