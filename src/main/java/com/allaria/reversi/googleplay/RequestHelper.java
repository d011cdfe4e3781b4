/*
 * Static entry points that pass in-app review calls straight through to InAppReviewsHelper.
 */
package com.allaria.reversi.googleplay;

public class RequestHelper {
    public static boolean ShowInAppReview(){
        return InAppReviewsHelper.LaunchReviewFlow();
    }

    public static void StartInitAppReview(){
        InAppReviewsHelper.CacheInAppReviews();
    }
}
