// Stand-in for the native ad templates: a view that shows a native ad with a style.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        Log.d("TemplateView", "setStyles " + styles);
        this.styles = styles;
    }

    public void setNativeAd(NativeAd ad) {
        Log.d("TemplateView", "setNativeAd " + ad);
        nativeAd = ad;
        ad.recordImpression();
    }
}
