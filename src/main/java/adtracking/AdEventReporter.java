package adtracking;

import json.JsonArray;
import json.JsonObject;

import eventbus.EventBus;

import event.AdClickEvent;
import task.NetworkTask;
import analytics.AnalyticsLogger;
import util.TimeUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 广告事件埋点上报工具类。
 * <p>
 * 该类负责发起广告事件的上报，曝光和点击同时记录统计事件。
 */
public abstract class AdEventReporter {

    /**
     * 上报广告事件（简化版，stl 为 0）。
     *
     * @param context   上下文
     * @param network   广告平台名称
     * @param logType   事件类型（imp=曝光, clk=点击）
     * @param key       广告 key
     * @param place     广告位 ID
     * @param trackingUrl tk 字段的值
     */
    public static void reportAd(Context context, String network, String logType, String key, int place, String trackingUrl) {
        // 调用带 stl 参数的方法，stl 使用 0
        reportAdWithLevel(context, network, logType, key, place, trackingUrl, 0);
    }

    /**
     * 上报广告事件（stl 为 0）。
     *
     * @param context   上下文
     * @param network   广告平台名称
     * @param logType   事件类型（imp=曝光, clk=点击）
     * @param key       广告 key
     * @param place     广告位 ID
     * @param adType    未使用
     * @param trackingUrl tk 字段的值
     */
    public static void reportAd(Context context, String network, String logType, String key, int place, int adType, String trackingUrl) {
        // adType is passed through, but reportAdDetailed never reads it, so any value gives the
        // same report.
        reportAdDetailed(context, network, logType, key, place, adType, trackingUrl, 0);
    }

    /**
     * 构建统计事件参数。
     *
     * @param network 广告平台名称
     * @param logType 事件类型（imp=曝光, clk=点击）
     * @param key     广告 key
     * @param place   广告位 ID
     * @return 事件参数 Bundle
     */
    private static Bundle buildBundle(String network, String logType, String key, int place) {
        // Only imp and clk events reach this method, so logType here is always one of those two.
        Bundle bundle = new Bundle();
        bundle.putString("network", network);
        bundle.putString("logType", logType);
        bundle.putString("key", key);
        bundle.putInt("place", place);
        // The currency is fixed to USD whatever the network or place.
        bundle.putString("currency", "USD");  // 货币单位
        return bundle;
    }

    /**
     * 根据事件类型返回统计事件名。
     *
     * @param logType imp 表示曝光，clk 表示点击
     * @return 统计事件名，其他类型返回空字符串
     */
    private static String eventName(String logType) {
        // TextUtils.equals accepts null, so a null logType falls through to the empty name and
        // does not throw.
        if (TextUtils.equals(logType, "imp")) {
            return "m_ad_impression";    // 广告曝光
        } else if (TextUtils.equals(logType, "clk")) {
            return "m_ad_click";         // 广告点击
        }
        // This is never returned in practice, because the only caller checks for imp or clk first.
        return "";
    }

    /**
     * 上报广告事件（指定 stl 字段）。
     *
     * @param context     上下文
     * @param network     广告平台名称
     * @param logType     事件类型（imp=曝光, clk=点击）
     * @param key         广告 key
     * @param place       广告位 ID
     * @param trackingUrl tk 字段的值
     * @param interval    stl 字段的值
     */
    public static void reportAdWithLevel(Context context, String network, String logType, String key, int place, String trackingUrl, int interval) {
        // 调用完整版方法，adType 使用 place 的值
        reportAdDetailed(context, network, logType, key, place, place, trackingUrl, interval);
    }

    /**
     * 上报广告事件（完整版）。
     *
     * @param context     上下文
     * @param network     广告平台名称
     * @param logType     事件类型（imp=曝光, clk=点击）
     * @param key         广告 key
     * @param place       广告位 ID
     * @param adType      未使用
     * @param trackingUrl tk 字段的值
     * @param interval    stl 字段的值
     */
    public static void reportAdDetailed(Context context, String network, String logType, String key, int place, int adType, String trackingUrl, int interval) {
        // One event is wrapped as the single element of the data array, so the request holds
        // {"data":[{...}]}.
        JsonArray dataArray = new JsonArray();
        JsonObject dataObj = new JsonObject();
        JsonObject request = new JsonObject();

        try {
            dataObj.put("nt", network);   // 广告平台
            dataObj.put("lg", logType);    // 事件类型
            dataObj.put("k", key);
            dataObj.putInt("st", place);        // 广告位
            // 判断上报地址协议：如果是 http/https 则 at=2，否则 at=1
            dataObj.putInt("at", trackingUrl.startsWith("http") || trackingUrl.startsWith("https") ? 2 : 1);
            dataObj.put("tk", trackingUrl);
            // The timestamp is taken when the report is built, not when the worker thread sends
            // it.
            dataObj.put("lt", TimeUtil.getTime());
            dataObj.putInt("stl", interval);
            // bd is always 0 on every path through this class.
            dataObj.putInt("bd", 0);

            dataArray.add(dataObj);
            request.put("data", dataArray);

            // 在工作线程中上报
            Thread reportThread = new Thread() {
                @Override
                public void run() {
                    new NetworkTask(context, request).execute();
                }
            };
            // Sending starts before the analytics logging. A failure later in this method does not
            // stop the send, and exceptions on the worker thread are not caught here.
            reportThread.start();

            // 记录广告曝光/点击统计事件
            if (TextUtils.equals(logType, "imp") || TextUtils.equals(logType, "clk")) {
                Bundle params = buildBundle(network, logType, key, place);
                AnalyticsLogger.getInstance().logEvent(eventName(logType), params);
                
                // 广告点击时发送点击事件
                if (TextUtils.equals(logType, "clk")) {
                    // The event carries place, which is the only value subscribers receive.
                    EventBus.getDefault().post(new AdClickEvent(place));
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }
}
