/*
 * Holds process-wide network settings in static fields: endpoint URLs, a cache size limit, the
 * default auth type and several key and secret pairs. Setters store values as given, and getters
 * return them, except the CDN and API getters, which fall back to the base URL. Readers see
 * whatever the last setter call stored, so values must be set before requests are built.
 * ApiRequest reads the base URL and the default auth type from here.
 */
package app.net2;

import android.text.TextUtils;

public abstract class ApiConfig {
    protected static String baseUrl;
    protected static String cdnUrl;
    protected static String apiUrl;
    protected static String webUrl;
    protected static String imageUrl;
    protected static String brfUrl;
    protected static String tokenUrl;
    protected static String logUrl;
    /**
     * Defaults to 30 MiB: 30 × 1024 × 1024 = 31,457,280 bytes, and the L suffix makes the product
     * a long.
     */
    protected static long cacheLimit = 30 * 1024 * 1024L;
    protected static AuthType defaultAuth;

    protected static String accessKey;
    protected static String accessSecret;

    public static String version;
    public static String appKey;
    public static String appSecret;

    public static String sgKey;
    public static String sgSecret;

    public static void setAccessKeys(String k, String s) {
        accessKey = k;
        accessSecret = s;
    }

    public static String getAccessKey() {
        return accessKey;
    }

    public static String getAccessSecret() {
        return accessSecret;
    }

    public static void setBaseUrl(String base) {
        baseUrl = base;
    }

    public static void setCdnUrl(String cdn) {
        cdnUrl = cdn;
    }

    public static void setApiUrl(String api) {
        apiUrl = api;
    }

    public static void setImageUrl(String img) {
        imageUrl = img;
    }

    public static void setBrfUrl(String brf) {
        brfUrl = brf;
    }

    public static void setTokenUrl(String tokenUrl) {
        ApiConfig.tokenUrl = tokenUrl;
    }

    public static void setLogUrl(String logUrl) {
        ApiConfig.logUrl = logUrl;
    }

    public static void setWebUrl(String webUrl) {
        ApiConfig.webUrl = webUrl;
    }

    public static void setCacheLimit(long cacheLimit) {
        ApiConfig.cacheLimit = cacheLimit;
    }

    public static void setSgKeys(String key, String secret) {
        sgKey = key;
        sgSecret = secret;
    }

    public static void setAppKeys(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static String getImageUrl() {
        return imageUrl;
    }

    public static String getLogUrl() {
        return logUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getCdnUrl() {
        // TextUtils.isEmpty treats null and "" alike, so an unset or blank CDN URL returns the
        // base URL instead; getApiUrl below follows the same rule.
        return !TextUtils.isEmpty(cdnUrl) ? cdnUrl : baseUrl;
    }

    public static String getApiUrl() {
        return !TextUtils.isEmpty(apiUrl) ? apiUrl : baseUrl;
    }

    public static String getTokenUrl() {
        return tokenUrl;
    }

    public static AuthType getDefaultAuth() {
        return defaultAuth;
    }

    public static String getSgSecret() {
        return sgSecret;
    }

    public static String getSgKey() {
        return sgKey;
    }

    /**
     * Chooses which header ApiRequest.buildRequest attaches: TOKEN sends the encrypted parameter
     * block and BASE_IF sends the encoded basic-info block.
     */
    public enum AuthType {
        TOKEN, BASE_IF
    }
}
