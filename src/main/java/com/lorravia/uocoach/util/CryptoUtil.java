/*
 * Produces MD5 digests as lowercase hex or Base64 and wraps CipherUtil for encrypting and
 * decrypting strings. The key handed to CipherUtil is the Base64 MD5 of defaultKey, recomputed on
 * every call. encrypt and decrypt return null when the exception they catch occurs.
 */
package com.lorravia.uocoach.util;

import com.parse.codec.binary.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtil {
	private static final String defaultKey = "111111";

	public static String md5Hex(String message) {
		return md5HexWithCharset(message, Charset.defaultCharset());
	}

	public static String md5HexWithCharsetName(String message, String charsetName) {
		return md5HexWithCharset(message, Charset.forName(charsetName));
	}

	public static String md5HexWithCharset(String message, Charset charset) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		MessageDigest mdTemp = null;
		try {
			mdTemp = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		mdTemp.update(message.getBytes(charset));
		byte[] md = mdTemp.digest();
		int j = md.length;
		char str[] = new char[j * 2];
		int k = 0;
		for (int i = 0; i < 16; i++) {
			byte byte0 = md[i];
			// byte0 is sign-extended to int, and >>> 4 & 0xf isolates its high nibble: byte 0xAB
			// (-85) yields 'a' then 'b', so 16 digest bytes become 32 hex characters.
			str[k++] = hexDigits[byte0 >>> 4 & 0xf];
			str[k++] = hexDigits[byte0 & 0xf];
		}
		return new String(str);
	}

	public static byte[] md5Bytes(byte[] message) {
		MessageDigest mdTemp = null;
		try {
			mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.reset();
			mdTemp.update(message);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return mdTemp.digest();
	}

	public static String md5Base64(String message) {
		// getBytes uses the platform default charset; the 16 digest bytes encode to 24 Base64
		// characters including padding.
		byte[] resultBytes = md5Bytes(message.getBytes());
		return new String(Base64.encodeBase64(resultBytes));
	}

	public static String encrypt(String sSrc) {
		String encryptData = null;
		try {
			encryptData = CipherUtil.encrypt(sSrc,
					md5Base64(defaultKey));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encryptData;
	}

	/**
	 * This catches every exception, while encrypt catches only UnsupportedEncodingException and
	 * lets others propagate.
	 */
	public static String decrypt(String sSrc) {
		String decryptData = null;
		try {
			decryptData = CipherUtil.decrypt(
					sSrc, md5Base64(defaultKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptData;
	}

}
