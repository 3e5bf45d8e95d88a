package codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 without line breaks, for header values and push payloads.
 */
public abstract class Encoder {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the newlines Base64 adds every 76 characters, which a header value
        // cannot hold.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String data, String charset) {
        // charset must be a name the platform supports, or Charset.forName throws.
        return new String(Base64.decode(data, Base64.NO_WRAP), Charset.forName(charset));
    }
}
