/*
 * Hashes a prefix and its arguments with MD5 into a 32-character lowercase hex string.
 */
package app.cache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a request and its arguments into a key that is safe as a file name.
 */
public abstract class KeyBuilder {

    public static String build(String prefix, String... args) {
        StringBuilder text = new StringBuilder(prefix);
        for (String arg : args) {
            // The newline separator keeps ("a","bc") and ("ab","c") apart: they hash "p\na\nbc"
            // and "p\nab\nc".
            text.append('\n').append(arg);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits; a negative byte such as -1
                // prints as "ff".
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
