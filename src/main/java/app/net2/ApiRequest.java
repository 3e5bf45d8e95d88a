/*
 * Builds HTTP requests that send JSON and carry a device and user description in one header.
 * buildRequest installs the body builder, parser and JSON headers, then picks the header by auth
 * type and fills it from buildParams or buildBasicInfo. Both builders collect device, locale,
 * channel and account values into a JSONObject, merge the shared extraParams map and then the
 * per-call map, and encode the result; buildParams also encrypts it first. A failure in either
 * builder yields the string "null" as the header value rather than an exception.
 */
package app.net2;

import app.http.HttpRequest;
import app.net2.ApiConfig.AuthType;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import codec.Encoder;
import codec.StringCipher;
import attribution.InstallSource;
import channel.ChannelUtil;
import device.AppInfoProvider;
import device.DeviceInfo;
import device.SecurityUtil;

public class ApiRequest extends HttpRequest {
    /**
     * Shared by every request built in the process, since its entries are merged into each header
     * payload. As a ConcurrentHashMap it can be iterated while other threads change it without
     * ConcurrentModificationException, though a merge may miss updates made during it.
     */
    public static ConcurrentHashMap extraParams = new ConcurrentHashMap();

    protected ApiRequest(String url) {
        super(url);
    }

    public static String buildBasicInfo(
            Context context, Map extraParams) {
        try {
            JSONObject jsonObject;
            String[] idinfo = SecurityUtil.getIdInfo(context);
            // An identifier in idinfo[0] takes priority; only when it is empty does the
            // advertising id come from DeviceInfo.
            String gaid = TextUtils.isEmpty(idinfo[0]) ? DeviceInfo
                    .getGaid(context) : idinfo[0];
            jsonObject = new JSONObject();
            String ui = DeviceInfo.getUid(context);
            jsonObject.put("svc", Build.VERSION.SDK_INT);
            jsonObject.put("cvc", DeviceInfo.getVersionCode(context));
            jsonObject.put("device", Build.MODEL);
            jsonObject.put("uid", ui);
            jsonObject.put("chan", ChannelUtil.getChannel(context));
            // adid is filled only when no gaid was found; when a gaid is present this field is the
            // empty string.
            jsonObject.put("adid",
                    TextUtils.isEmpty(gaid) ? DeviceInfo.getAdid(context) : "");
            jsonObject.put("gaid", gaid);
            jsonObject.put("network", DeviceInfo.getNetworkType(context));
            jsonObject.put("lang", Locale.getDefault().toString());
            String uid = AppInfoProvider.getInstance(context).getUserId();
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("userid", uid);
            }
            String token = AppInfoProvider.getInstance(context).getToken();
            if (!TextUtils.isEmpty(token)) {
                jsonObject.put("token", token);
            }
            // Global entries go in before per-call extras, so a key present in both ends up with
            // the per-call value, because JSONObject.put replaces earlier values.
            putGlobalParams(jsonObject);
            putExtras(jsonObject, extraParams);
            return Encoder.encode(jsonObject.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure, including one from the id lookups, produces the literal text "null",
            // and buildRequest still attaches it as the header value.
            return "null";
        }
    }

