/*
 * Loads one native ad through the Google Mobile Ads AdLoader and shows it in the activity's native
 * ad container through its template view. loadAdByType is reached from baseAd.loadAd, keeps the
 * loaded ad in mNativeAd, and reports load, failure, click and paid events to the baseAd callbacks
 * that own the shared ready and requesting flags. showByType binds the held ad and marks it
 * opened. closeNativeAd hides the container, destroys the ad and, through onAdClosed, starts the
 * next load.
 */
package com.allaria.reversi.googleplay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdData extends baseAd {
    private NativeAd mNativeAd;

    NativeAdData(Context context,String id,String name){
        super(context,id,name);
    }
    @Override
    public void loadAdByType() {
        try {
            // The activity serves as the loader context and also owns the template view; mNativeAd
            // stays null until onNativeAdLoaded runs later.
            new AdLoader.Builder(this.mActivity, this.mUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    mNativeAd = nativeAd;
                    // The paid listener is attached before the load is reported, so it is in place
                    // by the time showByType can bind the ad.
                    mNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            // Adapter info and extras are read from the response only when the
                            // event fires, then passed with mUnitId to baseAd.onAdImpression.
                            AdapterResponseInfo loadedAdapterResponseInfo = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
                            Bundle responseExtras = nativeAd.getResponseInfo().getResponseExtras();
                            NativeAdData.super.onAdImpression(adValue, loadedAdapterResponseInfo, responseExtras, mActivity, mUnitId);
                        }
                    });
                    NativeAdData.super.onAdLoaded();
                }
            }).withAdListener(new AdListener() {
                public void onAdClicked() {
                   NativeAdData.super.onAdClicked();
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the reference makes showByType and closeNativeAd do nothing after a
                    // failed load, unless the held ad is still on screen and waits for closeNativeAd.
                    if (mActivity.getNativeADContainer().getVisibility() != View.VISIBLE)
                        mNativeAd = null;
                    NativeAdData.super.onAdFailedToLoad(loadAdError.getCode());
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            // Exceptions from building or starting the request are printed and are not passed to
            // any baseAd callback.
            e.printStackTrace();
        }
    }

    public void closeNativeAd() {
        if (this.mNativeAd != null) {
            // The container is hidden but keeps its layout space.
            mActivity.getNativeADContainer().setVisibility(View.INVISIBLE);
            // The reference is cleared after destroy, so a second call does nothing; onAdClosed
            // then asks baseAd to load a replacement.
            this.mNativeAd.destroy();
            this.mNativeAd = null;
            NativeAdData.super.onAdClosed();
        }
    }

    @Override
    public void showByType() {
        // Nothing happens until an ad has been stored; the layout must contain a TemplateView with
        // id my_template, styled here with an empty default style.
        if(mNativeAd != null){
            mActivity.getNativeADContainer().setVisibility(View.VISIBLE);
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
            TemplateView template = mActivity.findViewById(R.id.my_template);
            template.setStyles(styles);
            template.setNativeAd(mNativeAd);
            NativeAdData.super.onAdOpened();
        }
    }
}
