/*
 * Sends game events to Firebase Analytics from static methods that share one FirebaseAnalytics
 * handle. getInstance must run once with a Context before any send call; until then
 * mFirebaseAnalytics is null and every sender except the addExtraParams path does nothing.
 * sendEvent with a JSON string goes through formatBundle, which turns the JSON's fields into
 * Bundle entries and then calls addExtraParams, which sets the analytics user id.
 */
package com.misaza.strategy.army.analytics;

import json.ReportException;
import json.JsonObject;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.misaza.strategy.army.UnityPlayerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    private Context mContext;
    /**
     * Static and set only by the constructor, so it is shared by all the static senders once
     * getInstance has run.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseAnalyticsHelper sInstance = null;

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Leaves the bundle's contents unchanged and only sets the Firebase user id, skipping a null
     * or empty id; it needs getInstance to have run first.
     */
    public static void addExtraParams(Bundle bundle) {
        if (bundle != null) {
            String userId = UnityPlayerActivity.getUserId_2();
            if (!TextUtils.isEmpty(userId)) {
                mFirebaseAnalytics.setUserId(userId);
            }
        }
    }

    private static Bundle formatBundle(String eventName, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // JSON object
                JsonObject jsonObject = new JsonObject(value);

                Iterator keys = jsonObject.keys();
                Bundle bundle = new Bundle();
                double result;
                String key;
                while (keys.hasNext()) {
                    key = (String) keys.next();
                    // Starts at -1 so that a negative result marks "not stored as a number": every
                    // key other than "value" falls through to the string branch.
                    result = -1.0f;
                    try {
                        if (TextUtils.equals("value", key)) {
                            result = jsonObject.getDouble(key);
                        }
                    } catch (Exception exception) {
                    }
                    // A "value" of 4.99 becomes int 4 for in_app_purchase events and double 4.99
                    // otherwise; a negative value, or one that getDouble rejects, is stored as its
                    // string form.
                    if (result >= 0) {
                        if (!TextUtils.isEmpty(eventName) &&  eventName.contains("in_app_purchase")) {
                            bundle.putInt(key, (int) result);
                        } else {
                            bundle.putDouble(key, result);
                        }
                    } else {
                        bundle.putString(key, jsonObject.get(key).toString());
                    }
                }
                addExtraParams(bundle);
                return bundle;
            } catch (ReportException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
        // An empty value or unparsable JSON gives null, so logEvent then records the event with no
        // parameters.
        return null;
    }

    /**
     * Later calls ignore their context; only the first one creates the Firebase handle.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public static void sendEvent(String eventName, String value) {
        if (mFirebaseAnalytics != null && !TextUtils.isEmpty(eventName)) {
            mFirebaseAnalytics.logEvent(eventName, formatBundle(eventName, value));
        }
    }

    public static void sendAdClickEvent(int adshowtype) {
        if (mFirebaseAnalytics != null) {
            String evtName = "";
            // Only show type 6 maps to an event name; any other type logs nothing.
            if (adshowtype == 6) {
                evtName = "shop_ad_click";
            }
            if (!TextUtils.isEmpty(evtName)) {
                mFirebaseAnalytics.logEvent(evtName, null);
            }
        }
    }

    @Keep
    public static void sendPurchaseSuccessEvent(String value) {
        if (mFirebaseAnalytics != null) {
            // The price is passed on as the given string, with the currency always set to USD.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            params.putString(FirebaseAnalytics.Param.PRICE, value);
            mFirebaseAnalytics.logEvent("purchase_verification", params);
        }
    }

    public static void sendEvent(String eventName, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            addExtraParams(bundle);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Unlike the two-argument overload, this does not call addExtraParams.
     */
    public static void sendEvent(String eventName, Bundle bundle, String userPropertyName, String userPropertyValue) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(userPropertyName, userPropertyValue);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }


}
