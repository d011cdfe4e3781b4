/*
 * Starts MainActivity under Robolectric before each test and checks how it links to the game and
 * the platform: permission and launch tracking, statistics on pause and resume, the back key, the
 * network message dialog, small Bridge calls and push notifications. Calls into the game are read
 * back from AppRunner.nativeCalls() as entries shaped like name[args]. AppRunner.idle() runs
 * posted work before any check that depends on it.
 */
package com.allaria.reversi.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Each test is a new process for the app: Bridge registers its receiver once per process.
        Bridge.mIntenFilter = null;
        // setup() takes the activity through create, start and resume before the test body uses
        // it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work the launch posted, so each test starts with that work done.
        AppRunner.idle();
    }

    private void setOnline(boolean online) {
        // A connected Wi-Fi NetworkInfo makes the device online. Null leaves no active network,
        // which Bridge.IsConnectToNetWork reports as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
                : null);
    }

    @Test
    public void onlyAGrantedNotificationPermissionIsTracked() {
        String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
        // A denied result for request code 1 must add no Granted entry. The granted result then
        // adds TrackPressmison with Granted and the permission name.
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(AppRunner.nativeCalls().toString().contains("Granted"));
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppRunner.nativeCalls().contains("TrackPressmison[Granted, " + permission[0] + "]"));
    }

    @Test
    public void onlyANotificationLaunchIsTracked() {
        // Only the LunchWay value Notice, which the push notification's tap intent carries,
        // triggers TrackLunchWay; Home does not.
        controller.newIntent(new Intent().putExtra("LunchWay", "Home"));
        assertFalse(AppRunner.nativeCalls().contains("TrackLunchWay[]"));
        controller.newIntent(new Intent().putExtra("LunchWay", "Notice"));
        assertTrue(AppRunner.nativeCalls().contains("TrackLunchWay[]"));
    }

    @Test
    public void pauseAndResumeReachStatistics() {
        // Cleared first so that only the two lifecycle calls remain, in pause-then-resume order,
        // each naming the activity.
        TCAgent.received.clear();
        controller.pause().resume();
        assertEquals("[onPause: MainActivity, onResume: MainActivity]", TCAgent.received.toString());
    }

    @Test
    public void backKeyGoesToTheGameOnItsThread() {
        // Nothing is logged until idle runs the posted key event. Then a key-up of KEYCODE_BACK
        // reaches the renderer tag, and the activity stays open.
        activity.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxRenderer").isEmpty());
        AppRunner.idle();
        assertEquals("keyUp " + KeyEvent.KEYCODE_BACK, ShadowLog.getLogsForTag("Cocos2dxRenderer").get(0).msg);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messageDialogWaitsForTheNetwork() {
        // Going offline and broadcasting a connectivity change must reach the game as
        // OnNetWorkChanged.
        setOnline(false);
        assertFalse(Bridge.IsConnectToNetWork());
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
        assertTrue(AppRunner.nativeCalls().contains("OnNetWorkChanged[]"));

        Bridge.showMessageDialog("title", "No network", "Cancel", "Retry");
        // The dialog is shown from posted work, so it exists only after idle.
        AppRunner.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // Retry while offline toasts the message and leaves the dialog open. Once the device is
        // online, Retry closes it and reports onInternetConnect[1].
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        setOnline(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppRunner.nativeCalls().contains("onInternetConnect[1]"));

        Bridge.showMessageDialog("title", "No network", "Cancel", "Retry");
        AppRunner.idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel closes the dialog as well.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());

        Bridge.showMessageDialog("title", "No network", "Cancel", "Retry");
        AppRunner.idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Counted before the broadcast. A network change while the dialog shows must close it
        // without adding a game call; only the next change, with no dialog open, adds
        // OnNetWorkChanged again.
        int changes = AppRunner.nativeCalls().size();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
        assertFalse(dialog.isShowing());
        assertEquals(changes, AppRunner.nativeCalls().size());
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
        assertEquals(Arrays.asList("OnNetWorkChanged[]"), AppRunner.nativeCalls().subList(changes, changes + 1));
    }

    @Test
    public void smallCallsFromTheGame() {
        // The version code comes back as a string.
        assertEquals("113", Bridge.getVersionCode());
        Bridge.HideVirtualButton();
        // HideVirtualButton must set the hide-navigation flag on the decor view.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertFalse(MainActivity.isApkInDebug(activity));
        // isApkInDebug follows FLAG_DEBUGGABLE in the application info, which is false until the
        // test sets it.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(MainActivity.isApkInDebug(activity));
        Bridge.exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushWithANotificationPostsOne() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Intent data = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "server");
        // Without a notification title and body, the message posts nothing under id 200. The
        // second start adds them and expects a notification with that id.
        Robolectric.buildService(PushFirebaseMessagingService.class, data).create().startCommand(0, 1);
        assertNull(shadowOf(manager).getNotification(200));

        data.putExtra("gcm.notification.title", "Daily puzzle").putExtra("gcm.notification.body", "Come back");
        Robolectric.buildService(PushFirebaseMessagingService.class, data).create().startCommand(0, 2);
        Notification notification = shadowOf(manager).getNotification(200);
        // The title and text come from the message's notification extras. The tap intent opens
        // MainActivity with LunchWay set to Notice.
        assertEquals("fcm_sudoku_googleplay", notification.getChannelId());
        assertEquals("Daily puzzle", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Notice", tap.getStringExtra("LunchWay"));
    }
}
