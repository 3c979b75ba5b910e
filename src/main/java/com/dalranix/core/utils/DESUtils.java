/*
 * Encrypts and decrypts strings: getCipher builds a fresh Cipher per call from the key text,
 * encryptDES returns single-line Base64, and decryptDES reverses each step.
 */
package com.dalranix.core.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text with Base64 ciphertext. The key is the key text's
 * UTF-8 bytes cut or zero-padded to 8 bytes.
 */
public class DESUtils {
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private static Cipher getCipher(int mode, String key) throws Exception {
		// Arrays.copyOf does the cut or padding: "abcdefghij" keeps "abcdefgh", and "abc" gets
		// five zero bytes.
		byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(keyBytes, "DES"));
		return cipher;
	}

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, encryptKey).doFinal(
				encryptString.getBytes(StandardCharsets.UTF_8));
		// PKCS5 pads to whole 8-byte blocks: 5 bytes of text give 8 bytes and 12 Base64
		// characters, 8 bytes give 16 and 24.
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * Throws when the text was not encrypted under the key (bad padding or bad UTF-8).
	 */
	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, decryptKey).doFinal(
				Base64.decode(decryptString, Base64.DEFAULT));
		// REPORT makes malformed bytes throw CharacterCodingException instead of becoming
		// replacement characters.
		return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(decrypted)).toString();
	}
}
