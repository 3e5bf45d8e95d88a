/*
 * Keeps an in-memory map from customId to a pending order (sku, token, orderId) and mirrors it to
 * a private SharedPreferences file as one JSON object keyed by customId. The constructor loads
 * that JSON once and keeps only records whose four fields are all non-empty. save and
 * removeByOrderInfo change the map and then rewrite the whole JSON through persistToDisk. Lookups
 * read the map directly and treat incomplete records as absent. save never replaces an existing
 * valid record for the same customId, so a record stays until removeByOrderInfo matches its
 * orderId or token.
 */
package app.billing;

import common.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地待恢复订单索引：按 customId 保存 sku/token/orderId，
 * 并持久化到 SharedPreferences。
 */
class PendingRestoreOrderStore {
    /**
     * Immutable record of one pending order; the fields are final and set only by the constructor.
     */
    static final class PendingOrder {
        final String customId;
        final String sku;
        final String token;
        final String orderId;

        PendingOrder(String customId, String sku, String token, String orderId) {
            this.customId = customId;
            this.sku = sku;
            this.token = token;
            this.orderId = orderId;
        }
        // 从 JSON 反序列化
        static PendingOrder fromJson(JSONObject object) {
            // A null object yields null; missing keys become empty strings through optString,
            // which isValid then rejects, so loadFromDisk drops such entries.
            if (object == null) return null;
            String customId = object.optString("customId");
            String sku = object.optString("sku");
            String token = object.optString("token");
            String orderId = object.optString("orderId");
            PendingOrder order = new PendingOrder(customId, sku, token, orderId);
            return order;
        }

        /**
         * Compares all four fields with TextUtils.equals, so two nulls count as equal; save uses
         * it only to choose which skip message to log.
         */
        boolean matches(String customId, String sku, String token, String orderId) {
            return TextUtils.equals(this.customId, customId)
                    && TextUtils.equals(this.sku, sku)
                    && TextUtils.equals(this.token, token)
                    && TextUtils.equals(this.orderId, orderId);
        }

        /**
         * A record counts only when every field is non-empty; e.g. an order with an empty token is
         * ignored by save, loadFromDisk and every lookup.
         */
        boolean isValid() {
            return !TextUtils.isEmpty(customId)
                    && !TextUtils.isEmpty(sku)
                    && !TextUtils.isEmpty(token)
                    && !TextUtils.isEmpty(orderId);
        }

