/*
 * Shared state for every ad format. Subclasses supply loadAdByType and showByType, and report SDK
 * events back through onAdLoaded, onAdOpened, onAdClosed, onAdFailToShow and onAdFailedToLoad.
 * mIsRequesting and mIsReady gate loadAd, so a ready ad is not reloaded and a second request is
 * not started while one is pending. Opening, show failure and load failure clear mIsReady;
 * closing, show failure and load failure lead to another load, with load failures retried after a
 * growing delay up to mMaxFailCount. Each transition sends Stats events named from mAdName.
 */
package com.allaria.reversi.googleplay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

import java.util.HashMap;
import java.util.Map;

//base class
public class baseAd {
    //广告加载状态锁
    public boolean mIsLoadedFinish = false;
    public boolean mIsRequesting = false;
    public boolean mIsReady = false;
    public boolean mIsShowing = false;
    public String mUnitId = "";
    public String mAdName = "";
    /**
     * Set by showAd from its status argument and reported as Times in click and reward events; -1
     * until the first showAd.
     */
    public int haveWatchTh = -1;

    //父级的Activity,用于运行在UI线程上
    public MainActivity mActivity = null;
    //失败后延迟重新加载时使用
    public Runnable mLoadingRunnable = null;
    public Handler mHandler;

    //广告重新获取的条件判定
    public int mFailCount = 0;
    /**
     * mFailCount counts consecutive load failures and is reset in onAdLoaded; mFailCountToUpdate
     * is only incremented in this class.
     */
    public int mFailCountToUpdate = 0;
    public int mMaxFailCount = 2;
    /**
     * Counts every request started by loadAd; a value of 1 marks the first request in the
     * first_failed event and in Bridge.TATrackAd.
     */
    public int mLoadCount = 0;

    public AdUnitChangeData mAdUnitChangeData;
    /**
     * Only the first non-null data is kept, and later calls leave it unchanged; its show counter
     * is seeded with Bridge.getAdPlayTimes for this ad name.
     */
    public void loadAdUnitChangeData(AdUnitChangeData data){
        if( data == null || mAdUnitChangeData != null)
            return;
        mAdUnitChangeData = data;
        mAdUnitChangeData.setCurrentShowTimes(Bridge.getAdPlayTimes(mAdName));
    }

    private static final String LOG_TAG = "AdMob";

