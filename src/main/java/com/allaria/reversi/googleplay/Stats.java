/*
 * Sends analytics calls to TCAgent and to FirebaseHelper once init has stored the context and set
 * isInit. Each event method logs first and returns silently while isInit is false, so events sent
 * before init are dropped. eventAdValues goes only to Firebase. onPause and onResume go only to
 * TCAgent and are not gated. String-valued parameter maps are copied into Object-valued maps for
 * TCAgent.onEvent.
 */
package com.allaria.reversi.googleplay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class Stats {
    private static Context sContext;
    public static void init(Context context){
        Log.d("Stats", "init");

        // The context kept here is the one passed to every later TCAgent.onEvent call.
        sContext = context;
        isInit = true;

        // Turns on TCAgent logging and uncaught-exception reporting, with "GOOGLE" as the channel
        // argument.
        TCAgent.LOG_ON = true;
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", "GOOGLE");
        TCAgent.setReportUncaughtExceptions(true);

        FirebaseHelper.InitFirebaseHelper(sContext);
    }

    public static void onPause(Activity activity){
        TCAgent.onPause( activity );
    }

    public static void onResume(Activity activity){
        TCAgent.onResume( activity );
    }

    public static void event(String eventId){
        Log.d("StatsEvent", eventId);
        if( !isInit){
            return;
        }

        FirebaseHelper.TrackingEvent(eventId);

        TCAgent.onEvent(sContext, eventId);
    }

    public static void event(String eventId, Map<String, String> paramsObj){
        Log.d("StatsEvent", eventId);
        if( !isInit){
            return;
        }

        FirebaseHelper.TrackingEvent(eventId, paramsObj);
        // paramsObj must be non-null, since entrySet is called on it after the Firebase call has
        // already run.
        Map<String, Object> tdParamsObj = new HashMap<String, Object>();
        for ( Map.Entry<String, String> paramItem : paramsObj.entrySet()) {
            tdParamsObj.put(paramItem.getKey(), paramItem.getValue());
        }
        TCAgent.onEvent(sContext, eventId, "", tdParamsObj);
    }

    public static void eventAdValues(String unitId, String format, double value, String currency, String precision){
        if( !isInit){
            return;
        }
        FirebaseHelper.TrackingAdValues(unitId, format, value, currency, precision);
    }

    public static void finishLevel(String level) {
        Log.d("finishLevel", level);
        if( !isInit){
            return;
        }

        Map<String, Object> tdParamsObj = new HashMap<String, Object>();
        tdParamsObj.put("level", level);
        TCAgent.onEvent(sContext, "finishLevel", "", tdParamsObj);

        Map<String, String> paramsObj = new HashMap<String, String>();
        paramsObj.put("level", level);
        FirebaseHelper.TrackingEvent("finishLevel", paramsObj);
    }
    public static void startLevel(String level) {
        Log.d("startLevel", level);
        if( !isInit){
            return;
        }

        Map<String, Object> tdParamsObj = new HashMap<String, Object>();
        tdParamsObj.put("level", level);
        TCAgent.onEvent(sContext, "startLevel", "", tdParamsObj);

        Map<String, String> paramsObj = new HashMap<String, String>();
        paramsObj.put("level", level);
        FirebaseHelper.TrackingEvent("startLevel", paramsObj);
    }

    /**
     * Sends the same pair of events as startLevel, plus a cause parameter, but calls Firebase
     * before TCAgent, the reverse of startLevel and finishLevel.
     */
    public static void failedLevel(String level, String cause) {
        Log.d("failedLevel", level);
        if( !isInit){
            return;
        }

        Map<String, String> paramsObj = new HashMap<String, String>();
        paramsObj.put("level", level);
        paramsObj.put("cause", cause);
        FirebaseHelper.TrackingEvent("failedLevel", paramsObj);

        Map<String, Object> tdParamsObj = new HashMap<String, Object>();
        tdParamsObj.put("level", level);
        tdParamsObj.put("cause", cause);
        TCAgent.onEvent(sContext, "failedLevel", "", tdParamsObj);
    }

    /**
     * Public so other classes can check whether init ran; it is false until init sets it.
     */
    public static boolean isInit = false;


}
