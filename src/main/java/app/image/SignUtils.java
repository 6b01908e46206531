package app.image;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * The app server's request signature and AES encryption. The sign is the MD5 (hex) of the
 * non-empty params sorted by key as "k=v&" pairs followed by "key=" and the cipher key. Encrypted
 * text is Base64 of a random 16-byte IV followed by AES/CBC/PKCS5Padding ciphertext, under the MD5
 * of the cipher key.
 */
public class SignUtils {

    public static String cipherKey;

    public static void setCipherKey(String key) {
        cipherKey = key;
    }

    public static void addSign(Map<String, String> params) {
        // Overwrites any earlier sign entry. sign() skips that key, so signing an already signed
        // map gives the same value.
        params.put("sign", sign(params, cipherKey));
    }

    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // The keys are sorted in natural String order. For example, {b=2, a=1, c=} signs
        // "a=1&b=2&key=" plus the key. Values are not URL-encoded.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return ByteString.encodeUtf8(sb.append("key=").append(key).toString()).md5().hex();
    }

    /**
     * The params' JSON, encrypted; null when it cannot be encrypted (no key set).
     */
    public static String encryptParams(Map<String, ?> params) {
        try {
            return encrypt(new Gson().toJson(params), cipherKey);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text) throws GeneralSecurityException {
        return decrypt(text, cipherKey);
    }

    public static String encrypt(String text, String key) throws GeneralSecurityException {
        // A fresh IV for each call, so the same text encrypts differently each time; decrypt reads
        // it back from the first 16 bytes.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf keeps the IV and pads to the full length, and the ciphertext fills from offset
        // 16. For example, 12 bytes of text pad to 16 bytes of ciphertext, giving 32 bytes, or 44
        // Base64 characters.
        byte[] out = Arrays.copyOf(iv, 16 + data.length);
        System.arraycopy(data, 0, out, 16, data.length);
        return ByteString.of(out).base64();
    }

    public static String decrypt(String text, String key) throws GeneralSecurityException {
        ByteString bytes = ByteString.decodeBase64(text.trim());
        // At least one block must follow the IV. Text that is not Base64, or that holds only an
        // IV, is rejected.
        if (bytes == null || bytes.size() <= 16) {
            throw new GeneralSecurityException("not encrypted text");
        }
        byte[] data = cipher(Cipher.DECRYPT_MODE, key, bytes.substring(0, 16).toByteArray())
                .doFinal(bytes.substring(16).toByteArray());
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // MD5 always gives 16 bytes, so this is AES-128 whatever the length of the key string.
        cipher.init(mode, new SecretKeySpec(ByteString.encodeUtf8(key).md5().toByteArray(), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
