/*
 * Sends analytics events to a server over HTTP, one at a time or as throttled batches. log routes
 * a record by its type: type 1 is sent as a GET to the base-log endpoint, type 0 is wrapped in a
 * one-item list and posted. dispatch posts a whole list only once the throttle window stored in
 * the "self_analytics" preferences has passed, and postEvents updates that window from the
 * server's reply. Every request carries the Basic-Info header built by DeviceInfoUtil, and all
 * network calls run synchronously on the calling thread.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDispatcher {
    private String appId;
    private String baseUrl;
    private String channel;
    private final Context appContext;

    public EventDispatcher(Context context,String appId,String baseUrl,String channel){
        // The application context is kept instead of the given one, so holding it does not tie the
        // dispatcher to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.channel = channel;
    }

    private String buildEventPayload(List<EventRecord> evList) {
        try {
            JSONArray ecArray = new JSONArray();
            for (int i = 0; i < evList.size(); i++) {
                EventRecord record = evList.get(i);
                // Null records and those with an empty category are skipped, so a list of only
                // such records still yields {"data":[]}.
                if (record == null || TextUtils.isEmpty(record.category)) {
                    continue;
                }
                JSONObject jLog = new JSONObject();
                jLog.put("ec", record.category);
                jLog.put("ea", record.action);
                jLog.put("el", record.label);
                jLog.put("ts", record.timestamp);
                ecArray.put(jLog);
            }
            JSONObject postObj = new JSONObject();
            postObj.put("data", ecArray);
            JSONArray tags = AnalyticsConfig.tags;
            // tags are added only when AnalyticsConfig.tags holds at least one entry.
            if (tags != null && tags.length() > 0) {
                postObj.put("tags", tags);
            }
            return postObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error while building gives null.
        return null;
    }

    private void sendBaseLog(EventRecord logObj) {
        HttpURLConnection httpConnection = null;
        try {
            // The category is URL-encoded as UTF-8 for the type parameter; appId is inserted as it
            // is.
            URL url = new URL(baseUrl + "/log/base?appid=" + appId + "&type=" + URLEncoder.encode(logObj.category, "UTF-8"));
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setReadTimeout(15000);
            httpConnection.setConnectTimeout(15000);
            httpConnection.setUseCaches(false);
            httpConnection.setRequestMethod("GET");
            httpConnection.addRequestProperty("Basic-Info", DeviceInfoUtil.buildBasicInfo(appContext, channel));
            httpConnection.connect();
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpConnection.getInputStream();
                if (inputStream != null) {
                    // The body is read and discarded; only the request itself matters here.
                    DeviceInfoUtil.readStream(inputStream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(httpConnection!=null){
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Returns true only for HTTP 200 with a JSON body whose code is 0; any other reply or any
     * exception returns false, and the finally block always closes the connection.
     */
    private boolean postEvents(List<EventRecord> evList, SharedPreferences logSp,boolean isSingle) {
        if (evList == null || evList.size() == 0) {
            return false;
        }
        boolean ret = false;
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL(baseUrl + "/log/event?appid=" + appId);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setReadTimeout(30000);
            httpConnection.setConnectTimeout(30000);
            httpConnection.setDoOutput(true);
            httpConnection.setRequestMethod("POST");
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpConnection.addRequestProperty("Basic-Info", DeviceInfoUtil.buildBasicInfo(appContext, channel));
            OutputStreamWriter osw = new OutputStreamWriter(httpConnection.getOutputStream());
            osw.write(buildEventPayload(evList));
            osw.flush();
            osw.close();
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String retString = DeviceInfoUtil.readStream(httpConnection.getInputStream());
                JSONObject retObj = new JSONObject(retString);
                int code = retObj.optInt("code",-1);
                if (code == 0) {
                    // The server gives the interval in seconds and it is stored in milliseconds,
                    // capped at one day: 90000 s becomes 90,000,000 ms, above 86,400,000, so the
                    // cap is stored; a missing interval stores 0.
                    long interval = retObj.optLong("interval") * 1000L;
                    SharedPreferences.Editor logEdit = logSp.edit();
                    logEdit.putLong("dispatch_interval", interval < 24 * 3600 * 1000 ? interval : 24 * 3600 * 1000);
                    // Only batch sends stamp dispatch_lastime, so single events never delay the
                    // next dispatch.
                    if(!isSingle) {
                        logEdit.putLong("dispatch_lastime", System.currentTimeMillis());
                    }
                    logEdit.commit();
                    ret = true;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return ret;
    }

    private void sendSingleEvent(EventRecord logObj) {
        List<EventRecord> evList = new ArrayList<EventRecord>();
        evList.add(logObj);
        SharedPreferences logSp = appContext.getSharedPreferences("self_analytics", Context.MODE_PRIVATE);
        // The single send goes through postEvents, so its reply can still change
        // dispatch_interval; the result is ignored.
        postEvents(evList, logSp,true);
    }

    public boolean dispatch(List<EventRecord> evList) {
        if (evList == null) {
            return false;
        }
        SharedPreferences logSp = appContext.getSharedPreferences("self_analytics", Context.MODE_PRIVATE);
        long lastTime = logSp.getLong("dispatch_lastime", 0);
        long interval = logSp.getLong("dispatch_interval", 1000);
        // With defaults of 0 and 1000 ms the first call always proceeds; afterwards a call within
        // the stored interval since the last batch returns false without sending.
        if ((System.currentTimeMillis() - lastTime) <= interval) {
            return false;
        }
        return postEvents(evList, logSp,false);
    }

    public void log(EventRecord log) {
        if (log == null) {
            return;
        }
        // type 1 goes to the base-info endpoint, type 0 is posted as a single event
        int type = log.type;
        // Any type other than 0 or 1 is dropped without sending.
        if (type == 1) {
            sendBaseLog(log);
        } else if (type == 0) {
            sendSingleEvent(log);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only for an active network that reports itself connected.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }
}
