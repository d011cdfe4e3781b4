// Stand-in for androidx.core's NotificationCompat (not served here): its builder, under the name
// the app calls (f_2), hands each call on to the platform's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static class f_2 {
        private final Notification.Builder builder;

        public f_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Small icon. */
        public f_2 u(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Content title. */
        public f_2 k(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Content text. */
        public f_2 j(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Auto cancel. */
        public f_2 f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Content intent. */
        public f_2 i(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Build. */
        public Notification b() {
            return builder.build();
        }
    }
}
