/*
 * Wraps a pair of JCE DES ciphers built from one key string and converts strings to hex text and
 * back: encrypt takes the platform-default bytes of the input, runs them through the encrypt
 * cipher and hex-encodes the result, and decrypt reverses those steps. Both ciphers are created
 * once in the constructor, and getInstance hands out a shared instance built with the default key.
 * The static hex helpers also back a separate keyless XOR scheme.
 */
package com.ixsarel.kannb.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {	

	// instance
	private static DesCipher instance = null;
	
	// the xor encoding key bytes
	private final static byte XOR_KEY_EVEN = 0x7B; 
	private final static byte XOR_KEY_ODD = 0x55;
 
	static private String defaultKey = "DES_KEY_PLACEHOLDER"; 		

	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	public DesCipher(String key) {
		try {
			Key k = createKey( key.getBytes() );
			this.encryptCipher = Cipher.getInstance("DES");
			this.encryptCipher.init(Cipher.ENCRYPT_MODE, k);
			this.decryptCipher = Cipher.getInstance("DES");
			this.decryptCipher.init(Cipher.DECRYPT_MODE, k);
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Creates the shared instance on first use with the default key; the second null check inside
	 * the lock stops a thread that waited on the lock from building another one.
	 */
	public static DesCipher getInstance(){
		
		if (instance == null){
			synchronized(DesCipher.class){
				if (instance == null){					
					instance =  new DesCipher();
				}
			}
		}
		
		return instance;		 
	}
	
	private DesCipher() {
		this( defaultKey);
	}

	/**
	 * convert bytes to hexadecimal string
	 */
	public static String bytesToHex(byte[] b) throws Exception {
		int len = b.length;
		StringBuffer sb = new StringBuffer(len * 2);
		for (int i = 0; i < len; i++) {
			int intVal = b[i];

			// Java bytes are signed, so adding 256 maps -1 to 255, which prints as ff; the zero
			// padding below then turns 10 into 0a, keeping every byte at exactly two characters.
			while (intVal < 0) {
				intVal = intVal + (1 << 8);
			}
			if (intVal < 16) // make sure the result is always 2 chars ,
				// because we know the len of b
				sb.append("0");
			sb.append(Integer.toString(intVal, 16));
		}
		return sb.toString();

	}

	/**
	 * convert hexadecimal string to bytes
	 */
	public static byte[] hexToBytes(String str) throws Exception {
		byte[] bytes = str.getBytes();
		int len = bytes.length;
		byte[] bt = new byte[len / 2];
		// Reads two characters per byte, so "0aff" yields {10, -1}; the cast back to byte wraps
		// values above 127 into negatives.
		for (int i = 0; i < len; i = i + 2) {
			String item = new String(bytes, i, 2);
			bt[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return bt;
	}

	/**
	 * encrypt the input bytes using DES
	 * @param input input data
	 * @return encryted data
	 */
	public byte[] encryptBytes( byte[] input) throws Exception{
		return encryptCipher.doFinal( input );
	}

	/**
	 * encrypt the input string using DES
	 * @param input input string
	 * @return encryted data's hex string representation
	 */
	public String encrypt( String input ) throws Exception{
		return bytesToHex( encryptBytes(input.getBytes() ));
	}

	/**
	 * decrypt the input data using DES
	 * @param input encrypted data
	 * @return decrypted data
	 */
	public byte[] decryptBytes(byte[] input) throws Exception{
		return decryptCipher.doFinal(input);
	}
	
	/**
	 * decrypt the input hex string using DES
	 * @param input encrypted data's hex string representation
	 * @return decrypted string
	 */
	public String decrypt( String input ) throws Exception{
		return new String( decryptBytes( hexToBytes(input) ));
	}
	
	/**
	 * create a DES key from the first 8 bytes of the given key.
	 */
	private Key createKey( byte[] key) throws Exception {

		byte[] shortKey = new byte[8] ;
		
		// Copies at most 8 bytes: a longer key is cut to its first 8, and a shorter one leaves the
		// rest of the array at zero.
		for (int i = 0; i < key.length && i < shortKey.length ; i++) {
			shortKey[i] = key[i];
		}
	
		SecretKeySpec sec = new SecretKeySpec(shortKey, "DES");	
			
		return sec;
	}
	
	static public String xorEncode(String text){
		 
		// Stays empty if encoding or hex conversion throws, so any failure returns an empty string
		// instead of an exception.
		String xor = "";
		try {
			byte[] bs = text.getBytes("UTF-8");

			// Even positions are XORed with one key byte and odd positions with the other; for
			// example 'A' (0x41) at index 0 becomes 0x3A and is written as 3a.
			for (int i = 0; i < bs.length; i++) {
				
				if (i % 2 == 0){
					bs[i] ^= XOR_KEY_EVEN; 	
				}else{
					bs[i] ^= XOR_KEY_ODD;
				}				
			} 
			
			xor = bytesToHex(bs);
		
		} catch (Exception e) { 
		}
		
		return xor; 
	 }
	
	
	static public String xorDecode(String xor) {
	 		
		String text = "";
	    try {
	     
	    	byte[] bs =  hexToBytes(xor);
	     
	    	// Applies the same per-position XOR as xorEncode, which restores the original bytes
	    	// because XORing twice with the same byte cancels out; the positions only line up if
	    	// the hex starts at the first encoded byte.
	    	for (int i = 0; i < bs.length; i++) {
	    		if (i % 2 == 0){
	    			bs[i] ^= XOR_KEY_EVEN;		
				}else{
					bs[i] ^= XOR_KEY_ODD;     		  	 
				}
	    	}   
	    	
	    	text = new String(bs,  "UTF-8");
	 
	    } catch (Exception e) { 
	    } 
	    
	    return text;
	    
	  }

}
