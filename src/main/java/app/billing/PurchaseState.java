/*
 * Holds the current purchase status, token and orderId for one flow; update replaces all three
 * together, and reset returns to None with empty strings.
 */
package app.billing;

import common.SKUUtil;

import android.text.TextUtils;

/**
 * 订单状态的轻量缓存，保存当前状态、token 与 orderId。
 */
public class PurchaseState {

    /** 订单 token。 */
    private String token = "";

    /** 订单号。 */
    private String orderId = "";

    /** 当前状态。 */
    private PurchaseStatus status = PurchaseStatus.None;

    public void reset() {
        token = "";
        orderId = "";
        status = PurchaseStatus.None;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * 处于支付状态且持有 token 时返回 true。
     */
    public boolean hasPurchase() {
        // A Purchase status set with an empty token still reads as no purchase.
        return status == PurchaseStatus.Purchase && !TextUtils.isEmpty(token);
    }

    /**
     * token 为空、处于订阅恢复状态且 sku 为订阅商品时返回 true。
     */
    public boolean canRestore(String sku) {
        // Requires an empty token, so a restore applies only before any token has been recorded.
        return TextUtils.isEmpty(token) &&
                status == PurchaseStatus.RestoreSubscription &&
                SKUUtil.isSubscription(sku);
    }

    public boolean matchesToken(String token) {
        // Fails whenever hasPurchase is false, even if the tokens are equal.
        return hasPurchase() && TextUtils.equals(token, this.token);
    }

    public void setStatus(PurchaseStatus status, String token) {
        // Clears orderId, since it passes an empty one to update.
        update(status, token, "");
    }

    /**
     * 同时更新状态、token 和 orderId。
     */
    public void update(PurchaseStatus status, String token, String orderId) {
        this.token = token;
        this.orderId = orderId;
        this.status = status;
    }
}
