/*
 * Encrypts strings with DES under a key taken from a password and carries the ciphertext as
 * lowercase hex text. getEncryptHex encrypts and then hex-encodes; getDecryptByHex hex-decodes and
 * then decrypts, so the two round-trip with the same password. Checked crypto exceptions are
 * printed and rethrown as IllegalStateException.
 */
package com.priviren.xcloud.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * <P>Description:DES加解密工具类</P>
 */
public class DesUtil {
	
	/**
	 * Masking with 255 maps negative bytes to 128-255, and values below 16 get a leading zero, so
	 * each byte gives two characters: {0x0A, (byte)0xFF} becomes "0aff".
	 */
	public static String bytesToHex(byte[] bytes) { 
	    if(bytes==null){
	      return null;
	    }
	    int length = bytes.length;
	    String result="";
	    for (int i = 0; i < length; i++) { 
	      int tmp = bytes[i] & 255; 
	      if (tmp < 16) {
	        result=result+"0"+Integer.toHexString(tmp);
	      } else{
	        result=result+Integer.toHexString(tmp);
	      }			
	    }
	    return result;
	}
	  
	public static byte[] hexToBytes(String inHex) {
	    // Null input, or input shorter than two characters, returns null; an odd trailing
	    // character is dropped, and a non-hex pair throws NumberFormatException, which the callers
	    // here do not catch.
	    if(inHex==null||inHex.length()<2){
	      return null;
	    }
    	int inHexlength=inHex.length()/2;
    	byte[] result=new byte[inHexlength];
    	for (int i = 0; i < inHexlength; i++) {
    		result[i]=(byte)Integer.parseInt(inHex.substring(i*2,i*2+2),16);
		}
    	return result;
	}
	
	public static byte[] encrypt(byte[] bs,String content)
      throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    SecureRandom sr = new SecureRandom();
    // DESKeySpec reads only the first 8 key bytes and throws InvalidKeyException if fewer are
    // given, so passwords need at least 8 bytes and longer ones are cut off.
    DESKeySpec dks = new DESKeySpec(bs);
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    SecretKey key = keyFactory.generateSecret(dks);
    // The bare "DES" name leaves mode and padding to the provider's default, so encrypting and
    // decrypting sides must use the same provider.
    Cipher cipher = Cipher.getInstance("DES");
    cipher.init(Cipher.ENCRYPT_MODE, key, sr);
    // getBytes uses the platform default charset, and decrypt decodes with it too, so both ends
    // must share it.
    byte data[] = content.getBytes();
    return cipher.doFinal(data);
  }

  public static String decrypt(byte[] bs, byte[] encryptedData)
      throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    SecureRandom sr = new SecureRandom();
    DESKeySpec dks = new DESKeySpec(bs);
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    SecretKey key = keyFactory.generateSecret(dks);
    Cipher cipher = Cipher.getInstance("DES");
    cipher.init(Cipher.DECRYPT_MODE, key, sr);
    byte decryptedData[] = cipher.doFinal(encryptedData);
    return new String(decryptedData);
  }
  
  public static String getEncryptHex(String content,String password){
	  try {
      // A null password or content throws NullPointerException, which these catches do not handle.
      return bytesToHex(encrypt(password.getBytes(),content));
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
    } catch (BadPaddingException e) {
      e.printStackTrace();
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    }
	  throw new IllegalStateException("DES encryption failed");
  }
  
  public static String getDecryptByHex(String inHex,String password) {
    try {
      return decrypt(password.getBytes(), hexToBytes(inHex));
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
    } catch (BadPaddingException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    }
    throw new IllegalStateException("DES decryption failed");
  }
}
