package app.notify;

/**
 * Called before the cloud message channel is created; there is nothing to prepare.
 */
public abstract class NotificationStub {

    public static void stub() {
    }
}
