/*
 * Hosts the Cocos2d-x game and wires in consent, ads, analytics, crash reporting and
 * notifications. onCreate records the first launch in SharedPreferences and starts Stats and
 * Bridge. It copies engine data files in the background and adds a bottom banner container and a
 * hidden native-ad container to the engine's frame layout. Then it starts the consent check, and
 * AdMob is created only after consent allows ads. Static mActivity lets other classes reach the
 * running instance. Static allowShowOpenAd lets a shown interstitial suppress the next app-open
 * ad. Most ad entry points do nothing while mAdMob is null.
 */
package com.allaria.reversi.googleplay;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity implements LifecycleObserver,MaxAdRevenueListener {
    /**
     * Null until initAD runs after consent. The instance ad methods check it, but getAdMob returns
     * it unchecked and may return null.
     */
    private AdMob mAdMob = null;
    /**
     * Set in onCreate to the latest instance. getAdMob and HideVirtualButtonForNative dereference
     * it without a null check, so they must not run before onCreate.
     */
    static MainActivity mActivity;

    SharedPreferences prefs = null;
    /**
     * True only on the first launch, until app data is cleared. It is read from the
     * isFirstEnterGame preference before that preference is set to false.
     */
    public boolean isFirstEnterGame = false;

    private FrameLayout mAdContainer;
    private FrameLayout mNativeADContainer;
    /**
     * Filled asynchronously by getAdvertisingId. It stays empty until then, or if the lookup fails
     * or yields no id.
     */
    public String AdvertisingId = "";

    /**
     * Filled asynchronously by setUserPseudoId and stays empty until that task succeeds.
     */
    public String userPseudoId = "";
    /**
     * The Google Mobile Ads SDK provides the User Messaging Platform (Google's IAB Certified consent
     * management platform) as one solution to capture consent for users in GDPR impacted countries.
     * This is an example and you can choose another consent management platform to capture consent.
     */
    private ConsentInformation consentInformation;

    // Use an atomic boolean to initialize the Google Mobile Ads SDK and load ads once.
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Called with false when an interstitial is shown. onStart consumes the false value once and
     * restores true.
     */
    public static void allowShowOpenAd(boolean isAllow) {
        allowShowOpenAd = isAllow;
    }

    /**
     * Starts true, so the first onStart may show an app-open ad.
     */
    static boolean allowShowOpenAd = true;

    private void setUserPseudoId() {
        FirebaseAnalytics.getInstance(this).getAppInstanceId().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        // The id is stored and passed to Bridge only on success with a non-null
                        // result. Otherwise userPseudoId keeps its previous value.
                        if (task.isSuccessful()) {
                            if (task.getResult() != null) {
                                userPseudoId = task.getResult();
                                Bridge.setUserPseudoId(userPseudoId);
                            }
                        }
                    }
                });
    }
    /**
     * Returns null before any MainActivity exists. Otherwise it returns the id, which may still be
     * empty.
     */
    public static String getUserPseudoId(){
        if(mActivity!=null){
            return mActivity.userPseudoId;
        }
        return null;
    }
    public static AdMob getAdMob() {
        return mActivity.mAdMob;
    }

    public static void HideVirtualButtonForNative() {
        mActivity.hideVirtualButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents delivered to the running activity through onNewIntent reach
        // checkThirdParty.
        checkThirdParty(intent);
    }

    private void checkThirdParty(Intent intent) {
        String LunchWay = intent.getStringExtra("LunchWay");
        // Only the exact value Notice triggers tracking. A missing extra or any other value is
        // ignored.
        if (LunchWay != null) {
            if (LunchWay.equals("Notice")) {
                Bridge.TrackLunchWay();
                Log.d("LunchWay", "Notice");
            }
        }
    }


    /**
     * The installation id is only logged, not stored or passed on.
     */
    private void getFirebaseInstallationId() {
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    String installationId = task.getResult();
                    Log.d("Installations", "Installation ID: " + installationId);
                } else {
                    Log.e("Installations", "Unable to get Installation ID");
                }
            }
        });
    }

    /**
     * The notification id is fixed, so a new notification replaces one still showing. On Android 8
     * and later the channel is created on every call, and creating an existing channel again keeps
     * the user's settings for it.
     */
    public static void sendNotification(String messageTitle, String messageBody, PendingIntent pendingIntent, Context context) {
        String channelId = "fcm_sudoku_googleplay";
        final int NOTIFICATION_ID = 200;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void getFCMToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure only a warning is logged. On success the token is logged and
                        // shown in a short toast.
                        if (!task.isSuccessful()) {
                            Log.w("", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log and toast
                        Log.d("Token:", token);
                        Toast.makeText(MainActivity.this, token, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs on the UI thread, posted from initializeMobileAdsSdk, and the atomic guard there lets
     * it run at most once per activity instance.
     */
    private void initAD() {
        // 当GDPR用户同意允许投放广告之后
        mAdMob = new AdMob(this, mAdContainer, isFirstEnterGame);
        // A remote-config fetch that finished before AdMob existed still gets its native ad.
        if (FirebaseHelper.getIsFetchFinished()) {
            FirebaseHelper.TryToLoadGameOverNativeAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ArtificalIntelligence.mainActivity= this;

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        Bridge.InitCPP();
        prefs = getSharedPreferences("com.allaria.reversi.googleplay", MODE_PRIVATE);

        // On a fresh install the preference is missing, so the default true sets isFirstEnterGame
        // and false is written back. commit writes synchronously, and every later launch reads
        // false.
        boolean first = prefs.getBoolean("isFirstEnterGame", true);
        if (first) {
            isFirstEnterGame = true;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isFirstEnterGame", false);
            editor.commit();//提交修改
        }

        // Assigned before getAdvertisingId runs, because that method's background task reads
        // mActivity.
        mActivity = this;
        // Copy bundled engine data from assets to local files.
        copyAssetsIfNeed(this);

        Stats.init(this);
        Bridge.init(this);
        setUserPseudoId();
        getAdvertisingId();

        mAdContainer = new FrameLayout(this);

        mNativeADContainer = new FrameLayout(this);

        //Banner容器
        mFrameLayout.addView(mAdContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // The banner container spans the full width at the bottom. The native container is sized
        // to its content, bottom-centred, and added second, so it is drawn above the banner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mFrameLayout.addView(mNativeADContainer, params);



        LayoutInflater inflater = mActivity.getLayoutInflater();

        // The native_ad layout is inflated into its container now but stays INVISIBLE until made
        // visible elsewhere.
        inflater.inflate(R.layout.native_ad, mNativeADContainer);

        mNativeADContainer.setVisibility(View.INVISIBLE);

        //初始化广告
        checkGDPR();
        //初始化评分模块
        InAppReviewsHelper.StartInit(this);
        // Asks for notification permission only on Android 13 and later, and only when it is not
        // yet granted. The Open event is tracked when the request is made, not when it is
        // answered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                // Request the permission
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        1);
                Bridge.TrackPressmison("Open", android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            // Results are matched to permissions by index, and Granted is tracked only for
            // POST_NOTIFICATIONS. Any exception, such as grantResults being shorter than
            // permissions, is printed and ignored.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(android.Manifest.permission.POST_NOTIFICATIONS)) {
                        Bridge.TrackPressmison("Granted", android.Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The SDK can be started two ways. The check at the end uses consent from an earlier session.
     * The callback runs after the consent info update and any required form.
     */
    private void checkGDPR() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                formError -> {
                    // Handle the error.
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

    }

    private void initializeMobileAdsSdk() {

        // getAndSet returns the previous value, so only the first caller sees false and continues.
        // Both consent paths can reach this point, and the later one returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // MobileAds.initialize runs on a new thread. initAD is posted to the UI thread right after
        // that call, without waiting for the initialization callback.
        new Thread(() -> {

            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(this, initializationStatus -> {

            });

            runOnUiThread(() -> {
                // Load an ad on the main thread.

                initAD();
            });
        }).start();
    }

    void getAdvertisingId(){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // getAdvertisingIdInfo blocks, so it runs on AsyncTask's executor. Any exception
                // is printed and leaves AdvertisingId empty.
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
                    String id =  adInfo != null ? adInfo.getId() : null;
                    if(id != null) {
                        AdvertisingId = id;
                        Bridge.setAdvertisingId(id);
                        Log.i("AdvertisingId: ", AdvertisingId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies both engine files on a background thread. copyAsset leaves existing files alone, so
     * once both are copied these calls only check that the files exist.
     */
    private static void copyAssetsIfNeed(Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                IOUtils.copyAsset(context, "zebrafeatures.bin");
                IOUtils.copyAsset(context, "zebrabooks.cmp.z");
                return null;
            }
        }.execute();
    }

    /**
     * Reports whether the installed app has FLAG_DEBUGGABLE set, and returns false on any
     * exception.
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts the request to the UI thread. If AdMob has not been created yet, the request is
     * dropped rather than queued.
     */
    public void showAd(final int type, final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdMob != null) {
                    mAdMob.show(type, count);
                }
            }
        });
    }

    public void closeAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdMob != null) {
                    mAdMob.closeAd();
                }
            }
        });
    }

    /**
     * Reads mAdMob on the caller's thread without posting. It returns false until AdMob exists.
     */
    public boolean isAdReady(int type) {
        return mAdMob != null && mAdMob.isReady(type);
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (mAdMob != null) {
            mAdMob.onPause();
        }

        Stats.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdMob != null) {
            mAdMob.onResume();
        }
        Stats.onResume(this);
    }

    /**
     * Besides the normal activity callback, MainActivity_LifecycleAdapter calls this method for
     * ON_START when MainActivity is registered as a lifecycle observer.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        super.onStart();

        Log.d("MainActivity", "onStart");

        // Example: a shown interstitial set the flag to false. When the activity starts again
        // after it closes, this branch sets the flag back to true and returns, so no app-open ad
        // is shown and the count is not changed. The start after that proceeds normally.
        if (!allowShowOpenAd) {
            allowShowOpenAd = true;
            return;
        }

        // Counts starts while AdMob exists. With WatchOpenAppTh stored as 2, the count passed is
        // 3, and 3 is written back whether or not the ad was ready to show.
        if (mAdMob != null) {
            //读取开屏进入App的次数
            int count = prefs.getInt("WatchOpenAppTh", 0) + 1;
            // 5 is the app-open ad type
            if (mAdMob.isReady(5)) {
                mAdMob.show(5, count);
            }

            //修改下一次进入App的次数
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("WatchOpenAppTh", count);
            editor.commit();//提交修改
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("MainActivity", "onBackPressed()");
        // The back key goes to the GL thread as a key-up for the Cocos2d-x renderer.
        // super.onBackPressed is not called, so the activity does not finish here.
        mGLSurfaceView.queueEvent(new Runnable() {
            public void run() {
                mGLSurfaceView.getCocos2dxRenderer().handleKeyUp(KeyEvent.KEYCODE_BACK);
            }
        });
    }

    /**
     * Unlike showAd and closeAd, the banner and native calls run on the caller's thread and are
     * not posted to the UI thread.
     */
    public void showBannerAd() {
        if (mAdMob != null) {
            mAdMob.setBannerAdsVisible(true);
        }
    }

    public void hideBannerAd() {
        if (mAdMob != null) {
            mAdMob.setBannerAdsVisible(false);
        }
    }

    public void closeNativeAd() {
        if (mAdMob != null) {
            mAdMob.closeNativeAd();
        }
    }

    /**
     * Handles AppLovin MAX revenue. It logs ad_impression_custom to Firebase and to Bridge with
     * the currency fixed as USD. The ad format label goes only to Firebase.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();

        // Miscellaneous data
        FirebaseAnalytics mFirebaseAnalytics =FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM,"appLovin");
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId());
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        mFirebaseAnalytics.logEvent("ad_impression_custom", params);

        Bridge.TrackAdValue(
                FirebaseAnalytics.Param.AD_PLATFORM,"appLovin",
                FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName(),
                FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId(),
                FirebaseAnalytics.Param.VALUE, revenue,
                FirebaseAnalytics.Param.CURRENCY, "USD",
                "ad_impression_custom"
        );

    }

    /**
     * These accessors expose the engine's root layout and the two ad containers. The containers
     * are null until onCreate creates them.
     */
    FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    FrameLayout getAdParentView() {
        return mAdContainer;
    }

    FrameLayout getNativeADContainer() { return mNativeADContainer; }
}