    //base function
    baseAd(Context context,String id,String name){
        mAdName = name;
        mUnitId = id;
        // context must be a MainActivity, or the cast throws ClassCastException; the main-looper
        // handler makes reloadAD's delayed retries run on the UI thread.
        mActivity = (MainActivity)context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * When not ready, this starts a load as a side effect, so polling isReady keeps requests
     * going.
     */
    public boolean isReady(){
        if(mIsReady)
            return true;
        else{
            loadAd();
            return false;
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(){
        // Checking and setting the flags on the UI thread keeps concurrent loadAd calls in order
        // with one another.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                //输出LOG方便调试
                Log.d(LOG_TAG, "尝试请求广告 " + mAdName + " " + mUnitId);
                if (mIsRequesting) {
                    Log.d(LOG_TAG, mAdName + " " + mUnitId + " 广告正在请求中。。。");
                    return;
                }
                if (mIsReady) {
                    Log.d(LOG_TAG, mAdName + " " + mUnitId + " 广告已经准备好了");
                    return;
                }

                //标识正在请求广告
                mIsRequesting = true;
                mLoadCount++;

                try {
                    // The unit id is switched before loadAdByType reads mUnitId, and the load
                    // event below reports the new id.
                    if(mAdUnitChangeData != null && mAdUnitChangeData.getEnableAutoChange()){
                        mUnitId = mAdUnitChangeData.getCurrentAdUnit();
                        Log.d(LOG_TAG, "根据FirebaseRemoteConfig配置切换了广告Id： " + mAdName + " " + mUnitId);
                    }

                    //开始加载
                    loadAdByType();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The load event is sent whether or not loadAdByType threw.
                Map<String, String> statsParam = new HashMap<String, String>();
                statsParam.put("UnitId", mUnitId);
                statsParam.put("FirstLaunch", mActivity.isFirstEnterGame ? "true" : "false");

                Stats.event("ad_" + mAdName + "_load", statsParam);

            }
        });
    }

    /**
     * The status is stored even when no ad is ready; in that case nothing is shown and no load is
     * started.
     */
    public void showAd(int status){
        haveWatchTh = status;
        if(mIsReady){
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    showByType();
                }
            });

        }
    }

    /**
     * Default no-ops; subclasses override these to start the SDK request and to display the loaded
     * ad.
     */
    public void loadAdByType(){

    }
    public void showByType(){

    }

    public void onAdLoaded() {
        //标识广告被加载完成
        mIsRequesting = false;
        //标识广告可以被显示了
        mIsReady = true;

        Map<String, String> statsParam = new HashMap<String, String>();
        statsParam.put("UnitId", mUnitId);
        statsParam.put("FirstLaunch", mActivity.isFirstEnterGame ? "true" : "false");

        Stats.event("ad_" + mAdName + "_success", statsParam);

        Log.d(LOG_TAG, mAdName + " " + mUnitId + " 广告请求加载完成");

        // success_by_try fires only when this load follows at least one failure; resetting
        // mFailCount afterwards restarts the retry sequence for the next failure.
        if (mFailCount > 0) {
            Stats.event("ad_" + mAdName + "_success_by_try", statsParam);
        }

        // Arguments: unit, whether this is the first request, whether it was retried, network
        // state, success, ad name, and -1 as the error code.
        Bridge.TATrackAd(mUnitId, mLoadCount == 1, mFailCount > 0, Bridge.IsConnectToNetWork(), true, mAdName, -1);

        //清理失败次数次数
        mFailCount = 0;
    }

    public void onAdOpened() {
        //标记广告被显示了
        MainActivity.allowShowOpenAd(false);
        // Clearing ready stops isReady and showAd from reusing an ad that has already been shown.
        mIsLoadedFinish = false;
        mIsReady = false;

        Map<String, String> statsParam = new HashMap<String, String>();
        statsParam.put("UnitId", mUnitId);

        Stats.event("ad_" + mAdName + "_show", statsParam);

        Bridge.TrackADShow(mUnitId, mAdName);

        //开启自动切换广告单元时记录一次展示
        if(mAdUnitChangeData != null && mAdUnitChangeData.getEnableAutoChange()) {
            mAdUnitChangeData.adShowed();
        }
    }

    public void onAdClosed() {
        // mIsReady was already cleared in onAdOpened, so this loadAd passes its early-return
        // checks.
        loadAd();
    }

    public void onAdFailToShow(){
        // Ready must be cleared first, because loadAd returns early while mIsReady is true.
        mIsLoadedFinish = false;
        mIsReady = false;

        loadAd();
    }

    public void onAdFailedToLoad(int errorCode) {
        mIsRequesting = false;
        mIsReady = false;

        //输出日志
        AdMob.showErrorLog(errorCode,mUnitId,mAdName);

        Map<String, String> statsParam = new HashMap<String, String>();
        statsParam.put("UnitId", mUnitId);
        statsParam.put("FirstLaunch", mActivity.isFirstEnterGame ? "true" : "false");
        statsParam.put("error", String.valueOf(errorCode));

        // first_failed fires only when the first request of this object fails; the failed event
        // fires on every failure.
        if (mLoadCount == 1) {
            Stats.event("ad_" + mAdName + "_first_failed", statsParam);
        }

        Bridge.TATrackAd(mUnitId, mLoadCount == 1, mFailCount > 0, Bridge.IsConnectToNetWork(), false, mAdName, errorCode);

        Stats.event("ad_" + mAdName + "_failed", statsParam);
        //触发重新请求广告
        reloadAD();
    }

    /**
     * The mActivity parameter shadows the field; the caller's value is the one passed to
     * AdMob.onPaidEventAdmob.
     */
    public void onAdImpression(AdValue adValue, AdapterResponseInfo info, Bundle extraInfo, MainActivity mActivity, String adUnitId){
        AdMob.onPaidEventAdmob( adValue, info, extraInfo, mActivity, adUnitId);
    }

    public void onAdLeftApplication() {
        Log.d(LOG_TAG, mAdName + " onAdLeftApplication");
    }

    /**
     * 广告加载失败后决定是否继续加载
     */
    public void reloadAD() {
        //检测是否超过最大重试次数
        mFailCount ++;
        // With mMaxFailCount 2: the first failure makes mFailCount 1, and since 1 < 2 a retry is
        // posted after 5000 ms. A second consecutive failure makes it 2, so no retry is scheduled,
        // and loading resumes only through isReady, onAdClosed or onAdFailToShow.
        mFailCountToUpdate++;
        if (mFailCount < mMaxFailCount) {
            //避免同时存在的多个runnable造成的无限循环调用问题
            if (mLoadingRunnable == null) {
                mLoadingRunnable = new Runnable() {
                    public void run() {
                        mLoadingRunnable = null;
                        loadAd();
                    }
                };
                //小于限定值，延迟调用
                mHandler.postDelayed(mLoadingRunnable, 5000 * mFailCount);
            }
        }
    }

    /**
     * Times reports the status from the most recent showAd call.
     */
    public void onAdClicked(){
        Log.d(LOG_TAG, mAdName + " onAdClicked");

        Map<String, String> statsParam = new HashMap<String, String>();
        statsParam.put("UnitId", mUnitId);
        statsParam.put("FirstLaunch", mActivity.isFirstEnterGame ? "true" : "false");
        statsParam.put("Times", String.valueOf(haveWatchTh));
        Stats.event("click_" + mAdName + "_ad", statsParam);
    }

}
