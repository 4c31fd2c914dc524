package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Assist with calculating digests */
public final class DigestUtil {

     private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    /** Computes the digest of input bytes with the specified algorithm, and returns the result as hex characters. */
    private static char[] digestToHexChars(String algorithm, byte[] input) {
        byte[] digest = computeDigest(algorithm, input);
        return bytesToHex(digest);
    }

    /** Computes the digest of input bytes with the specified algorithm, and returns the result as a string. */
    private static String digestToHex(String algorithm, byte[] input) {
        char[] digestHex = digestToHexChars(algorithm, input);
        return new String(digestHex);
    }

    /** Computes the digest of input bytes and returns it as a hex string. */
    public static String hexDigest(byte[] input) {
        return digestToHex(KeyedStringHelper.transform(""), input);
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e) {

            throw new IllegalStateException(KeyedStringHelper.transform("")+algorithm+KeyedStringHelper.transform(""), e);
        }
    }

    /** Computes the digest of the input bytes in the specified algorithm. */
    private static byte[] computeDigest(String algorithm, byte[] input) {
        return getDigest(algorithm).digest(input);
    }

    /** Converts the first 16 bytes of the buffer to 32 hex characters. */
    private static char[] bytesToHex(byte[] buffer) {
        char[] chars = new char[32];
        for (int i=0; i<32; i+=2) {
            chars[i] = HEX_DIGITS[(buffer[i/2] >>> 4) & 0x0F];
            chars[i+1] = HEX_DIGITS[(buffer[i/2]) & 0x0F];
        }
        return chars;
    }
}
