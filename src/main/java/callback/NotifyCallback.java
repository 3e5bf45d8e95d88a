package callback;

/**
 * Told when UserNotificationManager.showNotify has shown its notification.
 */
public interface NotifyCallback {
    /**
     * Carries no details of the notification, only that one was shown.
     */
    void onNotificationShown();
}
