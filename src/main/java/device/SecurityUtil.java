package device;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;

/**
 * Ids from Play services, the root check and the step that comes before the header cipher.
 */
public abstract class SecurityUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /**
     * The advertising id and this session's key, or two empty strings where Play services can't
     * give the id. Blocks, so it runs off the main thread.
     */
    public static String[] getIdInfo(Context context) {
        try {
            // getAdvertisingIdInfo blocks and throws on the main thread or without Play services;
            // every failure lands in the catch below.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new String[]{info.getId(), AppInfoProvider.getInstance(context).getSessionKey()};
        } catch (Exception e) {
            // Both strings are empty even though the session key could be read, so callers see one
            // shape for any failure.
            return new String[]{"", ""};
        }
    }

    /** Whether the device looks rooted: a test-keys build or an su binary. */
    public static boolean isHfEnabled(Context context) {
        // Build.TAGS can be null, hence the check before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // Only the file's presence counts; nothing is run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Reverses the text; the header cipher comes after this step. */
    public static String transform(String text) {
        // A null text throws NullPointerException; reversing twice gives the text back, "abc" to
        // "cba" to "abc".
        return new StringBuilder(text).reverse().toString();
    }
}
