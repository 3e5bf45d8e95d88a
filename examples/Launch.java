import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.misaza.strategy.army.MyApplication;
import com.misaza.strategy.army.R;
import com.misaza.strategy.army.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

/**
 * Starts the app as Android would, in Robolectric: the application from the manifest, then
 * UnityPlayerActivity through create, start and resume. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The server gets the same server_url string that MyApplication.onCreate passes to
        // ApiConfig. It is started before the activity, so requests sent while the activity starts
        // are recorded in server.requests().
        GameServer server = GameServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Background work (the test config reload, the remote config fetch) posts back to the
        // main thread; give it a second.
        for (int i = 0; i < 20; i++) {
            // Each round runs what is queued on the main looper, then sleeps so background threads
            // can post more. 20 rounds × 50 ms is the one second.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("Application: " + MyApplication.instance.getClass().getName());
        // getChildAt(0) is the UnityPlayer that onCreate passes to setContentView. With no child
        // it returns null and this line throws.
        System.out.println("UnityPlayerActivity created and resumed: running=" + UnityPlayerActivity.mIsRunning
                + ", content=" + content.getChildAt(0).getClass().getName());
        System.out.println("Messages to Unity: " + UnityPlayer.messages);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only Robolectric's shadow can list what was posted through NotificationManager.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (GameServer.Request request : server.requests()) {
            System.out.println("Game server got: " + request.method + " " + request.path + " " + request.query);
        }
    }
}
