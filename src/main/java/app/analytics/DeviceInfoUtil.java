/*
 * Gathers device and app identifiers from system services, package info and shared preferences,
 * and packs them into an encoded JSON string sent with analytics requests. collectDeviceInfo calls
 * the single getters to fill a DeviceInfoBean, and buildBasicInfo serializes that bean plus the
 * stored user id and a caller-given channel before handing the bytes to Encoder. The advertising
 * id is fetched apart from that: fetchAdIdAsync runs fetchAdId, which asks the Play services
 * client, falls back to AdIdProvider, and writes the result into AdIdStorage, where getGaid later
 * reads it. The GUID and its creation time live in the "self_analytics" preferences, the same file
 * EventDispatcher uses for its throttle.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.UUID;

import org.json.JSONObject;

import codec.Encoder;

/**
 * Declared abstract and holding only static members, so it is used without instances.
 */
public abstract class DeviceInfoUtil {
    /**
     * Returns "no" only when the settings lookup throws; whatever the lookup itself returns is
     * passed back unchanged.
     */
    public static String getAndroidId(Context context) {
        String androidId = "no";
        try {
            androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    "android_id");
        } catch (Exception e) {
            // do nothing
        }
        return androidId;
    }

    /**
     * The text "null", not a Java null, marks missing Play services; fetchAdIdAsync checks for
     * that text when deciding whether to fetch.
     */
    public static String getGaid(Context context) {
        if (hasPlayServices(context))
            return AdIdStorage.getInstance(context).getAdId();
        else {
            return "null";
        }
    }

    /**
     * Blocks on the Play services client, so it is run off the caller's thread by fetchAdIdAsync;
     * if that client throws, AdIdProvider is tried, and a failure there is swallowed, leaving
     * AdIdStorage unchanged.
     */
    public static void fetchAdId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                saveAdId(context, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                AdIdProvider.AdIdInfo info = AdIdProvider.getAdIdInfo(context);
                if (info != null) {
                    saveAdIdFromProvider(context, info);
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Returns null for a null context; uid is the first element of the GUID pair, so the first
     * call may create and persist a GUID.
     */
    public static DeviceInfoBean collectDeviceInfo(Context context) {
        if (context == null) {
            return null;
        }
        DeviceInfoBean dib = new DeviceInfoBean();
        dib.gaid = DeviceInfoUtil.getGaid(context);
        dib.androidId = DeviceInfoUtil.getAndroidId(context);
        dib.uid = DeviceInfoUtil.getGuidPair(context).first;
        dib.versionCode = DeviceInfoUtil.getAppVersion(context);
        dib.sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        dib.model = android.os.Build.MODEL;
        dib.networkType = DeviceInfoUtil.getNetworkType(context);
        dib.simOperator = DeviceInfoUtil.getSimOperator(context);
        return dib;
    }

    public static String buildBasicInfo(Context context, String channel) {
        if (context == null) {
            return null;
        }
        try {
            DeviceInfoBean dib = collectDeviceInfo(context);
            JSONObject obj = new JSONObject();
            obj.put("gaid", dib.gaid);
            // adid carries the Android ID only when gaid is empty; without Play services gaid is
            // the text "null", which is not empty, so adid is then "".
            obj.put("adid", TextUtils.isEmpty(dib.gaid) ? dib.androidId : "");
            obj.put("uid", dib.uid);
            obj.put("cvc", dib.versionCode);
            obj.put("chan", channel);
            obj.put("svc", dib.sdkVersion);
            obj.put("device", dib.model);
            obj.put("network", dib.networkType);
            obj.put("simcode", dib.simOperator);
            // userid is left out of the JSON when no user id has been stored.
            String userId = getUserId(context);
            if(!TextUtils.isEmpty(userId)){
                obj.put("userid", userId);
            }
            // Any failure while building or encoding falls through to the null return below.
            return Encoder.encode(obj.toString().getBytes());
        } catch (Exception e) {
        }
        return null;
    }

    public static String getNetworkType(Context context) {
        // ConnectivityManager class provide answers to queries about the state of
        // network connectivity
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi is checked first; for other connected networks the mobile subtype picks the label,
        // any subtype not listed maps to "Unknown", and no active or unconnected network gives
        // "nonetwork".
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                return "wifi";
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "lte";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                default:
                    return "Unknown";
            }
        }
        return "nonetwork";
    }

    public static String getSimOperator(Context context) {
        String simOperator = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the telephony service leaves the result as "".
            simOperator = manager.getSimOperator();
        } catch (Exception e) {
            simOperator = "";
        }
        return simOperator;
    }

    //get uuid + uuid_time pair
    public static Pair<String, String> getGuidPair(Context context) {
        SharedPreferences logSp = context.getSharedPreferences("self_analytics", Context.MODE_PRIVATE);
        String uuid = logSp.getString("GUID", "");
        String uuidTime = "";
        if (uuid != null && !"".equals(uuid)) {
            // A stored GUID whose length is not 36 is replaced by a freshly derived one for this
            // call; the new value is not written back here, so the check repeats on later calls.
            if (uuid.length() != 36) {
                uuid = generateUuid(context);
                uuidTime = logSp.getString("uuid_time", "-1");
                return new Pair<String, String>(uuid, uuidTime);
            }
            uuidTime = logSp.getString("uuid_time", "-1");
            // A valid GUID with no recorded time gets the current time stored, so the time is
            // fixed from the first call on.
            if (uuidTime == null || "-1".equals(uuidTime)) {
                uuidTime = "" + System.currentTimeMillis();
                SharedPreferences.Editor editor = logSp.edit();
                editor.putString("uuid_time", uuidTime).commit();
            }
            return new Pair<String, String>(uuid, uuidTime);
        } else {
            // With no GUID stored, a new one and the current time are saved together in one
            // commit.
            uuid = generateUuid(context);
            uuidTime = "" + System.currentTimeMillis();
            SharedPreferences.Editor editor = logSp.edit();
            editor.putString("GUID", uuid).putString("uuid_time", uuidTime).commit();
            return new Pair<String, String>(uuid, uuidTime);
        }
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BASE",Context.MODE_PRIVATE);
        // Returns "" when no user id is stored in the "BASE" preferences.
        return sp.getString("key_user_id", "");
    }

    public static String getAppVersion(Context context) {
        String appVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is appended to an empty string to give its decimal text, e.g. 42 becomes
            // "42"; if the package lookup fails the result stays "".
            appVersion += packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static void fetchAdIdAsync(final Context context, final OnCompleteCallback callback) {
        {
            String gaid = DeviceInfoUtil.getGaid(context);
            // A stored GAID that is neither empty nor the text "null" completes at once, with the
            // callback run synchronously on the caller's thread.
            if (TextUtils.isEmpty(gaid) || gaid.equalsIgnoreCase("null")) {

            } else {
                if (callback != null)
                    callback.onComplete();
                return;
            }
        }
        // Otherwise a new thread fetches the id and then calls the callback on that thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                DeviceInfoUtil.fetchAdId(context);
                if (callback != null)
                    callback.onComplete();
            }
        }).start();
    }

    public static boolean hasPlayServices(Context context) {
        boolean have = false;
        PackageManager pm = context.getPackageManager();
        try {
            // Play services count as present when its package is found; the not-found exception
            // means absent.
            PackageInfo info = pm.getPackageInfo("com.google.android.gms", 0);
            if (info != null)
                have = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return have;
    }

    public static String readStream(InputStream is) throws IOException {
        // Reads until end of stream in 4096-char chunks using the platform default charset; the
        // stream is not closed here.
        InputStreamReader reader = new InputStreamReader(is);
        StringWriter writer = new StringWriter();
        char[] buffer = new char[4096];
        while (true) {
            int n = reader.read(buffer);
            if (-1 == n)
                break;
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    /**
     * Called once by fetchAdIdAsync, either at once or after the background fetch.
     */
    public interface OnCompleteCallback {
        void onComplete();
    }

    /**
     * Hands the fallback provider's id and limit-ad-tracking flag to AdIdStorage, as saveAdId does
     * for the Play services result.
     */
    private static void saveAdIdFromProvider(Context context, AdIdProvider.AdIdInfo info) {
        if (info == null) {
            return;
        }
        String id = info.getId();
        boolean limitAdTracking = info.isLimitAdTrackingEnabled();
        AdIdStorage.getInstance(context).saveAdId(id, limitAdTracking);
    }

    private static void saveAdId(Context context, AdvertisingIdClient.Info info) {
        if (info == null)
            return;
        String id = info.getId();
        boolean limitAdTracking = info.isLimitAdTrackingEnabled();
        AdIdStorage.getInstance(context).saveAdId(id, limitAdTracking);
    }

    public static String generateUuid(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String androidId;
            androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                    "android_id");

            // The Android ID's 32-bit hash, sign-extended to 64 bits, is the high half and zero
            // the low half, so the text form is always 36 characters and passes getGuidPair's
            // length check; a null Android ID becomes the text "null" through concatenation and
            // still hashes.
            UUID deviceUuid = new UUID(androidId.hashCode(), 0L);
            return deviceUuid.toString();
        } catch (Exception e) {
            // An empty result saved as GUID is treated as missing on the next getGuidPair call and
            // regenerated.
            return "";
        }
    }
}
