/*
 * Java side of a two-way bridge between the native game code and the Android activity. Static
 * methods pass ad, banner, vibration and exit requests on to the MainActivity stored by init.
 * Native methods let Java report network, reward-ad and tracking events back to native code. init
 * must run before any method that uses sActivity. init also registers a receiver for connectivity
 * changes, and the handler builds a dialog that can't be cancelled; together they form a retry
 * loop in which native code hears about a connection only once the positive button finds a
 * network.
 */
package com.allaria.reversi.googleplay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Bridge {
    /**
     * Ad unit identifiers. isAdReady and showAd pass them unchanged to MainActivity as unitType.
     */
    public static final int  AD_UNIT_LAUNCH = 0;
    public static final int  AD_UNIT_GAME_OVER = 1;
    public static final int AD_UNIT_HINT_REWARD = 2;
    public static final int AD_UNIT_START_HINT_REWARD = 3;
    public static final int  AD_UNIT_GAME_OVER_NOT_WIN = 4;
    public static final int AD_UNIT_OPEN_APP = 5;
    public static final int AD_UNIT_GameOver_Native = 6;
    public static final int AD_UNIT_Relive = 7;
    public static final int AD_UNIT_UnlockLevel = 8;


    /**
     * Set together with mNetworkStateReceiver on the first init call. While it is non-null, later
     * init calls register no second receiver.
     */
    public static IntentFilter mIntenFilter;
    public static NetWorkStateReceiver mNetworkStateReceiver;
    /**
     * Holds the dialog the handler built most recently. The receiver and the dialog's button
     * listeners read it to cancel it.
     */
    public static AlertDialog networkStateDialog;
    /**
     * Called by the receiver for each connectivity broadcast, except when a showing dialog is
     * cancelled instead.
     */
    static native   void	OnNetWorkChanged();
    static       MainActivity   sActivity;
    static native void openDaily();
    static native void hideRemoveAdsBtn();
    static native void onInternetConnect(int result);
    static native void onRewardAdClosed(int unitType);
    static native void onRewardAdCompleted(int unitType);

    /**
     * Cached version code. -1 means it has not yet been read from the package manager.
     */
    public static int versionCode  = -1;

    public static void allowShowOpenAd(boolean bAllow) {

        MainActivity.allowShowOpenAd(bAllow);
    }

    public static void hideBannerAd() {
        sActivity.hideBannerAd();
    }

    public static void closeAd() {
        sActivity.closeAd();
    }
    public static void closeNativeAd() {
        sActivity.closeNativeAd();

    }

    public static boolean isAdReady(int unitType) {
        return sActivity.isAdReady(unitType);
    }

    public static void showAd(int unitType, int param) {
        sActivity.showAd(unitType, param);
    }

    public static void showBannerAd() {
        sActivity.showBannerAd();
    }

    static native int getAdPlayTimes(String unitType);
    static native void TATrackAd(String event, boolean autorealod, boolean isReady, boolean isCache, boolean isStartcache, String placeId, int loadType);

    static native void setAdvertisingId(String adid);
    static native void setUserPseudoId(String userPseudoId);

    static native void TrackPressmison(String prefix , String value);
    static native void TrackLunchWay();


    static native void TrackADShow(String adType, String adEntry);

    static native void TrackAdValue(String platformKey, String platform, String sourceKey, String source, String unitKey,
                                    String unit, String valueKey, double value, String currencyKey, String currency, String eventName);

    static native void analysisRankData(String data, String dataType);

    /**
     * Returns the cached code when there is one, otherwise reads it from the package info. If the
     * package lookup fails, the cache stays -1, "-1" is returned, and the next call tries again.
     */
    public static String getVersionCode() {
        if(versionCode != -1) {
            return String.valueOf(versionCode);
        }
        try {
            PackageInfo pi = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
            versionCode = pi.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  String.valueOf(versionCode);
    }
    /**
     * Any thread may call this. The four strings travel in a Message bundle to the handler, which
     * builds the dialog on its own thread. The result is true even when posting throws.
     */
    public static boolean showMessageDialog(
            final String title,
            final String text,
            final String btnCancel,
            final String btnYes) {
        try {

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("title", title);
            data.putString("text", text);
            data.putString("btnCancel", btnCancel);
            data.putString("btnYes", btnYes);
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that first
     * initializes Bridge, and messages are handled on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            try
            {
                final Bundle data = msg.getData();
                // With setCancelable(false), neither the back key nor a touch outside closes the
                // dialog. Only its buttons or a connectivity broadcast close it.
                networkStateDialog = new AlertDialog.Builder(Cocos2dxActivity.getContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                        .setTitle(data.getString("title"))
                        .setMessage(data.getString("text"))
                        .setCancelable(false) //对话框以外的区域是否可以点击
                        .setPositiveButton(data.getString("btnYes"), null)
                        .setNegativeButton(data.getString("btnCancel"),null)
                        .show();

                // The listeners are attached to the buttons after show() instead of through the
                // builder. That stops a tap from dismissing the dialog by default, so the dialog
                // stays open while the network is still down.
                Button btn = networkStateDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no connection, the dialog's message appears again as a toast and
                        // the dialog stays. With a connection, the dialog is cancelled and native
                        // code receives 1.
                        if (!IsConnectToNetWork()) {
                            Toast.makeText(Cocos2dxActivity.getContext(),  data.getString("text"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        networkStateDialog.cancel();
                        onInternetConnect(1);
                    }
                });
                Button btnCansel = networkStateDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnCansel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        networkStateDialog.cancel();
                    }
                });
                super.handleMessage(msg);
            }
            catch (Exception e) {
                // Any exception while building the dialog is swallowed, so a failure shows nothing
                // and reports nothing.
                e.getMessage();
            }
        }
    };
    /**
     * Counts as connected only when an active network exists and reports itself available. A null
     * application context or no active network gives false.
     */
    public static boolean IsConnectToNetWork()
    {
        if(sActivity.getApplicationContext() != null)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) sActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null)
            {
                return activeNetInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * Stores the activity on every call, but registers the receiver only once, guarded by
     * mIntenFilter. A later init with a new activity leaves the receiver registered on the first
     * activity.
     */
    public static void init(MainActivity activity)
    {
        sActivity = activity;
        if(mIntenFilter == null)
        {
            mIntenFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetworkStateReceiver = new NetWorkStateReceiver();
            sActivity.registerReceiver(mNetworkStateReceiver, mIntenFilter);
        }

    }

    /**
     * Posted to the UI thread. The flags request haptic feedback even when the view or system
     * settings turn it off. Any exception is only printed.
     */
    public static void vibrate() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sActivity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void HideVirtualButton() {
        MainActivity.HideVirtualButtonForNative();
    }

    /**
     * finish() runs on the UI thread, whichever thread calls exit.
     */
    public static void exit() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.finish();
            }
        });
    }
    static native   void	 InitCPP();

    public static class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                // When connected and a dialog is showing, the dialog is cancelled and native code
                // is not notified. A dialog already closed no longer holds back later broadcasts.
                if(IsConnectToNetWork() && networkStateDialog != null && networkStateDialog.isShowing())
                {
                    networkStateDialog.cancel();
                    return;
                }
                // Reached on a broadcast with no connection, or with a connection but no dialog
                // showing. Exceptions, including ones from the native call, are swallowed.
                OnNetWorkChanged();
            }
            catch (Exception e)
            {

            }
        }
    }

}
