// Stand-in for Firebase Remote Config: no server, so a fetch activates the in-app defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        try (XmlResourceParser p = FirebaseApp.context().getResources().getXml(xmlResId)) {
            String key = null;
            String text = "";
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    text = "";
                } else if (e == XmlPullParser.TEXT) {
                    text = p.getText();
                } else if (e == XmlPullParser.END_TAG && p.getName().equals("key")) {
                    key = text;
                } else if (e == XmlPullParser.END_TAG && p.getName().equals("value")) {
                    defaults.put(key, text);
                }
            }
            Log.d("FirebaseRemoteConfig", "setDefaultsAsync " + defaults);
            return Task.forResult(null);
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "setDefaultsAsync failed", e);
            return Task.forException(e);
        }
    }

    /**
     * This only logs; the interval has no effect, since fetchAndActivate never fetches.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.d("FirebaseRemoteConfig", "setConfigSettingsAsync minimumFetchInterval=" + settings.minimumFetchIntervalInSeconds);
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Log.d("FirebaseRemoteConfig", "fetchAndActivate");
        // The defaults become the active values without any server fetch. The result is true when
        // they differed from the previous active values, so the first call after setDefaultsAsync
        // gives true and a repeat gives false.
        return Task.call(() -> {
            boolean changed = !active.equals(defaults);
            active = new HashMap<>(defaults);
            return changed;
        });
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public String getString(String key) {
        return active.getOrDefault(key, defaults.getOrDefault(key, ""));
    }
}
