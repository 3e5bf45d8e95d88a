/*
 * Static accessors, each forwarding to DeviceInfoUtil, so the request header reads its device
 * facts through one class. getUid keeps only the first element of the pair it receives, and
 * getAdid and getId return the same Android id, one from any Context and one from an Activity.
 */
package device;

import android.app.Activity;
import android.content.Context;

import app.analytics.DeviceInfoUtil;

/**
 * The device facts the request header carries, from DeviceInfoUtil.
 */
public abstract class DeviceInfo {

    public static String getGaid(Context context) {
        return DeviceInfoUtil.getGaid(context);
    }

    public static String getUid(Context context) {
        // Only the first element of the pair is used; the second is dropped.
        return DeviceInfoUtil.getGuidPair(context).first;
    }

    public static String getVersionCode(Context context) {
        return DeviceInfoUtil.getAppVersion(context);
    }

    public static String getAdid(Context context) {
        return DeviceInfoUtil.getAndroidId(context);
    }

    public static String getNetworkType(Context context) {
        return DeviceInfoUtil.getNetworkType(context);
    }

    public static String getSm(Context context) {
        return DeviceInfoUtil.getSimOperator(context);
    }

    /** No adjustment is known for this device, so the base is 0. */
    public static float getZtBase() {
        return 0f;
    }

    public static String getId(Activity activity) {
        return DeviceInfoUtil.getAndroidId(activity);
    }
}
