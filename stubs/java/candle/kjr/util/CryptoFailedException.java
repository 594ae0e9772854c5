/*
 * Stand-in for the encryption failure of the maker's crypto library, which cannot be had here.
 * Thrown by CRYPTO.encrypt when the key file is missing or unreadable or the cipher fails.
 */
package candle.kjr.util;

public class CryptoFailedException extends Exception
{
	public CryptoFailedException(String message)
	{
		super(message);
	}
}
