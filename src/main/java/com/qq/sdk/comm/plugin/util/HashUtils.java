/*
 * Computes hexadecimal digests of files and strings using MessageDigest. hashFile streams a file
 * in 16 KB chunks, and hash digests the encoded bytes of a string. Both turn the digest into text
 * through bytesToHex, which looks up each byte's two halves in hexDigits.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashUtils {
	  

	  // 计算文件摘要
	  public static String hashFile(File file) {
			// A null or missing file returns an empty string, and so does any failure in lookup,
			// open or read. Callers cannot tell these cases apart from the result.
			if(file==null||!file.exists()){
				return "";
			}
		  MessageDigest digest = null;
		  FileInputStream in = null;
		  byte buffer[] = new byte[16* 1024];
		  int len;
		  try {
		  digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 131));
		  in = new FileInputStream(file);
		  while ((len = in.read(buffer)) > 0) {
		  digest.update(buffer, 0, len);
		  }
		  // The stream is closed in finally even on this return. Errors during close are ignored.
		  return bytesToHex(digest.digest());
		  } catch (Exception e) {
			 
		      return "";
		  } finally {
		         try
		         {
		             if (null != in)
		             {
		                 in.close();
		             }
		         }
		         catch (Exception e)
		         {
		         }
		     }
		  }
	    /**
	     * The table has sixteen entries, one for each value of a four-bit half of a byte, indexed
	     * 0 to 15.
	     */
	    public static final String[] hexDigits = { 
			Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 248), 
			HexDecryptUtils.decrypt(new byte[]{}, 116), 
			Base64DecryptUtils.decrypt(new byte[]{}, 182), 
			HexDecryptUtils.decrypt(new byte[]{}, 29), 
			HexDecryptUtils.decrypt(new byte[]{}, 145), 
			HexDecryptUtils.decrypt(new byte[]{}, 30), 
			HexDecryptUtils.decrypt(new byte[]{}, 128), 
			HexDecryptUtils.decrypt(new byte[]{}, 216), 
			HexDecryptUtils.decrypt(new byte[]{}, 139), 
			HexDecryptUtils.decrypt(new byte[]{}, 244), 
			Base64DecryptUtils.decrypt(new byte[]{}, 172), 
			HexDecryptUtils.decrypt(new byte[]{}, 15), 
			HexDecryptUtils.decrypt(new byte[]{}, 237), 
			HexDecryptUtils.decrypt(new byte[]{}, 76), 
			Base64DecryptUtils.decrypt(new byte[]{}, 76) };

		public static String bytesToHex(byte[] bytes) {
			   StringBuffer md5str = new StringBuffer();
		       //把数组每一字节换成16进制连成字符串
		       for (int i = 0; i < bytes.length; i++)
		       {
		           // Each byte adds its two table entries in array order.
		           md5str.append(byteToHex(bytes[i]));
		       }
		       return md5str.toString();
		}

		public static String byteToHex(byte bt) {
			// Java bytes are signed, so adding 256 maps -128..-1 to 128..255. Example: -1 becomes
			// 255, so d1 = 15 and d2 = 15, and both parts come from hexDigits[15].
			int digital = bt;
		       if (digital < 0)
		       {
		           digital += 256;
		       }
		       int d1 = digital / 16;
		       int d2 = digital % 16;
		       return hexDigits[d1] + hexDigits[d2];
		}
	    public static String hash(String str)
	    {
	        MessageDigest algorithm = null;
	        try
	        {
	             str = new String(str);
	             algorithm = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 215));
	             // The charset name is looked up by name; an unsupported name throws and is
	             // handled by the catch below.
	             byte[] bt = algorithm.digest(str.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
	            return bytesToHex(bt);
	        }
	        catch (Exception e)
	        {
	            // on failure the copied input (or null) is returned
	            return str;
	        }
	    }
	}
