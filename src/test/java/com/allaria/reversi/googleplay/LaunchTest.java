/*
 * Launches the app twice in one test. The first launch must set the first-entry flag, create
 * zebrafeatures.bin and zebrabooks.cmp.z, sign in, hide the native ad container, add one banner
 * and ask for POST_NOTIFICATIONS, telling the native game too. After features is overwritten, the
 * second launch must see a returning user, add no banner and leave that file as written.
 */
package com.allaria.reversi.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchStartsEveryPartOnce() throws Exception {
        MainActivity activity = AppRunner.launch().get();
        assertTrue(activity.isFirstEnterGame);
        File features = activity.getFileStreamPath("zebrafeatures.bin");
        // zebrabooks.cmp.z may appear after launch returns, so this waits up to 200 × 10 ms for
        // it.
        for (int i = 0; i < 200 && !activity.getFileStreamPath("zebrabooks.cmp.z").exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(features.exists() && activity.getFileStreamPath("zebrabooks.cmp.z").exists());
        assertTrue(FirebaseHelper.isSignIn());
        assertEquals(View.INVISIBLE, activity.getNativeADContainer().getVisibility());
        assertEquals(1, activity.getAdParentView().getChildCount());
        assertTrue(AppRunner.nativeCalls().contains("TrackPressmison[Open, " + Manifest.permission.POST_NOTIFICATIONS + "]"));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(MainActivity.getUserPseudoId().isEmpty());

        // Known bytes in the features file show whether the second launch writes it again.
        Files.write(features.toPath(), "kept".getBytes());
        MainActivity again = AppRunner.launch().get();
        assertFalse(again.isFirstEnterGame);
        assertEquals(0, again.getAdParentView().getChildCount()); // the banner is for the first launch
        assertEquals("kept", new String(Files.readAllBytes(features.toPath())));
    }
}