        /**
         * Writes the same four keys that fromJson reads, so records round-trip through the stored
         * string.
         */
        JSONObject toJson() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("customId", customId);
            object.put("sku", sku);
            object.put("token", token);
            object.put("orderId", orderId);
            return object;
        }
    }

    private final SharedPreferences prefs;
    /**
     * Raw-typed map, so every read casts values to PendingOrder; keys are customId strings.
     */
    private final ConcurrentHashMap orders = new ConcurrentHashMap<>();

    PendingRestoreOrderStore(Context context) {
        // Uses the application context so the store does not keep the caller's context alive.
        this.prefs = context.getApplicationContext().getSharedPreferences("ym_pay_pending_restore_orders", Context.MODE_PRIVATE);
        loadFromDisk();
    }

    private void loadFromDisk() {
        // Clears first so the map reflects only what is on disk.
        orders.clear();
        String content = prefs.getString("orders", "");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(content);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String customId = keys.next();
                // The map key comes from the JSON key, not from the record's own customId field;
                // optJSONObject returns null for non-object values, which fromJson passes through
                // as null.
                PendingOrder order = PendingOrder.fromJson(root.optJSONObject(customId));
                if (order != null && order.isValid()) {
                    orders.put(customId, order);
                    Logger.log("PendingRestoreOrderStore loadFromDisk customId:" + customId);
                }
            }
        } catch (JSONException e) {
            Logger.log("PendingRestoreOrderStore loadFromDisk error:" + e.getMessage());
        }
        Logger.log("PendingRestoreOrderStore loadFromDisk count:" + orders.size());

    }

    /**
     * Rebuilds the whole JSON from the current map each time and overwrites the "orders" string; a
     * record that fails to serialize is logged and left out.
     */
    private void persistToDisk() {
        JSONObject root = new JSONObject();
        Iterator iterator = orders.entrySet().iterator();
        Map.Entry entry = null;
        while (iterator.hasNext()) {
            entry = (Map.Entry)iterator.next();
            try {
                root.put((String)entry.getKey(), ((PendingOrder)entry.getValue()).toJson());
            } catch (JSONException error) {
                Logger.log("PendingRestoreOrderStore persistToDisk error:" + error.getMessage());
            }
        }
        // apply() writes asynchronously, so the file can briefly lag behind the map.
        prefs.edit().putString("orders", root.toString()).apply();
    }

    public boolean hasPending(String customId) {
        if (TextUtils.isEmpty(customId)) {
            return false;
        }
        // Returns false both for unknown ids and for incomplete records.
        PendingOrder order = (PendingOrder)orders.get(customId);
        return order != null && order.isValid();
    }

    public PendingOrder getPending(String customId) {
        if (TextUtils.isEmpty(customId)) {
            return null;
        }
        PendingOrder order = (PendingOrder)orders.get(customId);
        return order != null && order.isValid() ? order : null;
    }

    /**
     * Linear scan over all values that returns the first valid record whose orderId equals the
     * argument, in map iteration order, so with duplicates which one wins is not fixed.
     */
    public PendingOrder findByOrderId(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        Iterator iterator = orders.values().iterator();
        PendingOrder order = null;
        while (iterator.hasNext()) {
            order = (PendingOrder)iterator.next();
            if (TextUtils.equals(order.orderId, orderId) && order.isValid()) {
                return order;
            }
        }
        return null;
    }

    /**
     * Removes at most one record: the first whose orderId equals orderId, or whose token equals a
     * non-empty token. Stored orderIds are non-empty, so with a null or empty orderId only the
     * token can match. Synchronized with save so the scan, removal and rewrite do not interleave
     * with another writer.
     */
    public synchronized void removeByOrderInfo(String token, String orderId) {
        // 按 token 或orderId定位对应的记录，并删除
        Iterator iterator = orders.entrySet().iterator();
        String customId = null;
        Map.Entry<String, PendingOrder> entry = null;
        PendingOrder order = null;
        while (iterator.hasNext()) {
            entry = (Map.Entry<String, PendingOrder>) iterator.next();
            order = entry.getValue();
            if (TextUtils.equals(order.orderId, orderId) || (!TextUtils.isEmpty(token) && TextUtils.equals(order.token, token))) {
                customId = entry.getKey();
                break;
            }
        }
        // Nothing is persisted when no record matched.
        if (!TextUtils.isEmpty(customId)) {
            Logger.log("removeByOrderInfo remove token:" + token + " orderId:" + orderId + " customId:" + customId);
            orders.remove(customId);
            persistToDisk();
        } else {
            Logger.log("removeByOrderInfo customId == null token:" + token + " orderId:" + orderId);
        }
    }
    // 持久化当前支付订单信息
    public synchronized void save(String customId, String sku, String token, String orderId) {
        // A null customId throws here, since ConcurrentHashMap rejects null keys.
        PendingOrder existingOrder = (PendingOrder)this.orders.get(customId);
        // First record wins: a valid record for this customId blocks any new one, even one with a
        // different orderId, until it is removed.
        if (existingOrder != null && existingOrder.isValid()) {
            if (existingOrder.matches(customId, sku, token, orderId)) {
                Logger.log("PendingRestoreOrderStore save skip duplicate customId:" + customId + " orderId:" + orderId);
            } else {
                Logger.log("PendingRestoreOrderStore save skip existing customId:" + customId + " localOrderId:" + existingOrder.orderId + " newOrderId:" + orderId);
            }

        } else {
            PendingOrder order = new PendingOrder(customId, sku, token, orderId);
            // Incomplete records are logged and not stored, so the map keeps the isValid
            // invariant.
            if (!order.isValid()) {
                Logger.log("PendingRestoreOrderStore save skip invalid record customId:" + customId + " sku:" + sku + " orderId:" + orderId);
            } else {
                Logger.log("PendingRestoreOrderStore save customId:" + customId + " sku:" + sku + " orderId:" + orderId + " token:" + token);
                this.orders.put(customId, order);
                this.persistToDisk();
            }
        }
    }
}
