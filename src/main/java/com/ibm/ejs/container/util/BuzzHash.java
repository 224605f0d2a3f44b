package com.ibm.ejs.container.util;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * A 64-bit buzhash: for each UTF-8 byte of the text, the hash is rotated left by one bit and
 * xored with the table entry of that byte. The 256 table entries are the first 256 longs of
 * {@code new java.util.Random(256)}, so the hash is the same on every run.
 */
public class BuzzHash {
	private static final long[] TABLE = new long[256];

	static {
		Random random = new Random(256);
		for (int i = 0; i < TABLE.length; i++) {
			TABLE[i] = random.nextLong();
		}
	}

	/**
	 * Returns bits 16 to 47 of the 64-bit hash of s as 8 lowercase hex digits (zero-padded),
	 * e.g. "0a1b2c3d".
	 */
	public static String computeHashStringMid32Bit(String s) {
		long hash = 0;
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			hash = Long.rotateLeft(hash, 1) ^ TABLE[b & 0xff];
		}
		return String.format("%08x", (int) (hash >>> 16));
	}
}
