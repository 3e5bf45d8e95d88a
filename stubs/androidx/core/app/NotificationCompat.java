// Stand-in for AndroidX Core's NotificationCompat, which can't be had here as a plain jar: the
// builder members the app calls, under the names it calls them by, over Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Small icon. */
        public Builder v(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public Builder k(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public Builder j(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Auto-cancel on tap. */
        public Builder e(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Sound. */
        public Builder w(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Content intent. */
        public Builder i(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Priority. */
        public Builder t(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** Build. */
        public Notification b() {
            return builder.build();
        }
    }
}
