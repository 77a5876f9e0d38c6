/*
 * Computes MD5 digests as hex text, either from a string's default-charset bytes or by streaming
 * an InputStream. Both paths return 32 lowercase hex digits.
 */
package com.quavedor.touch.utils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    
    private static final int BUFFER_SIZE = 1024 * 1024;
    private static String algorithm = "MD5";
    
	public static String md5(String key) {
	    try {
			MessageDigest m=MessageDigest.getInstance("MD5");
			m.update(key.getBytes());
			return toHex(m.digest()).toLowerCase();
		} catch (Exception e) {
		}
		// Any failure returns the input key itself instead of a hash.
		return key;
	}
	 
	 public static String toHex(byte[] bytes) {
	        StringBuffer md5str = new StringBuffer();
	        //把数组每一字节换成16进制连成md5字符串
	        int digital;
	        for (int i = 0; i < bytes.length; i++) {
	            digital = bytes[i];
	            if (digital < 0) {
	                // Maps signed bytes to 0..255, e.g. -1 becomes 255 and prints FF. Values under
	                // 16 get a leading zero, so 10 prints 0A.
	                digital += 256;
	            }
	            if (digital < 16) {
	                md5str.append("0");
	            }
	            md5str.append(Integer.toHexString(digital).toUpperCase());
	        }
	        return md5str.toString();
	    }
	
	static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
	
	public static String md5(InputStream inputStream) throws IOException {
        MessageDigest digester = getDigest(algorithm);
        byte[] bytes = new byte[BUFFER_SIZE];
        int byteCount = inputStream.read(bytes, 0, BUFFER_SIZE);
        // Reads 1 MiB chunks until read returns -1; the stream is left open for the caller to
        // close.
        while (byteCount > -1) {
            digester.update(bytes, 0, byteCount);
            byteCount = inputStream.read(bytes, 0, BUFFER_SIZE);

        }
        return toHexPadded(digester.digest());
    }
	
	private static String toHexPadded(byte[] bytes) {
        // Signum 1 keeps the value positive, and %032x restores the leading zeros BigInteger
        // drops, e.g. for a digest starting with 0x00.
        return  String.format("%032x", new BigInteger(1, bytes));
    }
	
	
}
