/*
 * Keeps a public-key string and a private-key string in static fields and uses them to turn text
 * into Base64 RSA ciphertext and back. getRSAString falls back to the key stored in AppConfig when
 * its field counts as empty, parses the key as Base64 X.509 data, encrypts the text's bytes with
 * PKCS#1 padding and returns Base64, or "" on any failure. getString parses the private key as
 * Base64 PKCS#8 data and decrypts Base64 input, returning the input unchanged when either step
 * fails. setPublicKey, or a key already saved in AppConfig, must be in place before encryption
 * works, and setPrivateKey before decryption.
 */
package com.evvobex.driversleague.utils;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.common.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA  工具类
 */
public final  class RSAUtils {
	/**
	 * Base64 PKCS#8 private key text; only setPrivateKey writes it and only getString reads it.
	 */
	private static String PRIVATE_KEY="";
	/**
	 * Base64 X.509 public key text; written by setPublicKey, refilled from AppConfig by
	 * getRSAString, and set to null by loadPublicKey when parsing fails, so the next getRSAString
	 * reloads it from AppConfig.
	 */
	private static String PUBLIC_KEY="" ;
	
	private static String RSA = "RSA";	//非对称加密密钥算法



	/**
	 * Uses a 1024-bit modulus.
	 */
	private static KeyPair generateRSAKeyPair() {
			return generateRSAKeyPair(1024);
	}

	/**
	 * 生成密钥对(公钥和私钥)
	 * 
	 * @param keyLength 密钥长度
	 * @return 密钥对, 失败时为 null
	 */
	private static KeyPair generateRSAKeyPair(int keyLength) {
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
			kpg.initialize(keyLength);
			return kpg.genKeyPair();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 公钥加密
	 * 
	 * @param data
	 * @param publicKey
	 * @return 加密结果, 失败时为 null
	 */
	private static byte[] encryptData(byte[] data, PublicKey publicKey) {
		try {
			// RSA in ECB mode here encrypts a single block, and PKCS#1 v1.5 padding caps the input
			// at key bytes minus 11, for example 128 - 11 = 117 bytes with a 1024-bit key; longer
			// input makes doFinal throw, which turns into a null return.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 私钥解密
	 * 
	 * @param data
	 * @param privateKey
	 * @return 解密结果, 失败时为 null
	 */
	private static byte[] decryptData(byte[] data, PrivateKey privateKey) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			// Failures return null without logging; getString then hands back its own input.
			return null;
		}
	}

	/**
	 * 得到公钥
	 *
	 * @param bytes
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private static PublicKey getPublicKey(byte[] bytes)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
		return  KeyFactory.getInstance(RSA).generatePublic(keySpec);
	}

	/**
	 * 得到私钥
	 *
	 * @param bytes
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private static PrivateKey getPrivateKey(byte[] bytes)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
		return KeyFactory.getInstance(RSA).generatePrivate(keySpec);
	}

	/**
	 * 使用模和指数获得公钥
	 *
	 * @param modulus  模
	 * @param exponent 指数
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private static PublicKey getPublicKey(String modulus, String exponent) throws
			NoSuchAlgorithmException, InvalidKeySpecException {
		// Both strings are parsed as decimal digits; any other text throws NumberFormatException,
		// which the throws clause does not declare.
		BigInteger b1 = new BigInteger(modulus);
		BigInteger b2 = new BigInteger(exponent);
		RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(b1, b2);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA);
		return keyFactory.generatePublic(rsaPublicKeySpec);
	}

	/**
	 * 使用模和指数获得私钥
	 *
	 * @param modulus  模
	 * @param exponent 指数
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private static PrivateKey getPrivateKey(String modulus, String exponent) throws
			NoSuchAlgorithmException, InvalidKeySpecException {
		BigInteger b1 = new BigInteger(modulus);
		BigInteger b2 = new BigInteger(exponent);
		RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(b1,b2);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA);
		return keyFactory.generatePrivate(rsaPrivateKeySpec);
	}


	/**
	 * 从字符串中加载公钥
	 *
	 * @param publicKeyStr
	 *            公钥数据字符串
	 * @return 公钥, 失败时为 null
	 */
	private static PublicKey loadPublicKey(String publicKeyStr) {
		try {
			// A missing algorithm only logs and leaves PUBLIC_KEY as it is; an invalid key or a
			// NullPointerException also clears PUBLIC_KEY. All three paths fall through to return
			// null.
			byte[] buffer = Base64Utils.decode(publicKeyStr);
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			return    keyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			DMLog.e("无此算法");
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
			PUBLIC_KEY=null;
			DMLog.e("公钥非法");
		} catch (NullPointerException e) {
			e.printStackTrace();
			PUBLIC_KEY=null;
			DMLog.e("公钥数据为空");
		}
		return null;
	}

	/**
	 * 从字符串中加载私钥<br>
	 * 加载时使用的是PKCS8EncodedKeySpec（PKCS#8编码的Key指令）。
	 *
	 * @param privateKeyStr
	 *            私钥数据字符串
	 * @throws Exception
	 */
	private static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
		try {
			byte[] buffer = Base64Utils.decode(privateKeyStr);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			// Each checked failure below is rethrown as a plain Exception whose message names the
			// cause, and the original exception is dropped.
			return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("无此算法");
		} catch (InvalidKeySpecException e) {
			throw new Exception("私钥非法");
		} catch (NullPointerException e) {
			throw new Exception("私钥数据为空");
		}
	}

