/*
 * Holds one process-wide helper bound to the first activity passed to StartInit, and later calls
 * keep it. CacheInAppReviews does nothing, and LaunchReviewFlow always returns true.
 */
package com.allaria.reversi.googleplay;

import android.app.Activity;

public class InAppReviewsHelper {
    static InAppReviewsHelper inAppReviewsHelper;
    Activity activity;

    public InAppReviewsHelper(Activity activity1) {
        this.activity = activity1;
    }

    public static void StartInit(Activity activity1) {//app 初始化

        if (inAppReviewsHelper != null)
            return;
        inAppReviewsHelper = new InAppReviewsHelper(activity1);
    }

    public static void CacheInAppReviews() {

    }

    public static boolean LaunchReviewFlow() {
        return true;
    }
}
