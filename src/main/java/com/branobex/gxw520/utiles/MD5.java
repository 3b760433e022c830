/*
 * Computes the MD5 hash of a string and returns it as 32 lowercase hex characters, or null if
 * hashing throws.
 */
package com.branobex.gxw520.utiles;

import java.security.MessageDigest;

public class MD5 {
    final static String HEXES = "0123456789abcdef";  
    public MD5()
    {}
    
    /**
     * Turns each byte into two characters, high nibble first. Masking before the shift avoids sign
     * extension, so byte -89 (0xA7) gives "a7".
     */
    private static String getHex( byte [] raw ) {  
        if ( raw == null ) {  
            return null;  
        }  
        final StringBuilder hex = new StringBuilder( 2 * raw.length );  
        for ( final byte b : raw ) {  
            hex.append(HEXES.charAt((b & 0xF0) >> 4))  
               .append(HEXES.charAt((b & 0x0F)));  
        }  
        return hex.toString();  
    }

	public static String digest(String toMd5) {
		String fianlMd5 = null;
		try {  
            MessageDigest digest = MessageDigest.getInstance("md5");  
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // where defaults differ. A null input throws inside the try, and the method then
            // returns null.
            digest.update(toMd5.getBytes());  
            byte messageDigest[] = digest.digest();  
            // Create Hex String  
            fianlMd5 = getHex(messageDigest);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
		return fianlMd5;
	}
}
