/*
 * Turns a text message into Base64-wrapped hex of AES ciphertext and back, with a key derived from
 * a seed string. encrypt passes the message bytes through aesEncrypt with the key from deriveKey,
 * hex-encodes the result with toHex and Base64-encodes that hex text; decrypt reverses these steps
 * with fromHex and aesDecrypt. Both directions derive the key from the seed bytes the same way, so
 * a value decrypts only with the seed it was encrypted with.
 */
package com.ixrebex.milanlauncher.license;

import android.util.Base64;

/**
 * Class that offers encryption using AES algorithm
 */
public class AesHelper {

    private static final byte[] key = new byte[16];


    /**
     * Encrypt a message using AES algorithm with key derived from seed
     * @param seed the key seed to use for encryption
     * @param message  the plain text to encrypt
     * @return String the encrypted text
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.NoSuchProviderException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static String encrypt(String seed, String message)
            throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            java.security.NoSuchProviderException, javax.crypto.BadPaddingException,
            javax.crypto.IllegalBlockSizeException, javax.crypto.NoSuchPaddingException {

        // getBytes uses the platform default charset, and decrypt rebuilds text with that same
        // default, so a round trip matches only where both sides share the charset.
        final byte[] result = aesEncrypt(deriveKey(seed.getBytes()), message.getBytes());
        // Hex comes before Base64, so one 16-byte AES block becomes 32 ASCII characters, then 44
        // Base64 characters plus the line break that Base64.DEFAULT appends.
        return new String(Base64.encodeToString( (toHex(result)).getBytes(), Base64.DEFAULT));
    }

    /**
     * Convert a byte array to a hex representation
     * @param buf  the byte array to convert
     * @return String the hex representation of the data from the byte array
     */
    public static String toHex(byte[] buf) {
        // A null array gives an empty string instead of an exception.
        if (buf == null)
            return "";

        final StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {

        final String HEX = "0123456789ABCDEF";
        // The 0x0f mask after the shift drops the sign extension of negative bytes: for b = -1
        // (0xFF), b>>4 is -1 and the mask gives 15, so the pair is "FF"; 0x3A gives "3A".
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }


    /**
     * Convert the hex representation of data back to a byte array
     * @param hex  the hex representation of a byte array
     * @return byte[] the byte array data
     */
    public static byte[] fromHex(String hex) {

        // Integer division ignores a trailing odd character, so "ABC" yields one byte; an empty
        // string yields an empty array.
        int byte_array_length = hex.length()/2;

        byte[] b = new byte[byte_array_length];

        for (int i = 0; i < byte_array_length; i++) {

            int j = i*2;
            // Each pair parses to 0..255 and byteValue narrows it, so "FF" becomes -1, the inverse
            // of appendHex; a non-hex pair throws NumberFormatException.
            b[i] = Integer.valueOf(hex.substring(j, j+2), 16).byteValue();

        }
        return b;
    }

    /**
     * Encrypt data using AES algorithm with a specified key
     * @param key the key to use for encryption
     * @param message  the plain text to encrypt
     * @return byte[] the encrypted data
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    private static byte[] aesEncrypt(byte[] key, byte[] message)
            throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException,
            javax.crypto.NoSuchPaddingException
    {
        final javax.crypto.spec.SecretKeySpec skeySpec = new javax.crypto.spec.SecretKeySpec(key, "AES");
        // The transformation names only the algorithm, so mode and padding are the provider
        // defaults; aesDecrypt uses the same string so both sides agree.
        final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(message);
    }

    /**
     * Decrypt a message using AES algorithm with key derived from seed
     * @param seed the key seed to use for decryption
     * @param message  the cypher text to decrypt
     * @return String the decrypted text
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.NoSuchProviderException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static String decrypt(String seed, String message)
            throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            java.security.NoSuchProviderException, javax.crypto.BadPaddingException,
            javax.crypto.IllegalBlockSizeException, javax.crypto.NoSuchPaddingException {

        byte[] temp_seed = seed.getBytes();
        System.arraycopy(temp_seed, 0, key, 0, (temp_seed.length < 16 ? temp_seed.length: 16));
        // Base64 decoding gives back the uppercase hex text that encrypt produced, which fromHex
        // turns into ciphertext bytes.
        message = new String(Base64.decode(message, Base64.DEFAULT));
        final byte[] enc = fromHex(message);
        final byte[] result = aesDecrypt(deriveKey(temp_seed), enc);
        return new String(result);
    }


    /**
     * Derive a key from a seed
     * @param seed the key seed
     * @return byte[] the derived key of maximum length 256 bits
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.NoSuchProviderException
     */
    private static byte[] deriveKey(byte[] seed)
            throws java.security.NoSuchAlgorithmException, java.security.NoSuchProviderException {

        // The key bytes come from a KeyGenerator driven by a SecureRandom seeded with the seed, so
        // derivation depends on that generator repeating its output for the same seed; otherwise
        // decrypt would not rebuild the key encrypt used.
        final javax.crypto.KeyGenerator kgen = javax.crypto.KeyGenerator.getInstance("AES");
        final java.security.SecureRandom sr;

        // From API 17 the SHA1PRNG instance is requested from the provider named "Crypto"; earlier
        // versions take the default provider.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

            sr = java.security.SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {

            sr = java.security.SecureRandom.getInstance("SHA1PRNG");
        }

        sr.setSeed(seed);

        try {
            // The key size falls back from 256 to 192 to 128 bits whenever init throws, so the key
            // length depends on what the platform accepts; if 128 also fails, the exception
            // reaches the caller.
            kgen.init(256, sr);
        } catch (Exception e) {
            try {
                kgen.init(192, sr);
            } catch (Exception e1) {
                kgen.init(128, sr);
            }
        }

        // The raw key is 32, 24 or 16 bytes, depending on the size chosen above.
        return kgen.generateKey().getEncoded();
    }

    /**
     * Decrypt data using AES algorithm with a specified key
     * @param key the key to use for decryption
     * @param encrypted  the encrypted data to decrypt
     * @return byte[] the decrypted data
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    private static byte[] aesDecrypt(byte[] key, byte[] encrypted)
            throws java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException,
            javax.crypto.NoSuchPaddingException
    {
        final javax.crypto.spec.SecretKeySpec skeySpec = new javax.crypto.spec.SecretKeySpec(key, "AES");
        final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

}
