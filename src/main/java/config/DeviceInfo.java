/*
 * Builds a JSON object of device, app and install details, encrypts it with SecurityUtil, shifts
 * the result by 15, and Base64-encodes its bytes for use as a request header. Install time, launch
 * interval and session id come from the shared AppInfoProvider instance.
 */
package config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.misaza.strategy.army.analytics.AnalyticsHelper;

import java.util.Locale;

import org.json.JSONObject;

import attribution.InstallSource;
import channel.ChannelUtil;
import device.AppInfoProvider;
import device.DeviceUtil;
import device.SecurityUtil;
import crypto.Encoder;
import crypto.StringCipher;

public abstract class DeviceInfo {

    public static long getInstallTime(Context context) {
        return AppInfoProvider.getInstance(context).getInstallTime();
    }

    public static long getLaunchInterval(Context context) {
        return AppInfoProvider.getInstance(context).getLaunchInterval();
    }

    public static String getSessionId(Context context) {
        return AppInfoProvider.getInstance(context).getSessionId();
    }

    public static String encodeDeviceInfo(Context context) {
        try {
            String afAdsId = "";
            // Index 0 serves as the advertising id, and index 1 as the session id whenever index 0
            // is non-empty; otherwise DeviceUtil supplies the advertising id and AppInfoProvider
            // the session id.
            String[] playServiceInfo = SecurityUtil.getPlayServiceInfo(context);
            if (TextUtils.isEmpty(playServiceInfo[0])) {
                afAdsId = DeviceUtil.getAdvertisingId(context);
            } else {
                afAdsId = playServiceInfo[0];
            }
            JSONObject json = new JSONObject();
            String stUserId = DeviceUtil.getUserId(context);
            json.put("sv", Build.VERSION.SDK_INT);
            json.put("de", Build.MODEL);
            json.put("ud", stUserId);
            json.put("cn", ChannelUtil.getChannel(context));
            json.put("cv", DeviceUtil.getAppVersion(context));
            // The Android id is sent only when no advertising id was found; otherwise "ad" is
            // empty, so at most one of the two identifiers is filled.
            json.put("ad", TextUtils.isEmpty(afAdsId) ? DeviceUtil.getAndroidId(context) : "");
            json.put("gd", afAdsId);
            int iNetWorkType = DeviceUtil.getNetworkType(context);
            json.put("nt", iNetWorkType);
            json.put("it", getInstallTime(context));
            json.put("li", getLaunchInterval(context));
            boolean dbRoot = SecurityUtil.isRooted(context);
            // Root state is sent as 1 or 0.
            json.put("hf", dbRoot ? 1 : 0);
            json.put("iv", AppInfoProvider.getInstance(context).getInitialVersion());
            json.put("hl", Locale.getDefault().toString());

            String referrer = InstallSource.getInstallSource(context);
            // Sends an empty string rather than omitting the key, so "rs" is always present; "ss"
            // below follows the same rule.
            if (!TextUtils.isEmpty(referrer)) {
                json.put("rs", referrer);
            } else {
                json.put("rs", "");
            }

            String sessionId = "";
            if (!TextUtils.isEmpty(playServiceInfo[0])) {
                sessionId = playServiceInfo[1];
            } else {
                sessionId = getSessionId(context);
            }
            if (!TextUtils.isEmpty(sessionId)) {
                json.put("ss", sessionId);
            } else {
                json.put("ss", "");
            }

            // "tags" is added only when the shared user-group JSON is set and non-empty.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                json.put("tags", AnalyticsHelper.mUserGroupJson);
            }

            // getBytes uses the platform default charset.
            byte[] encByte = StringCipher.shift(SecurityUtil.encrypt(json.toString()), 15).getBytes();
            String base64 = Encoder.encode(encByte);

            return base64;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the literal string "null" is returned, so callers still get a non-empty
        // header value.
        return "null";
    }

}
