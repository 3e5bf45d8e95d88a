/*
 * Names the four states PurchaseState can hold, None being the initial one.
 */
package app.billing;

public enum PurchaseStatus {
    /** 当前没有支付/恢复状态。 */
    None,
    /** 支付状态。 */
    Purchase,
    /** 订阅恢复状态。 */
    RestoreSubscription,
    ReverifyUnconsume
}
