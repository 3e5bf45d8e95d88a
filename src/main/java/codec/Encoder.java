package codec;

import android.util.Base64;

/**
 * Base64 without line breaks, for header values and push payloads.
 */
public abstract class Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
