package codec;

/**
 * The cipher of the request header: each character shifted by n code units.
 */
public abstract class StringCipher {

    public static String encrypt(String text, int n) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The char cast wraps past 0xFFFF. For example, 'a' with n = 1 gives 'b', and a
            // negative n shifts back.
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }
}