	/**
	 * 从输入流中加载公钥
	 *
	 * @param in
	 *            公钥输入流
	 * @throws Exception
	 *             读取公钥输入流时产生的异常
	 */
	private static PublicKey loadPublicKey(InputStream in) throws Exception {
		try {
			// loadPublicKey(String) returns null instead of throwing for a bad key, so this method
			// can return null as well.
			return loadPublicKey(readKey(in));
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("公钥数据流读取错误");
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new Exception("公钥输入流为空");
		}
	}

	/**
	 * 从输入流中加载私钥
	 *
	 * @param in
	 *            私钥输入流
	 * @return 私钥
	 * @throws Exception
	 */
	private static PrivateKey loadPrivateKey(InputStream in) throws Exception {
		try {
			return loadPrivateKey(readKey(in));
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("私钥数据读取错误");
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new Exception("私钥输入流为空");
		}
	}

	// 读取密钥内容, 跳过以 '-' 开头的行
	private static String readKey(InputStream in) throws IOException{
		BufferedReader reader =new BufferedReader(new InputStreamReader(in));
		StringBuilder sb =new StringBuilder();
		String readLine=null;
		while((readLine= reader.readLine())!=null){
			// Lines that begin with '-' are skipped, such as PEM BEGIN/END markers; each kept line
			// is followed by '\r' before the text goes to Base64 decoding.
			if(readLine.charAt(0)=='-'){
				continue;
			}else{
				sb.append(readLine);
				sb.append('\r');
			}
		}
		return sb.toString();
	}


	/**
	 * 打印公钥信息
	 *
	 * @param publicKey
	 */
	private static void printPublicKeyInfo(PublicKey publicKey) {
		// The cast assumes an RSA key; any other key type throws ClassCastException.
		RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
		DMLog.d("----------RSAPublicKey----------");
		DMLog.d("Modulus.length=" + rsaPublicKey.getModulus().bitLength());
		DMLog.d("Modulus=" + rsaPublicKey.getModulus().toString());
		DMLog.d("PublicExponent.length=" + rsaPublicKey.getPublicExponent().bitLength());
		DMLog.d("PublicExponent=" + rsaPublicKey.getPublicExponent().toString());
	}

	/**
	 * 打印私钥信息
	 *
	 * @param privateKey
	 */
	private static void printPrivateKeyInfo(PrivateKey privateKey) {
		RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateKey;

		DMLog.d("----------RSAPrivateKey ----------");
		DMLog.d("Modulus.length=" + rsaPrivateKey.getModulus().bitLength());
		DMLog.d("Modulus=" + rsaPrivateKey.getModulus().toString());
		DMLog.d("PrivateExponent.length=" + rsaPrivateKey.getPrivateExponent().bitLength());
		DMLog.d("PrivatecExponent=" + rsaPrivateKey.getPrivateExponent().toString());
	}



	/**
	 * True only when the field is not null, not the text "null", and at least 20 characters long.
	 */
	public static boolean isPublicKey(){
		return !isEmpty(PUBLIC_KEY);
	}

	/**
	 * The field is overwritten even with an empty value, but only a non-empty key is saved to
	 * AppConfig, so a later getRSAString can still reload the saved key.
	 */
	public static void setPublicKey(String publicKey){
		PUBLIC_KEY=publicKey;
		if (!isEmpty(publicKey)) {
			AppConfig.setPublicKey(publicKey);
		}
	}

	public static void setPrivateKey(String privateKey){
		PRIVATE_KEY=privateKey;
	}



	public static String getRSAString(String value) {
		// For example, a 10-character field counts as empty and is replaced by AppConfig's key
		// before the check below.
		if (isEmpty(PUBLIC_KEY)) {
			PUBLIC_KEY=AppConfig.getPublicKey();
		}
		if (value != null && !isEmpty(PUBLIC_KEY)) {
			PublicKey publicKey =  loadPublicKey(PUBLIC_KEY);
			if(publicKey==null){
				DMLog.e("publicKey is null ");
				return "";
			}

			// getBytes uses the platform default charset, which matches the new String call in
			// getString, so text round-trips on the same platform.
			byte[] data=encryptData(value.getBytes(), publicKey);
			if(data==null) {
				DMLog.e("加密失败");
				return "";
			} else {
				return  Base64Utils.encode(data);
			}

		} else {
			DMLog.e("PUBLIC_KEY is null ");
			return "";
		}
	}



	/**
	 * Returns the decrypted text, or value itself when the private key can't be loaded or
	 * decryption fails, so callers can't tell undecrypted input from a real result.
	 */
	public static String getString(String value){
		PrivateKey privateKey=null;
		try {
			privateKey=loadPrivateKey(PRIVATE_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(privateKey==null){
			DMLog.e("privateKey is null  ");
			return value;
		} else {
			byte[] decryptedData=decryptData(Base64Utils.decode(value),privateKey);
			if (decryptedData == null) {
				return value;
			}
			return new String(decryptedData);
		}

	}

	/**
	 * Encrypts "zzj", decrypts the result and logs both; it depends on keys already being
	 * available through the static fields or AppConfig.
	 */
	public static void main(String[] args){
		String b=RSAUtils.getRSAString("zzj");
		String v=RSAUtils.getString(b);
		DMLog.d(" k zzj b "+b+" v "+v);
	}

	/**
	 * String.valueOf turns null into "null", so the first test catches null before value.length()
	 * runs. For example, "abc" counts as empty because it has fewer than 20 characters.
	 */
	private static boolean isEmpty(String value){
		return String.valueOf(value).equals("null")||value.length()<20;
	}

}
