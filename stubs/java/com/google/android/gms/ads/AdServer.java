// Stand-in for Google Mobile Ads: the one place requests are answered (later, on the main looper;
// filled while online, else a network error) and paid events are sent (later, on the main looper).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public final class AdServer {
    public static void request(Context context, String unitId, String format,
            Consumer<ResponseInfo> loaded, Consumer<LoadAdError> failed) {
        NetworkInfo net = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = net != null && net.isConnected();
        Log.d("AdServer", "request " + format + " " + unitId + (online ? "" : " offline"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loaded.accept(new ResponseInfo(format));
            } else {
                failed.accept(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR));
            }
        });
    }

    public static void paid(OnPaidEventListener listener, long valueMicros) {
        Log.d("AdServer", "paid " + valueMicros + " micros");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPaidEvent(new AdValue(valueMicros)));
        }
    }
}
