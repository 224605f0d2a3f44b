package org.eclipse.wst.common.internal.emf.utilities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes a value as "{xor}" followed by the Base64 of its UTF-8 bytes, each XORed with '_'.
 * A value without the prefix decodes to itself.
 */
public class XorEncoderDecoder implements EncoderDecoder {

	private static final String PREFIX = "{xor}";

	public String encode(String value) {
		return PREFIX + Base64.getEncoder().encodeToString(xor(value.getBytes(StandardCharsets.UTF_8)));
	}

	public String decode(String value) {
		if (!value.startsWith(PREFIX)) {
			return value;
		}
		return new String(xor(Base64.getDecoder().decode(value.substring(PREFIX.length()))), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= '_';
		}
		return bytes;
	}
}
