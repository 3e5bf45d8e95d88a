/*
 * Receives Firebase Cloud Messaging data messages and keeps device identifiers in static fields.
 * onMessageReceived splits payloads into two kinds. A payload with a "default" key is an
 * operations push, which is only logged as a type 4 show. Any other payload goes to
 * showNotification when the game is not running and notifications are on; it decodes the "custom"
 * value, parses it as JSON, logs the show and posts a notification whose tap broadcasts the module
 * to NotificationClickReceiver. The static getters refresh and return the country, device ID and
 * token, falling back to placeholder strings.
 */
package com.misaza.strategy.army.notification;

import json.JsonObject;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.misaza.strategy.army.R;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.misaza.strategy.army.analytics.FirebaseAnalyticsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import codec.Encoder;
import device.DeviceInfo;

import java.util.Map;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the last known token; it stays "NoToken" until the listener in fetchFcmToken stores a
     * non-empty result, and is reset to it when the task fails.
     */
    public static String fcmToken = "NoToken";

    public static String countryCode = "US";
    public static String deviceId = "NoDeviceID";

    /**
     * These keys are shared with NotificationClickReceiver, which reads the module extra back
     * under moduleKey.
     */
    public static String customKey = "custom";
    public static String moduleKey = "module";
    public static String titleKey = "title";
    public static String messageKey = "message";
    public static String defaultKey = "default";
    public static String timeKey = "Time";
    public static String eventTypeKey = "EventType";

    /**
     * Reads the SIM country ISO in upper case, stores it in countryCode and returns it; an empty
     * ISO, or no TelephonyManager, gives "US".
     */
    public static String getCountryCode(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = "";
        if (tm != null) {
            simCountry = tm.getSimCountryIso().toUpperCase();
        }
        countryCode = simCountry;
        if(TextUtils.isEmpty(countryCode)){
            countryCode = "US";
        }

        return countryCode;
    }

    // Named with _2 as getUserId_2 is: from API 34 on, Context has an instance getDeviceId().
    public static String getDeviceId_2(){
        // The context passed is the static activity reference from UnityPlayerActivity, not an
        // argument.
        deviceId = DeviceInfo.getId(UnityPlayerActivity.sPlayerActivity);
        if(TextUtils.isEmpty(deviceId)){
            deviceId = "NoDeviceID";
        }
        return deviceId;
    }

    /**
     * Starts an asynchronous token request and returns fcmToken at once, so the returned value is
     * whatever an earlier completion stored; the listener updates the field later.
     */
    public static String fetchFcmToken() {

        // When the callback is complete, get a token for this device
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    fcmToken = "NoToken";
                    return;
                }

                // Get the token
                if (task.getResult() != null){
                    fcmToken = task.getResult();
                }

                if(TextUtils.isEmpty(fcmToken)){
                    fcmToken = "NoToken";
                }
            }
        });

        return fcmToken;
    }

    /**
     * Nothing is posted when the custom value is empty, when the decoded JSON has no module, or
     * when any step throws, since every exception is swallowed.
     */
    private void showNotification(Map data) {
        try {
            String custom = (String)data.get(customKey);
            if(TextUtils.isEmpty(custom)){
                return;
            }

            custom = Encoder.decode(custom, "utf8");

            JsonObject jsonObject = new JsonObject(custom);

            // The module is read with getString, while the title and message use optString with
            // string resources as fallbacks.
            if(TextUtils.isEmpty(jsonObject.getString(moduleKey))){
                return;
            }

            Intent intent = new Intent(this, NotificationClickReceiver.class);
            intent.putExtra(moduleKey,jsonObject.getString(moduleKey));

            // 统计显示
            String moduleStr = jsonObject.getString(moduleKey);
            // Only modules 1, 2 and 3 produce a log event, but a notification with any other
            // non-empty module is still posted.
            logNotificationShown(moduleStr, null, null);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent
            // whose extras are replaced by the latest module.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The notification title string resource doubles as the channel ID, and the same ID is
            // registered below on Android O and later before notifying.
            String channelId = getString(R.string.notification_title);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(jsonObject.optString(titleKey, getString(R.string.notification_title)))
                    .setContentText(jsonObject.optString(messageKey, getString(R.string.notification_message)))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId ,"Cloud Message Notification", NotificationManager.IMPORTANCE_DEFAULT));
            }

            // The fixed ID 200 makes each new push replace the previous one instead of stacking.
            notificationManager.notify(200, notificationBuilder.build());
        } catch (Exception ignored) {}
    }

    /**
     * Maps a type to an ext value of the form 1@type and sends it as ntf_show; type 4 also appends
     * the timestamp and event type, so ts "123" with event "A" gives "1@4@123@A". Unknown types
     * return without logging.
     */
    public void logNotificationShown(String notificationType, String ts, String eventType){
        Bundle logData = new Bundle();

        switch (notificationType){
            case "1":
                logData.putString("ext", "1@1");
                break;
            case "2":
                logData.putString("ext", "1@2");
                break;
            case "3":
                logData.putString("ext", "1@3");
                break;
            case "4": // 运营的，1@4@ts@eventType
                logData.putString("ext", String.format("1@4@%s@%s", ts, eventType));
                break;
            default:
                return;
        }

        // The result of getInstance is discarded; the event itself goes through the static
        // sendEvent.
        FirebaseAnalyticsHelper.getInstance(this);

        FirebaseAnalyticsHelper.sendEvent("ntf_show", logData);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            // 检查是否是运营的
            if(remoteMessage.getData().containsKey(defaultKey)){
                // A payload with the default key is only logged and never posted; on a JSON error
                // the exception is swallowed and the method still returns here.
                String operationData = remoteMessage.getData().get(defaultKey);
                if(TextUtils.isEmpty(operationData)){
                    return ;
                }

                try {
                    JsonObject jsonObject = new JsonObject(operationData);

                    // 统计显示
                    String timeStr = jsonObject.optString(timeKey, "None");
                    String typeStr = jsonObject.optString(eventTypeKey, "None");

                    logNotificationShown("4", timeStr, typeStr);

                } catch (Exception ignored) {
                }

                return;
            }

            // Other payloads are posted only while the game is not running and
            // UserNotificationManager reports notifications on; otherwise they are dropped.
            if (!UnityPlayerActivity.mIsRunning && UserNotificationManager.isNotificationOn()) {
                showNotification(remoteMessage.getData());
            }
        }
    }


}
