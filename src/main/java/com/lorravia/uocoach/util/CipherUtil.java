/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode with PKCS5 padding. The key is the MD5
 * digest of the key string, so any key string yields a 16-byte AES key. encrypt returns Base64
 * without line breaks and returns null on crypto errors, while decrypt throws them.
 */
package com.lorravia.uocoach.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密,密钥由传入的字符串(MD5)得到,密文为 Base64 文本
 */
public class CipherUtil {

	public static String encrypt(String sSrc, String sKey)
			throws UnsupportedEncodingException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec(sKey));
			byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String sSrc, String sKey) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec(sKey));
		// Input must be unwrapped Base64 like that produced by encrypt. A wrong key usually fails
		// the padding check and throws.
		byte[] original = cipher.doFinal(Base64.decode(sSrc, Base64.NO_WRAP));
		return new String(original, "utf-8");
	}

	private static SecretKeySpec keySpec(String sKey)
			throws UnsupportedEncodingException, GeneralSecurityException {
		byte[] raw = MessageDigest.getInstance("MD5").digest(
				sKey.getBytes("utf-8"));
		return new SecretKeySpec(raw, "AES");
	}
}
