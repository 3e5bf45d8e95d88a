/*
 * Drives Google Play Billing for a Unity player. It connects a BillingClient, caches product
 * details and launches purchase flows, then sends results to Unity through IabCarrier and
 * UnitySendMessage and to a server through ServerReporter. A purchase goes from purchase to
 * launchPurchase, which uses cached details or an async details query, and on to
 * launchBillingFlow. Play answers in onPurchasesUpdated, which checks signatures and hands
 * purchased items to reportPurchases; that method saves a pending order and asks Unity to verify
 * or restore each one. Acknowledge or consume happens only in handlePurchase, reached when the
 * game calls onVerifySuccess, consumeByOrderId or handleNewPurchase. startConnection must run
 * first, because most work is posted through runOnUi, which drops it while no client exists.
 */
package app.billing;

import payment.SkuType;
import payment.ServerReporter;
import payment.SignatureVerifier;
import payment.Logger;

import app.bridge.EventBridge;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ym.android.pay.YmPay;
import ym.android.pay.YmPayConfig;
import ym.android.pay.unityInterface.IabCarrier;

/**
 * Acts as the purchase-updates listener and the connection listener handed over in
 * startConnection; as a details listener it only fills the product cache.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    // --- State ---
    private final Activity activity;
    /**
     * Created by startConnection and never set back to null here; runOnUi treats null as not yet
     * connected.
     */
    private BillingClient billingClient;

    /**
     * Set only when handlePurchase sees a non-consumable sku; nothing here clears it.
     */
    private boolean ready;
    /**
     * Holds the request the game registered; its matchesToken and canRestore answers decide
     * whether a purchase is sent to Unity for verification or restore, and whether it is recorded
     * as unconsumed.
     */
    private final PurchaseState tracker;
    /**
     * Store of pending orders keyed by custom id, written in reportPurchases and read by
     * restorePendingPurchase and consumeByOrderId.
     */
    private final PendingRestoreOrderStore pendingOrders;

    private final int errorCode = -100; // fallback error code
    /**
     * Product details keyed by product id, read before launching a flow or formatting a price.
     */
    private final ConcurrentHashMap productDetailsMap = new ConcurrentHashMap<String, ProductDetails>();
    /**
     * Order id to Purchase for purchases found at setup that still need a consume or acknowledge;
     * an entry leaves only when onConsumed or onAcknowledged gets OK.
     */
    private final ConcurrentHashMap unconsumedPurchases = new ConcurrentHashMap<String, Purchase>();

    public BillingManager(Activity activity) {
        this.subsChecked = false;
        this.activity = activity;
        tracker = new PurchaseState();
        pendingOrders = new PendingRestoreOrderStore(activity);
    }

    /**
     * Calls a public static method by class and method name through reflection, which lets this
     * class send messages to UnityPlayer.
     */
    public static void callStatic(String className, String funcName, Object[] parameters) {
        try {
            Class clazz = Class.forName(className);
            Class[] typeArgsClass = new Class[parameters.length];
            // Parameter types come from each argument's runtime class, so a null argument throws
            // inside the try, and the target must declare exactly those classes; three Strings
            // select UnitySendMessage(String, String, String).
            for (int i = parameters.length - 1; i >= 0; i--) {
                typeArgsClass[i] = parameters[i].getClass();
            }
            Method sendMessage = clazz.getMethod(funcName, typeArgsClass);
            // A static method ignores the receiver, so passing the Class object works.
            sendMessage.invoke(clazz, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isNullOrEmpty(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }

        return  false;
    }

    /**
     * Runs when Play answers an acknowledge request. The server gets the response code whenever a
     * sku is known. The order leaves unconsumedPurchases only on OK with a non-empty order id, so
     * after a failed acknowledge the purchase is still resent by reverifyUnconsumedPurchases, and
     * the empty id from handleNewPurchase changes nothing.
     */
    private void onAcknowledged(String sku, String orderId, BillingResult billingResult) {
        if (!TextUtils.isEmpty(sku)) {
            ServerReporter.reportAcknowledged(sku, orderId, billingResult.getResponseCode());
        }

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && !TextUtils.isEmpty(orderId)) {
            unconsumedPurchases.remove(orderId);
        }
    }

    private void acknowledgePurchase(String purchaseToken, String sku, String orderId) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();

        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                acknowledgePurchaseResponseResult -> this.onAcknowledged(sku, orderId, acknowledgePurchaseResponseResult));
    }

    /**
     * Consume counterpart of onAcknowledged, with the same reporting and map-removal rules;
     * outToken is not used.
     */
    private void onConsumed(String sku, String purchaseToken, String orderId, BillingResult billingResult, String outToken) {
        Logger.log("consumePurchaseAsync  ok sku:" + sku + " purchaseToken:" + purchaseToken);

        if (!TextUtils.isEmpty(sku)) {
            ServerReporter.reportConsumed(sku, orderId, billingResult.getResponseCode());
        }

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && !TextUtils.isEmpty(orderId)) {
            unconsumedPurchases.remove(orderId);
        }
    }

    /**
     * Sends an async consume for the token; sku and orderId travel to the callback only for
     * reporting and map removal.
     */
    private void consumePurchase(String purchaseToken, String sku, String orderId) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

        Logger.log("consumePurchaseAsync  sku:" + sku + " purchaseToken:" + purchaseToken);
        billingClient.consumeAsync(consumeParams, (billingResult, outToken) ->
                this.onConsumed(sku, purchaseToken, orderId, billingResult, outToken));
    }

    /**
     * Completes a price lookup started by fetchPrice. On OK it caches the returned details and, if
     * the sku is now cached, sends Unity's YmPay(Clone) object a RefreshPriceText message of
     * sku@price; sku gold priced $0.99 gives gold@$0.99. Any non-OK code is dropped, so Unity gets
     * no price.
     */
    private void onProductQueried(String sku, BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return;
        }

        List<ProductDetails> productDetailsList = logUnfetchedProducts(productDetailsResult);
        addProductDetails(productDetailsList);
        ProductDetails productDetails = getProductDetails(sku);
        if (productDetails != null && TextUtils.equals(productDetails.getProductId(), sku)) {
            final String priceText = getPriceText(sku, productDetails);
            callStatic("com.unity3d.player.UnityPlayer", "UnitySendMessage",
                    new Object[]{"YmPay(Clone)", "RefreshPriceText", sku + "@" + priceText});
        }
    }

    /**
     * Completes the details query made for a purchase whose details were not cached; a non-OK
     * result fails the payment with errorCode (-100) and does not retry.
     */
    private void onPurchaseQueried(String customId, String sku, BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Logger.log("onPurchasesUpdated error DEFAULT_ERROR_CODE 333");
            IabCarrier.notifyUnityPaymentFailure(errorCode);
            return;
        }
        List<ProductDetails> productDetailsList = logUnfetchedProducts(productDetailsResult);
        launchFromQuery(customId, sku, productDetailsList);
    }

    /**
     * Runs on the UI thread. Cached details start the flow at once; otherwise details are queried
     * first and onPurchaseQueried continues with the same customId.
     */
    private void launchPurchase(String sku, String customId) {
        ProductDetails productDetails = (ProductDetails) productDetailsMap.get(sku);

        if (productDetails != null) {
            launchBillingFlow(customId, productDetails);
        } else {
            queryDetails(sku, (billingResult, productDetailsResult) -> this.onPurchaseQueried(customId, sku, billingResult, productDetailsResult));
        }
    }

    /**
     * Builds a one-product query whose type, SUBS or INAPP, comes from SkuType.isSubscription; the
     * listener gets Play's answer asynchronously.
     */
    private void queryProductDetails(String sku, ProductDetailsResponseListener productDetailsResponseListener) {
        String skuType = SkuType.isSubscription(sku) ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;

        ArrayList productList = new ArrayList();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(skuType)
                .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
    }

    /**
     * Caches the returned details, then reads the sku back from the cache rather than from the
     * list, so details cached earlier win. It fails with errorCode when the list is empty or the
     * sku is in neither.
     */
    private void launchFromQuery(String customId, String sku, List<ProductDetails> productDetailsList) {
        if (isNullOrEmpty(productDetailsList)) {
            Logger.log("onPurchasesUpdated error DEFAULT_ERROR_CODE 444");
            IabCarrier.notifyUnityPaymentFailure(errorCode);
            return;
        }
        addProductDetails(productDetailsList);
        ProductDetails productDetails = getProductDetails(sku);
        if (productDetails != null) {
            launchBillingFlow(customId, productDetails);
        } else {
            Logger.log("onPurchasesUpdated error DEFAULT_ERROR_CODE 555");
            IabCarrier.notifyUnityPaymentFailure(errorCode);
        }
    }

    private void purchaseOnUiThread(String sku, String customId) {
        runOnUi(() -> launchPurchase(sku, customId));
    }

    /**
     * Logs only sub-response codes 1 and 2, with the meanings the messages give; any other value
     * is ignored.
     */
    private void logSubResponseCode(BillingResult billingResult) {
        int subResponseCode = billingResult.getOnPurchasesUpdatedSubResponseCode();
        if (subResponseCode == 1) {
            Logger.log("onPurchasesUpdated " + "subResponseCode: insufficient funds");
        } else if (subResponseCode == 2) {
            Logger.log("onPurchasesUpdated " + "subResponseCode: subscription offer ineligible");
        }
    }

    /**
     * Feeds owned in-app purchases back into onPurchasesUpdated, so they are signature-checked and
     * reported the same way as a fresh purchase; used when Play says the item is already owned.
     */
    private void queryInAppPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                onPurchasesUpdated(result, list);
            }
        });
    }

    /**
     * Runs after each successful setup. Both queries only record leftover purchases through
     * recordUnconsumed and send nothing to Unity; their callbacks arrive independently, and a
     * non-OK result from either is skipped.
     */
    private void queryAllPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                recordUnconsumed(list);
            }
        });

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                recordUnconsumed(list);
            }
        });
    }

    private void setReady() {
        ready = true;
    }

    /**
     * Stores the order under the purchase's custom id so it can be found later; with no custom id
     * from Play or the tracker there is no key, and nothing is saved.
     */
    private void savePendingOrder(Purchase purchase, String sku, String purchaseToken, String orderId) {
        final String customId = getCustomId(purchase, sku);
        if (TextUtils.isEmpty(customId)) {
            Logger.log("savePendingRestoreOrder skip empty customId sku:" + sku + " orderId:" + orderId);
            return;
        }
        pendingOrders.save(customId, sku, purchaseToken, orderId);
    }

    /**
     * Adds purchases to unconsumedPurchases keyed by order id; a purchase with no product is
     * skipped, and a repeated order id overwrites the earlier entry.
     */
    private void recordUnconsumed(final List<Purchase> purchaseList) {
        if (isNullOrEmpty(purchaseList)) {
            return;
        }

        for (Purchase purchase : purchaseList) {
            String sku = getSku(purchase);
            if (TextUtils.isEmpty(sku)) {
                continue;
            }
            // Kept only when the tracker neither matches nor can restore the sku, and the purchase
            // is not an already acknowledged subscription. An unacknowledged consumable with no
            // matching request is kept, while an acknowledged subscription never is.
            if (!tracker.matchesToken(sku) && !tracker.canRestore(sku)
                    && (!SkuType.isSubscription(sku) || !purchase.isAcknowledged())) {

                Logger.log("onPurchasesUpdated " + "ok unConsumedPurchaseMap add to map" + " sku:" + sku + " orderId:" + purchase.getOrderId());
                unconsumedPurchases.put(purchase.getOrderId(), purchase);
            }
        }
    }

    /**
     * Checks the purchase JSON against its signature with the configured public key. A missing
     * config, or a key containing CONSTRUCT_YOUR, throws instead of returning false, which aborts
     * onPurchasesUpdated; an IOException from the verifier counts as invalid.
     */
    private boolean verifySignature(String originalJson, String signature) {
        //use your app's public key.
        YmPayConfig baseConfig = YmPay.getInstance().getBaseConfig();
        if (baseConfig == null || baseConfig.GetPublicKey().contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: BASE_64_ENCODED_PUBLIC_KEY");
        }

        try {
            return SignatureVerifier.verify(baseConfig.GetPublicKey(), originalJson, signature);
        } catch (IOException e) {
            // an unreadable key or signature counts as invalid
        }

        return false;
    }

    /**
     * Acknowledges on the UI thread only when Play has not marked the purchase acknowledged; every
     * caller except consumeByOrderId's live-purchase branch passes false, so they always send the
     * request.
     */
    private void acknowledgeIfNeeded(String sku, String purchaseToken, boolean isAcknowledged, String orderId) {
        if (isAcknowledged) {
            return;
        }
        runOnUi(() -> acknowledgePurchase(purchaseToken, sku, orderId));

    }

    /**
     * Set the first time a subscription reaches handlePurchase and never cleared; isSubsChecked
     * reads it.
     */
    private void markSubscriptionChecked() {
        if (subsChecked) {
            return;
        }
        subsChecked = true;
    }

    /**
     * Unlike acknowledgeIfNeeded there is no state check: every call posts a consume to the UI
     * thread.
     */
    private void consumeIfNeeded(String sku, String purchaseToken, String orderId) {
        runOnUi(() -> {
            consumePurchase(purchaseToken, sku, orderId);
        });
    }

    /**
     * Opens Play's purchase screen for one product; null details fail with errorCode.
     */
    private void launchBillingFlow(String customId, ProductDetails productDetails) {
        if (productDetails == null) {
            Logger.log("onPurchasesUpdated error DEFAULT_ERROR_CODE 666");
            IabCarrier.notifyUnityPaymentFailure(errorCode);
            return;
        }

        ArrayList productDetailsParamsList = new ArrayList();
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // Only the first offer's token is used; one-time products have no offer list and skip
        // this.
        if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().size() > 0) {
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            if (!TextUtils.isEmpty(offerToken)) {
                builder.setOfferToken(offerToken);
            }
        }

        productDetailsParamsList.add(builder.build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedProfileId(customId)
                .setObfuscatedAccountId(customId)
                .build();

        // Only the launch result is checked here, and the purchase outcome arrives later in
        // onPurchasesUpdated. A failed launch is logged, reported and passed to Unity with Play's
        // own code rather than errorCode.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Logger.log("launchBillingFlow error" + " code:" + responseCode + " debugMsg:" + billingResult.getDebugMessage());
            ServerReporter.reportError(billingResult.getResponseCode(), billingResult.getDebugMessage());
            IabCarrier.notifyUnityPaymentFailure(responseCode);
        }
    }


    /**
     * Posts work to the UI thread, or drops it while startConnection has not built the client. The
     * drop is always reported to the server, but Unity hears of it only when tracker.hasPurchase()
     * is true, so an early price or details query gets no answer.
     */
    private void runOnUi(Runnable runnable) {
        if (billingClient== null ) {
            Logger.log("executeService error: billing client not initialized");
            ServerReporter.reportError(errorCode, "billing client not initialized");

            if (tracker.hasPurchase()) {
                //return an error to client.
                IabCarrier.notifyUnityPaymentFailure(errorCode);
            }
            return;
        }
        activity.runOnUiThread(runnable);
    }

    /**
     * Logs each product Play could not return and hands back the details list unchanged; it may be
     * empty.
     */
    private List logUnfetchedProducts(QueryProductDetailsResult productDetailsResult) {
        List<UnfetchedProduct> unfetchedProductList = productDetailsResult.getUnfetchedProductList();
        for (UnfetchedProduct unfetchedProduct : unfetchedProductList) {
            Logger.log("queryProductDetailsAsync unfetched" +
                    " productId:" + unfetchedProduct.getProductId() +
                    " productType:" + unfetchedProduct.getProductType() +
                    " statusCode:" + unfetchedProduct.getStatusCode());
        }
        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        return productDetailsList;
    }

    /**
     * Returns the display price, or an empty string when none is found. Subscriptions read the
     * first offer and take the first pricing phase with a positive amount, skipping free phases:
     * phases of 0 and 4990000 micros give the second phase's formatted text. One-time products use
     * their offer's formatted price.
     */
    private static String getPriceText(String sku, ProductDetails productDetails) {
        if (productDetails == null) {
            return "";
        }
        if (SkuType.isSubscription(sku)) {
            if (productDetails.getSubscriptionOfferDetails() == null
                    || productDetails.getSubscriptionOfferDetails().size() == 0) {
                return "";
            }

            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetailsList == null || subscriptionOfferDetailsList.get(0) == null
                    || subscriptionOfferDetailsList.get(0).getPricingPhases() == null) {
                return "";
            }

            List<ProductDetails.PricingPhase> pricingPhaseList
                    = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList();
            if (pricingPhaseList == null || pricingPhaseList.size() == 0) {
                return "";
            }
            for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                if (pricingPhase.getPriceAmountMicros() > 0) {
                    return pricingPhase.getFormattedPrice();
                }
            }
            return "";
        } else {
            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                return productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }
        return "";
    }

    private String getCustomId(Purchase purchase, String sku) {
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null) {
            if (!TextUtils.isEmpty(accountIdentifiers.getObfuscatedProfileId())) {
                return accountIdentifiers.getObfuscatedProfileId();
            } else if (!TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())) {
                return accountIdentifiers.getObfuscatedAccountId();
            }
        }

        if (tracker.matchesToken(sku)) {
            return tracker.getOrderId();
        }

        return "";
    }

    /**
     * Uses only the first product id; an empty string tells callers to skip the purchase.
     */
    private String getSku(Purchase purchase) {
        if (purchase.getProducts() != null && !purchase.getProducts().isEmpty()) {
            return (String) purchase.getProducts().get(0);
        }

        return "";
    }

    /**
     * Returns the price at once when details are cached. On a miss it starts a query and returns
     * null, and the price reaches Unity later through onProductQueried's RefreshPriceText message,
     * so callers must handle null.
     */
    private String fetchPrice(String sku) {
        ProductDetails productDetails = getProductDetails(sku);
        if (productDetails == null) {
            queryDetails(sku, (billingResult, productDetailsResult) -> onProductQueried(sku, billingResult, productDetailsResult));
            return null;
        }
        return getPriceText(sku, productDetails);
    }

    /**
     * Handles the signed PURCHASED entries from onPurchasesUpdated. An empty list, which includes
     * a batch where every entry was pending, counts as a payment failure with errorCode.
     */
    private void reportPurchases(List<Purchase> purchaseList) {
        if (isNullOrEmpty(purchaseList)) {
            Logger.log("onPurchasesUpdated error DEFAULT_ERROR_CODE 222");
            IabCarrier.notifyUnityPaymentFailure(errorCode);
            return;
        }

        // Builds two summaries across the loop: every sku followed by a comma for the event log,
        // and sku_orderId@ pairs for non-subscriptions. Two consumables, gem with order O1 and
        // coin with order O2, give gem,coin, and gem_O1@coin_O2@.
        StringBuilder eventDetail = new StringBuilder();
        StringBuilder reportUnconsumed = new StringBuilder();

        for (Purchase purchase : purchaseList) {
            String sku = getSku(purchase);
            if (TextUtils.isEmpty(sku)) {
                continue;
            }
            String purchaseToken = purchase.getPurchaseToken();
            String orderId = purchase.getOrderId();

            eventDetail.append(sku).append(",");

            // Saved before Unity is asked to verify, so the order stays findable until
            // onVerifySuccess or consumeByOrderId removes it.
            savePendingOrder(purchase, sku, purchaseToken, orderId);

            if (SkuType.isSubscription(sku)) {
                ServerReporter.reportSubscription(sku, purchaseToken, orderId);
            } else {
                reportUnconsumed.append(sku).append("_").append(orderId).append("@");
            }

            //notify unity side
            verifyPurchase(sku, purchaseToken, orderId);
        }

        if (!TextUtils.isEmpty(eventDetail)) {
            EventBridge.getInstance().logEvent("pay", "onPurchasesUpdated", eventDetail.toString());
        }

        if (!TextUtils.isEmpty(reportUnconsumed.toString())) {
            ServerReporter.reportUnconsumed(reportUnconsumed.toString());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Note: the API will auto reconnect on the next request to the API.
        Logger.log("billing service disconnected; PBL will reconnect on the next API call");
    }

    /**
     * Only a successful setup triggers queryAllPurchases; a failed setup is ignored and Unity is
     * not told.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryAllPurchases();

        }
    }

    /**
     * Details listener for queries that pass this object. It caches each returned product and
     * overwrites any earlier entry, whereas addProductDetails keeps the first one.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {

        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return;
        }

        List<ProductDetails> productDetailsList = logUnfetchedProducts(queryProductDetailsResult);
        if (isNullOrEmpty(productDetailsList)) {
            return;
        }
        for (ProductDetails productDetails : productDetailsList) {
            productDetailsMap.put(productDetails.getProductId(), productDetails);
        }
    }


    /**
     * Final step after verification. Non-consumable skus only set the ready flag and are neither
     * consumed nor acknowledged here. Subscriptions are acknowledged unless Play already did so,
     * and every other sku is consumed.
     */
    private void handlePurchase(String sku, String purchaseToken, boolean isAcknowledged, String orderId) {
        if (SkuType.isNonConsumable(sku)) {
            setReady();
            return;
        }

        //subscriptions need acknowledged
        if (SkuType.isSubscription(sku)) {
            markSubscriptionChecked();
            acknowledgeIfNeeded(sku, purchaseToken, isAcknowledged, orderId);
            return;
        }

        consumeIfNeeded(sku, purchaseToken, orderId);
    }

    /**
     * Asks Unity to check a purchase. Restore takes precedence when tracker.canRestore(sku) is
     * true, and verification follows when tracker.matchesToken(sku) is true. When neither holds,
     * nothing is sent and the purchase remains only where savePendingOrder stored it.
     */
    private void verifyPurchase(String sku, String purchaseToken, String orderId) {
        if (tracker.canRestore(sku)) {
            EventBridge.getInstance().logEvent("restoration", "check", sku + "@" +
                    purchaseToken + "@" + orderId);

            ServerReporter.reportRestore(sku, purchaseToken, orderId);
            IabCarrier.notifyVerifyRestore(sku, purchaseToken, orderId);
        } else if (tracker.matchesToken(sku)) {
            EventBridge.getInstance().logEvent("verification", "check", sku + "@" +
                    purchaseToken + "@" + orderId);

            ServerReporter.reportVerify(sku, purchaseToken, orderId);
            IabCarrier.notifyUnityVerifyPurchase(sku, purchaseToken, orderId);
        }
    }


    public boolean isReady() {
        return ready;
    }

    /**
     * Declared here but first assigned in the constructor; markSubscriptionChecked sets it to
     * true.
     */
    private boolean subsChecked;

    public boolean isSubsChecked() {
        return subsChecked;
    }

    /**
     * customId is attached to the order in launchBillingFlow and later serves as the pending-order
     * key.
     */
    public void purchase(String sku, String customId) {
        purchaseOnUiThread(sku, customId);
    }

    /**
     * Leaves the field set, so a later startConnection reuses this client object rather than
     * building a new one.
     */
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Handles a purchase that has no order id.
     */
    public void handleNewPurchase(String sku, String token) {
        // Passing false means a subscription is always acknowledged, and the empty order id leaves
        // unconsumedPurchases unchanged when Play answers.
        handlePurchase(sku, token, false, "");
    }

    /**
     * Called when Unity confirms a purchase. It drops the pending order by token and order id,
     * then acknowledges or consumes. Acknowledged is passed as false, so a subscription gets an
     * acknowledge request even if Play already acknowledged it.
     */
    public void onVerifySuccess(String sku, String purchaseToken, String orderId) {
        pendingOrders.removeByOrderInfo(purchaseToken, orderId);
        Logger.log("onIapVerifySuccess sku:" + sku + " token:" + purchaseToken + " orderId:" + orderId);
        handlePurchase(sku, purchaseToken, false, orderId);

        EventBridge.getInstance().logEvent("verification", "valid", sku + "@" +
                purchaseToken + "@" + orderId);
    }

    /**
     * Posted through runOnUi, so the query is dropped while the client is null.
     */
    public void queryDetails(String sku, ProductDetailsResponseListener productDetailsResponseListener) {
        runOnUi(() -> this.queryProductDetails(sku, productDetailsResponseListener));
    }

    /**
     * Sends the stored pending order for customId to Unity for verification without removing it;
     * removal waits for onVerifySuccess or consumeByOrderId, so repeated calls resend the same
     * order.
     */
    public void restorePendingPurchase(String customId) {
        PendingRestoreOrderStore.PendingOrder order = pendingOrders.getPending(customId);
        if (order == null) {
            Logger.log("restorePurchase pending order not found customId:" + customId);
            return;
        }

        Logger.log("restorePurchase customId:"
                + customId + " sku:" + order.sku + " orderId:" + order.orderId);
        IabCarrier.notifyUnityVerifyUnconsumedPurchase(order.sku, order.token, order.orderId);
    }

    /**
     * Calls the client directly, not through runOnUi, so startConnection must have created it
     * first; results go through onPurchasesUpdated like a new purchase.
     */
    public void querySubscriptions() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                onPurchasesUpdated(result, list);
            }
        });
    }

    /**
     * Sends every purchase in unconsumedPurchases back to Unity. Entries are not removed here,
     * only when a later consume or acknowledge returns OK, so another call resends them.
     */
    public void reverifyUnconsumedPurchases() {
        Logger.log("reverifyUnconsumedPurchase count:" + unconsumedPurchases.size());
        if (unconsumedPurchases == null || unconsumedPurchases.entrySet().isEmpty()) {
            return;
        }

        for (Purchase purchase : (Collection<Purchase>) unconsumedPurchases.values()) {
            final String sku = getSku(purchase);
            if (TextUtils.isEmpty(sku)) {
                continue;
            }
            Logger.log("reverifyUnconsumedPurchase sku:" + sku + " orderId:" + purchase.getOrderId() + " token:" + purchase.getPurchaseToken());
            IabCarrier.notifyUnityVerifyUnconsumedPurchase(sku, purchase.getPurchaseToken(), purchase.getOrderId());
        }

    }

    /**
     * Hands the game's current request to the tracker, whose answers then steer verifyPurchase,
     * recordUnconsumed and getCustomId.
     */
    public void registerCallback(PurchaseStatus status, String customId) {
        tracker.setStatus(status, customId);
    }

    public void registerCallbackWithExtra(PurchaseStatus status, String callbackId, String param) {
        tracker.update(status, callbackId, param);
    }

    /**
     * Builds the client once and connects only if it is not ready, so repeated calls reuse one
     * client. Pending one-time purchases are enabled on the client.
     */
    public void startConnection() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this.activity)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .enableAutoServiceReconnection()  //自动启动连接
                    .build();
        }
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    public boolean isPending(String customId) {
        return pendingOrders.hasPending(customId);
    }

    public void clearTracker() {
        tracker.reset();
    }

    /**
     * Called with an order id Unity has verified. The map filled at setup is tried first and uses
     * the live purchase's acknowledged flag; otherwise the stored pending order is used with
     * acknowledged false. Either way the pending order is removed before the acknowledge or
     * consume is sent.
     */
    public void consumeByOrderId(String orderId) {
        Logger.log("consumePurchase orderId:" + orderId);
        Purchase purchase = (Purchase) unconsumedPurchases.get(orderId);
        if (purchase != null) {
            pendingOrders.removeByOrderInfo(purchase.getPurchaseToken(), orderId);
            handlePurchase(getSku(purchase), purchase.getPurchaseToken(), purchase.isAcknowledged(), orderId);
            return;
        }

        PendingRestoreOrderStore.PendingOrder pending = pendingOrders.findByOrderId(orderId);
        if (pending == null) {
            Logger.log("consumePurchase pending order not found orderId:" + orderId);
            return;
        }

        pendingOrders.removeByOrderInfo(pending.token, pending.orderId);
        handlePurchase(pending.sku, pending.token, false, pending.orderId);
    }


    /**
     * Play's callback for purchase results, also reused for query results by queryInAppPurchases
     * and querySubscriptions.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        int responseCode = billingResult.getResponseCode();
        logSubResponseCode(billingResult);

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK: {
                List<Purchase> purchasedList = new ArrayList<>();
                if (purchaseList != null) {
                    for (Purchase purchase : purchaseList) {
                        Logger.log("onPurchasesUpdated ok" + " purchase:" + purchase.toString());
                        // Only PURCHASED items go on to reportPurchases; PENDING ones are only
                        // reported to the server.
                        if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                purchasedList.add(purchase);
                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                String sku = getSku(purchase);
                                if (!TextUtils.isEmpty(sku)) {
                                    ServerReporter.reportPurchased(sku, purchase.getPurchaseToken(), purchase.getOrderId());
                                }
                            }
                        } else {
                            // Invalid purchase, stop processing the rest.
                            break;
                        }
                    }
                }

                if (!Logger.enabled) {
                    return;
                }
                reportPurchases(purchasedList);
                return;
            }
            // A cancel goes to Unity with code 1, apart from the failure path.
            case BillingClient.BillingResponseCode.USER_CANCELED: {
                IabCarrier.notifyUnityCancelPayment(1);
                break;
            }
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE: {
                Logger.log("onPurchasesUpdated" + " billing unavailable debugMsg:" + billingResult.getDebugMessage());
                ServerReporter.reportError(responseCode, billingResult.getDebugMessage());
                IabCarrier.notifyUnityPaymentFailure(responseCode);
                break;
            }
            // Re-queries owned in-app items and sends them through this method again, so the
            // already-owned purchase is verified and can then be consumed.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: {
                queryInAppPurchases();
                break;
            }
            // Any other code is logged, reported and passed to Unity as a failure with Play's own
            // code.
            default: {
                Logger.log("onPurchasesUpdated error" + " code:" + responseCode + " debugMsg:" + billingResult.getDebugMessage());
                ServerReporter.reportError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                IabCarrier.notifyUnityPaymentFailure(responseCode);
                break;
            }
        }

    }

    /**
     * Adds only product ids that are not yet cached, so stored details keep their first value; a
     * null list throws.
     */
    public void addProductDetails(List<ProductDetails> productDetailsList) {
        for (ProductDetails productDetails : productDetailsList) {
            if (!productDetailsMap.containsKey(productDetails.getProductId())) {
                productDetailsMap.put(productDetails.getProductId(), productDetails);
            }
        }
    }

    public ProductDetails getProductDetails(String sku) {
        return (ProductDetails) productDetailsMap.get(sku);
    }

    /**
     * Same as fetchPrice: it returns null on a cache miss while the query runs.
     */
    public  String getPrice(String sku) {
        return fetchPrice(sku);
    }

}
