// Stand-in for androidx.core's ActivityCompat (not served here): hands on to the platform.
package androidx.core.app;

import android.app.Activity;
import android.util.Log;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        Log.d("ActivityCompat", "requestPermissions " + String.join(",", permissions) + " " + requestCode);
        activity.requestPermissions(permissions, requestCode);
    }
}
