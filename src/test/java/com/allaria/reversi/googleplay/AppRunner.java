package com.allaria.reversi.googleplay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as Robolectric hosts it and reads what reached the native game. */
class AppRunner {
    /** Create, start and resume, wait for ads to initialize, then run past the delayed loads. */
    static ActivityController<MainActivity> launch() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Ads are initialized from a background thread that posts back to the main looper.
        for (int i = 0; i < 500 && MainActivity.getAdMob() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The native calls logged by the game's stand-in, as "name[args]". */
    static List<String> nativeCalls() {
        return ShadowLog.getLogsForTag("NativeGame").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
