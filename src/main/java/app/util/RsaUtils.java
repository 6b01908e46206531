/*
 * Creates 2048-bit RSA key pairs as Base64 strings, rebuilds keys from those strings, and encrypts
 * or decrypts text of any length with either key. Each public cipher method parses the key, sets
 * up an RSA/PKCS#1 cipher and hands off to encryptBlocks or decryptBlocks. Those split the data
 * into fixed-size blocks and join the results. Failures are logged and become null returns rather
 * than exceptions.
 */
package app.util;

import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * Used both to turn plaintext into bytes and to rebuild the string after decryption.
     */
    public static final String CHARSET = "UTF-8";
    public static final String ALGORITHM = "RSA";


    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit (256-byte) key carries at most 245
     * plaintext bytes per block.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";


    public static final int MAX_ENCRYPT_BLOCK = 245;

    /**
     * Each ciphertext block is exactly the key length, 256 bytes for KEY_SIZE 2048; both limits
     * must change if the key size changes.
     */
    public static final int MAX_DECRYPT_BLOCK = 256;

    /**
     * KeyPairGenerator is initialized with this; the block limits above depend on it.
     */
    public static final int KEY_SIZE = 2048;



    /**
     * The pair's first element is the private key and the second the public key. getEncoded yields
     * PKCS#8 for the private key and X.509 SubjectPublicKeyInfo for the public key, the formats
     * getPrivateKey and getPublicKey expect.
     */
    public static Pair<String, String> generateKeyPair() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator
                .getInstance(ALGORITHM);

        keyPairGen.initialize(KEY_SIZE);

        KeyPair keyPair = keyPairGen.generateKeyPair();

        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        String publicKeyBase64 = encodeBase64(publicKey.getEncoded());

        String privateKeyBase64 = encodeBase64(privateKey.getEncoded());

        return new Pair<>(privateKeyBase64, publicKeyBase64);
    }



    /**
     * Expects Base64 of a PKCS#8 encoding; a null string or malformed data throws to the caller.
     */
    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        byte[] keyBytes;

        keyBytes = decodeBase64(privateKey);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

        PrivateKey key = keyFactory.generatePrivate(keySpec);

        return key;
    }


    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo encoding, as generateKeyPair produces.
     */
    public static PublicKey getPublicKey(String publicKey) throws Exception {
        byte[] keyBytes;

        keyBytes = decodeBase64(publicKey);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey key = keyFactory.generatePublic(keySpec);

        return key;
    }


    /**
     * Returns null on any failure, including a bad key or null data.
     */
    public static String encryptWithPublicKey(String publicKey, String data) {
        String result = null;
        try {
            PublicKey key = getPublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = encryptBlocks(cipher, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reverses encryptWithPrivateKey; data sealed with the matching private key is opened here
     * with the public key.
     */
    public static String decryptWithPublicKey(String publicKey, String data) {
        String result = null;
        if (data == null) return null;
        try {
            PublicKey key = getPublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = decryptBlocks(cipher, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Output is opened by decryptWithPublicKey with the matching public key.
     */
    public static String encryptWithPrivateKey(String privateKey, String data) {
        String result = null;
        try {
            PrivateKey key = getPrivateKey(privateKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = encryptBlocks(cipher, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Splits the UTF-8 bytes into 245-byte chunks; 600 bytes become 245 + 245 + 110, giving 3 * 256
     * = 768 bytes of ciphertext before Base64.
     */
    public static String encryptBlocks(Cipher cipher, String data) {
        ByteArrayOutputStream out = null;
        try {
            byte[] raw = data.getBytes(CHARSET);

            int inputLen = raw.length;

            out = new ByteArrayOutputStream();

            int offSet = 0;
            byte[] encryptedBytes;

            int i = 0;

            // Each doFinal handles one block and resets the cipher, so the same cipher serves
            // every block; offSet advances 245 bytes per pass.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    encryptedBytes = cipher.doFinal(raw, offSet,
                            MAX_ENCRYPT_BLOCK);
                } else {
                    encryptedBytes = cipher.doFinal(raw, offSet, inputLen
                            - offSet);
                }
                out.write(encryptedBytes, 0, encryptedBytes.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }

            // Empty input skips the loop and encodes an empty byte array.
            byte[] encryptedData = out.toByteArray();

            String base64String = encodeBase64(encryptedData);

            return base64String;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    public static String encodeBase64(byte[] key) {
        // Base64.DEFAULT wraps lines at 76 characters, so the output contains newlines;
        // decodeBase64 uses the same flag and accepts them.
        return Base64.encodeToString(key, Base64.DEFAULT);
    }


    public static byte[] decodeBase64(String key) {
        // getBytes uses the platform charset, which suits the ASCII Base64 alphabet; a null string
        // throws NullPointerException.
        return Base64.decode(key.getBytes(), Base64.DEFAULT);
    }


    /**
     * Returns null for null data without parsing the key; other failures also yield null.
     */
    public static String decryptWithPrivateKey(String privateKey, String data) {
        String result = null;
        if (data == null) return null;
        try {
            PrivateKey key = getPrivateKey(privateKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = decryptBlocks(cipher, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Input must be a concatenation of whole 256-byte blocks; a partial last block makes doFinal
     * throw, and the method then returns null.
     */
    public static String decryptBlocks(Cipher cipher, String data) {
        ByteArrayOutputStream out = null;
        if (data == null) return null;
        try {
            byte[] encryptedData = decodeBase64(data);
            int inputLen = encryptedData.length;
            out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] decryptedBytes;
            int i = 0;

            while (inputLen - offSet > 0) {
                // Each 256-byte block decrypts to at most 245 bytes, so 768 input bytes take three
                // doFinal calls.
                if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                    decryptedBytes = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
                } else {
                    decryptedBytes = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
                }
                out.write(decryptedBytes, 0, decryptedBytes.length);
                i++;
                offSet = i * MAX_DECRYPT_BLOCK;
            }

            byte[] decryptedData = out.toByteArray();

            // Decoding waits until all blocks are joined, because a block boundary can split a
            // multi-byte UTF-8 character.
            String decryptedString = new String(decryptedData, CHARSET);

            return decryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
