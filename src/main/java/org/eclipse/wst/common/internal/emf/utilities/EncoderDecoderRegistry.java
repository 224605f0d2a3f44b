package org.eclipse.wst.common.internal.emf.utilities;

/**
 * Holds the EncoderDecoder that password values go through; an XorEncoderDecoder until one is set.
 */
public class EncoderDecoderRegistry {

	private static final EncoderDecoderRegistry defaultRegistry = new EncoderDecoderRegistry();

	private EncoderDecoder defaultEncoderDecoder = new XorEncoderDecoder();

	public static EncoderDecoderRegistry getDefaultRegistry() {
		return defaultRegistry;
	}

	public EncoderDecoder getDefaultEncoderDecoder() {
		return defaultEncoderDecoder;
	}

	public void setDefaultEncoderDecoder(EncoderDecoder encoderDecoder) {
		defaultEncoderDecoder = encoderDecoder;
	}
}
