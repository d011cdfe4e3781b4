/*
 * Keeps the app's Firebase state in static fields and wraps analytics, remote config, anonymous
 * sign-in and the realtime database for the rest of the app. InitFirebaseHelper sets these up once
 * per process, in order: remote config, then the database, then sign-in. The context it stores
 * must be an Activity, because sign-in casts it. A successful remote-config fetch marks the fetch
 * as finished and may start loading the game-over native ad through MainActivity. Rank data read
 * from the database reaches native code through Bridge as a JSON string, and saveData writes a
 * JSON string under the signed-in user.
 */
package com.allaria.reversi.googleplay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseHelper {

    /**
     * Stored by InitFirebaseHelper. initSignIn casts it to Activity to tie the sign-in listener to
     * that activity.
     */
    private static Context context;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static FirebaseAuth mAuth;
    private static FirebaseUser mCurrentUser;
    public static FirebaseAnalytics firebaseAnalytics;
    private static int mchangCallBack;
    private static String mtoken = "";
    private static DatabaseReference mDatabase;
    public static boolean QuestionnaireState = false;
    /**
     * Set only after fetchAndActivate succeeds. getIsFetchFinished also requires a non-null
     * config.
     */
    private static boolean isRemoteConfigFetched = false;
    private static FirebaseFirestore mFirestore;
    /**
     * The query and listener from the latest readData call, kept so the next call can detach the
     * old listener first.
     */
    private static Query mRankQuery;
    private static ValueEventListener mRankListener;

    public void onNewToken(String token) {
        Log.d("FirebaseToken", "Refreshed token received");
        mtoken = token;
        firebaseResult(mtoken);
    }


    public static boolean getQuestionnaireState() {
        return false;
    }
    public static boolean saveDataToFirestore(String collecName, String docName) {
        return true;
    }
    public static void getFirebaseToken()
    {
    }

    public static void firebaseResult(String token) {

        if (mchangCallBack == 0) {
            return;
        }
    }

    public static void subscribeToTopic(String topic) {
    }
    public static void unsubscribeFromTopic(String topic) {
    }

    /**
     * Returns at once once analytics is set, so repeated calls do nothing. If getInstance throws,
     * analytics stays null and a later call retries. An exception in one step skips the steps
     * after it; initRemoteConfig catches its own.
     */
    public static void InitFirebaseHelper(Context cCont) {
        if (firebaseAnalytics != null) {
            return;
        }
        context = cCont;

        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(cCont);
            mAuth = FirebaseAuth.getInstance();
            initRemoteConfig();
            initDatabase();
            initSignIn();
        } catch (Exception e) {
            Log.d("InitFirebaseException", e.getMessage());
        }
    }

    public static void initFirestore() {
        mFirestore = FirebaseFirestore.getInstance();
    }
    public static void initDatabase() {
        // Persistence has to be enabled before the database instance is used in any other way, so
        // this call comes before getReference.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    public static void initRemoteConfig() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (mFirebaseRemoteConfig != null) {
            try {
                // Values come from the XML defaults until a fetch activates server values. A fetch
                // within 720 seconds (12 minutes) of the last one reuses the cached values instead
                // of asking the server.
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(720).build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

                getConfigFromFirebase();
            } catch (Exception e) {
                Log.d("ContentValues", "RemoteConfig Disable");
            }
        }
    }

    /**
     * On success, marks the fetch finished and tries the native ad. A failed task does neither. If
     * starting the fetch throws, the ad load is still tried with the values already active.
     */
    public static void getConfigFromFirebase() {
        if (mFirebaseRemoteConfig != null) {
            try {
                mFirebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    boolean updated = task.getResult();
                                    Log.d("ContentValues", "Config params updated: " + updated);
                                    isRemoteConfigFetched = true;
                                    TryToLoadGameOverNativeAd();
                                }
                            }
                        });
            } catch (Exception e) {
                TryToLoadGameOverNativeAd();
            }
        }
    }

    static void TryToLoadGameOverNativeAd() {

        if (mFirebaseRemoteConfig != null) {
            // The key is read exactly as spelled here. It is false unless the defaults resource or
            // a fetched config sets it.
            boolean enble_NativeAd = mFirebaseRemoteConfig.getBoolean("enble_NativeAd");
            // AdMob is created once consent allows ads; initAD loads the ad if it comes later.
            if (enble_NativeAd && MainActivity.getAdMob() != null) {
                MainActivity.getAdMob().loadGameOverNativeAd();
            }
        }
    }


    private static void TryToLoadAdUnitChangeData() {

        if (MainActivity.getAdMob() != null) {
            MainActivity.getAdMob().OnFetchedAdUnitChangeData();
        }

    }

    /**
     * False before initRemoteConfig has set the config, and until a fetch succeeds.
     */
    public static boolean getIsFetchFinished() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        return isRemoteConfigFetched;
    }

    public static boolean getIsEnableMoreGame() {

        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean("enbale_MoreGame");
        }
        return false;
    }

    public static boolean GetEnableOpenAppInterstital() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }

        return mFirebaseRemoteConfig.getBoolean("enbale_Interstitial");
    }

    /**
     * Parses the remote-config JSON string into AdUnitChangeData with fastjson. Before a completed
     * fetch, or when parsing throws, the result is null, so callers must handle null.
     */
    public static AdUnitChangeData getInterstitialAdUnitChangeData() {

        if (getIsFetchFinished()) {
            try {
                String data = mFirebaseRemoteConfig.getString("Interstitial_Auto_ChangeData");
                return JSON.parseObject(data, AdUnitChangeData.class);
            } catch (Exception e) {
                Log.d("Get InterstitialAdUnitChangeData Exception", e.getMessage());
            }
        }

        return null;
    }

    /**
     * Keeps an existing user. Otherwise it starts anonymous sign-in, and mCurrentUser stays null,
     * so isSignIn stays false, until the task succeeds. Because the listener is tied to the
     * Activity in context, it is dropped if that activity stops first.
     */
    public static void initSignIn() {
        if (mAuth != null) {
            mCurrentUser = mAuth.getCurrentUser();
            if (mCurrentUser == null) {
                mAuth.signInAnonymously()
                        .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // Sign in success, remember the signed-in user
                                    Log.d("ContentValues", "signInAnonymously:success");
                                    mCurrentUser = mAuth.getCurrentUser();
                                } else {
                                    // If sign in fails, log the error
                                    Log.w("ContentValues", "signInAnonymously:failure", task.getException());
                                }
                            }
                        });
            }
        }
    }


    public static boolean isSignIn() {
        return mCurrentUser != null;
    }

    /**
     * Valid only after isSignIn returns true. With no user, the call dereferences null.
     */
    public static String getSignInUserId() {
        return mCurrentUser.getUid();
    }

    /**
     * Each child under users becomes one property of a single JSON object, keyed by the child's
     * key. For example, children u1 and u2 give {"u1":{...},"u2":{...}}, which is sent to native
     * code along with datatype. An empty result, or an exception during conversion, sends two
     * empty strings instead.
     */
    public static void readData(final String datatype) {
        final ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    JSONObject json = new JSONObject();
                    if (dataSnapshot.getChildrenCount() == 0) {
                        Bridge.analysisRankData("", "");
                        return;
                    }

                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // Each child value is expected to be a map. If a child holds a plain
                        // value, the cast throws and control falls through to the empty-string
                        // report.
                        Map<String, Object> mObject = (Map<String, Object>) postSnapshot.getValue();
                        JSONObject mJObject = new JSONObject(mObject);
                        json.put(postSnapshot.getKey(), mJObject);
                    }
                    Bridge.analysisRankData(json.toString(), datatype);
                    return;
                } catch (Exception e) {

                }
                Bridge.analysisRankData("", "");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w("Firebase", "loadPost:onCancelled", databaseError.toException());
            }
        };
        // Takes the 50 users with the highest value of datatype. The listener stays attached and
        // fires on every change; each call replaces the listener of the call before.
        if (mRankQuery != null)
            mRankQuery.removeEventListener(mRankListener);
        mRankQuery = mDatabase.child("users").orderByChild(datatype).limitToLast(50);
        mRankListener = mRankQuery.addValueEventListener(postListener);
    }

    /**
     * Replaces the whole users/<uid> node with the parsed map, so fields absent from data are
     * removed. Returns false only when no user is signed in. A parse failure is logged but still
     * returns true, and setValue completes asynchronously.
     */
    public static boolean saveData(String data) {
        if (!isSignIn()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(data);
            Map<String, Object> result = JsonToMap(json);
            mDatabase.child("users").child(getSignInUserId()).setValue(result);
            return true;
        } catch (Exception e) {
            Log.w("Firebase", "saveData " + e.getMessage());
        }
        return true;
    }

    /**
     * Converts recursively: nested objects become maps, arrays become lists, and other values are
     * kept as org.json parsed them. Arrays must hold only objects, because each element is cast to
     * JSONObject and a ClassCastException is not caught here. A JSONException stops the loop, and
     * the entries gathered so far are returned.
     */
    public static Map<String, Object> JsonToMap(JSONObject json) {
        Map<String, Object> retMap = new HashMap<String, Object>();
        try {
            Iterator<String> keysItr = json.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = json.get(key);
                String typeName = value.getClass().getSimpleName();

                if (typeName.equals("JSONObject")) {
                    value = JsonToMap((JSONObject) value);
                } else if (typeName.equals("JSONArray")) {
                    JSONArray mJsonArr = (JSONArray) value;
                    List<Object> mArr = new ArrayList<>();
                    for (int i = 0; i < mJsonArr.length(); i++) {
                        mArr.add(JsonToMap((JSONObject) mJsonArr.get(i)));
                    }
                    value = mArr;
                }

                retMap.put(key, value);
            }
        } catch (JSONException e) {
            Log.w("Firebase", "JsonToMap error: " + e.getMessage());
        }
        return retMap;
    }

    /**
     * Logs event type with one double and one string parameter, both named by the caller. Does
     * nothing before InitFirebaseHelper and swallows exceptions.
     */
    public static void TrackingAdValues(String type, String name, double num, String
            name1, String value) {

        if (firebaseAnalytics == null) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(name, num);
            bundle.putString(name1, value);
            firebaseAnalytics.logEvent(type, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * params must be a flat JSON object. Every value is read as a string, so {"level":3} sends
     * "3". Invalid JSON drops the whole event.
     */
    public static void TrackingEvent(String name, String params) {
        if (firebaseAnalytics == null) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject(params);
            Iterator<String> keysItr = json.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                String value = json.getString(key);
                bundle.putString(key, value);
            }
            firebaseAnalytics.logEvent(name, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Logs the event with an empty parameter bundle.
     */
    public static void TrackingEvent(String type) {
        if (firebaseAnalytics == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            firebaseAnalytics.logEvent(type, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * price is sent as a float, and orderId and productId as strings, under fixed parameter names.
     */
    public static void TrackingRevenueEvent(String type, float price, String orderId, String
            productId) {
        if (firebaseAnalytics == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putFloat("price", price);
            bundle.putString("orderId", orderId);
            bundle.putString("productId", productId);
            firebaseAnalytics.logEvent(type, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Copies each map entry as a string parameter. A null map throws, and the event is skipped.
     */
    public static void TrackingEvent(String type, Map<String, String> values) {

        if (firebaseAnalytics == null) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            for (String key : values.keySet()) {
                bundle.putString(key, values.get(key));
            }
            firebaseAnalytics.logEvent(type, bundle);
        } catch (Exception e) {

        }
    }


}
