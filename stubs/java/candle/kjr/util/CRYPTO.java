/*
 * Stand-in for the maker's crypto library, which cannot be had here. Encrypts a value with
 * AES-GCM under a key derived (PBKDF2) from the key file keyfile.kdb in the folder named by the
 * system property kjr.crypto.keyfilesURL, a key label and a password. The result is one line of
 * shell-safe text: "{AES}" + URL-safe Base64, without padding, of the 12-byte IV + ciphertext.
 */
package candle.kjr.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CRYPTO
{
	private static final String KEYFILES_PROPERTY = "kjr.crypto.keyfilesURL";
	private static final String KEY_FILE = "keyfile.kdb";
	private static final int ITERATIONS = 10000;

	/**
	 * Encrypts data under the key of the key file, the label and the password.
	 */
	public static String encrypt(byte[] data, String label, String password) throws CryptoFailedException
	{
		byte[] keyFile = readKeyFile();
		try
		{
			// Salt: digest of the label and the key file, so both pick the key with the password.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(label.getBytes("UTF-8"));
			md.update((byte) 0);
			md.update(keyFile);
			byte[] salt = md.digest();

			SecretKeyFactory kdf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
			byte[] key = kdf.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();

			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(data);

			byte[] out = new byte[iv.length + sealed.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(sealed, 0, out, iv.length, sealed.length);
			return "{AES}" + Base64.getUrlEncoder().withoutPadding().encodeToString(out);
		}
		catch (GeneralSecurityException e)
		{
			throw new CryptoFailedException("Encryption failed: " + e);
		}
		catch (IOException e)
		{
			throw new CryptoFailedException("Encryption failed: " + e);
		}
	}

	/**
	 * Reads keyfile.kdb from the folder the property names ("file://<folder>" or a plain path).
	 */
	private static byte[] readKeyFile() throws CryptoFailedException
	{
		String url = System.getProperty(KEYFILES_PROPERTY);
		if (url == null || url.length() == 0)
			throw new CryptoFailedException("System property " + KEYFILES_PROPERTY + " is not set");
		String dir = url;
		if (dir.startsWith("file://"))
			dir = dir.substring(7);
		else if (dir.startsWith("file:"))
			dir = dir.substring(5);
		File f = new File(dir, KEY_FILE);
		try
		{
			byte[] bytes = Files.readAllBytes(f.toPath());
			if (bytes.length == 0)
				throw new CryptoFailedException("Key file is empty: " + f);
			return bytes;
		}
		catch (IOException e)
		{
			throw new CryptoFailedException("Cannot read key file " + f + ": " + e);
		}
	}
}