    /**
     * A JSONException on one entry is printed and the remaining keys are still copied. Keys must
     * be Strings; any other key type throws ClassCastException out to the caller's catch.
     */
    private static void putExtras(JSONObject jsonObject, Map extras) {
        if (extras != null && extras.size() > 0) {
            Set keySet = extras.keySet();
            for (String key : (Set<String>) keySet) {
                try {
                    jsonObject.put(key, extras.get(key));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private static void putGlobalParams(JSONObject jsonObject) {
        if (extraParams != null && extraParams.size() > 0) {
            for (Object key : extraParams.keySet()) {
                try {
                    jsonObject.put((String) key, extraParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For a base of 4 the result is 3.14 × (4 + 16) = 62.8. The context argument is not used.
     */
    public static double getZt(Context context) {
        return 3.14d * (DeviceInfo.getZtBase() + 16.0f);
    }

    public static ApiRequest createRequest(Context context, String url) {
        return createTokenRequest(context, url, AuthType.TOKEN);
    }

    public static ApiRequest createTokenRequest(Context context, String url,
                                                AuthType authType) {
        return buildRequest(context, url, authType, false, "brf", null);
    }

    public static ApiRequest buildRequest(Context context, String url,
                                          AuthType authType, boolean isPosBug, String br,
                                          Map params) {
        ApiRequest request = new ApiRequest(url);
        // Resets a static flag on every build; ResponseParser keeps the raw response body only
        // while this flag is true.
        HttpRequest.DEBUG = false;
        request.setBody(new PlainBodyBuilder());
        request.setParser(new ResponseParser());
        request.withContentType("application/json");
        request.withAccept("application/json");
        request.withAcceptEncoding("gzip");
        // A null type falls back to the configured default. If that is null too, neither branch
        // matches and the request carries no auth header.
        authType = authType == null ? ApiConfig.getDefaultAuth() : authType;
        if (authType == AuthType.TOKEN) {
            request.withHeader(Encoder.decode("WC1Qb3dlci1CeQ==", "utf8"),
                    buildParams(context, isPosBug, br, params));
        } else if (authType == AuthType.BASE_IF) {
            request.withHeader(Encoder.decode("QmFzaWMtSW5mbw==", "utf8"),
                    buildBasicInfo(context, params));
        }
        return request;
    }



    /**
     * Targets the base URL with token auth and lets the caller choose whether the hb and br fields
     * are added.
     */
    public static ApiRequest createUrlRequest(Context context,
                                              boolean isPosBug, String br) {
        return buildRequest(context, ApiConfig.getBaseUrl(), AuthType.TOKEN,
                isPosBug, br, null);
    }

    public static long getIntervalTime(Context context) {
        return AppInfoProvider.getInstance(context).getIntervalTime();
    }

    public static long getLiValue(Context context) {
        return AppInfoProvider.getInstance(context).getLiValue();
    }

    public static String getSessionKey(Context context) {
        return AppInfoProvider.getInstance(context).getSessionKey();
    }

    public static String buildParams(Context context,
                                     boolean isPosBug, String br, Map params) {
        try {
            String gaid;
            String[] idinfo = SecurityUtil.getIdInfo(context);
            // This single test drives two choices. When idinfo[0] is empty, gaid comes from
            // DeviceInfo and ss from the stored session key; otherwise both come from idinfo, from
            // slot 0 and slot 1.
            boolean isEmpty = TextUtils.isEmpty(idinfo[0]);
            if (isEmpty) {
                gaid = DeviceInfo.getGaid(context);
            } else {
                gaid = idinfo[0];
            }
            JSONObject jsonObject = new JSONObject();
            String ui = DeviceInfo.getUid(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", ui);
            jsonObject.put("hl", Locale.getDefault().toString());
            jsonObject.put("cn", ChannelUtil.getChannel(context));
            jsonObject.put("cv", DeviceInfo.getVersionCode(context));
            jsonObject.put("ad",
                    TextUtils.isEmpty(gaid) ? DeviceInfo.getAdid(context) : "");
            jsonObject.put("gd", gaid);
            jsonObject.put("nt", DeviceInfo.getNetworkType(context));
            jsonObject.put("it", getIntervalTime(context));
            jsonObject.put("li", getLiValue(context));
            jsonObject.put("hf", SecurityUtil.isHfEnabled(context) ? 1 : 0);
            jsonObject.put("iv", AppInfoProvider.getInstance(context).getIv());
            jsonObject.put("sm", DeviceInfo.getSm(context));
            jsonObject.put("zt", getZt(context));
            String userId = AppInfoProvider.getInstance(context).getUserId();
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userid", userId);
            }
            String token = AppInfoProvider.getInstance(context).getToken();
            if (!TextUtils.isEmpty(token)) {
                jsonObject.put("token", token);
            }
            // Added only when isPosBug is set: br "brf" gives hb false and br "", while br "x"
            // gives hb true and br "x". createTokenRequest passes false, so its payload has
            // neither field.
            if (isPosBug) {
                jsonObject.put("hb", !"brf".equals(br));
                jsonObject.put("br", "brf".equals(br) ? "" : br);
            }
            // rs and ss are always present and set to "" when no value exists, unlike userid and
            // token, which are left out when empty.
            String rs = InstallSource.getInstallSource(context);
            if (!TextUtils.isEmpty(rs)) {
                jsonObject.put("rs", rs);
            } else {
                jsonObject.put("rs", "");
            }
            String ss;
            if (isEmpty) {
                ss = getSessionKey(context);
            } else {
                ss = idinfo[1];
            }
            if (!TextUtils.isEmpty(ss)) {
                jsonObject.put("ss", ss);
            } else {
                jsonObject.put("ss", "");
            }
            putGlobalParams(jsonObject);
            putExtras(jsonObject, params);
            // The JSON text is transformed, encrypted with parameter 15, and its bytes are then
            // encoded. EncodedBodyBuilder applies the same first two steps to request bodies.
            return Encoder.encode(StringCipher.encrypt(
                    SecurityUtil.transform(jsonObject.toString()), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();

            return "null";
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
