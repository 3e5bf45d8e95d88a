package app.analytics;

/**
 * The device facts the Basic-Info header carries.
 */
public class DeviceInfoBean {
    /**
     * Every field is a String, version numbers included, and stays null until filled.
     */
    public String gaid;
    public String androidId;
    public String uid;
    public String versionCode;
    public String sdkVersion;
    public String model;
    public String networkType;
    public String simOperator;
}
