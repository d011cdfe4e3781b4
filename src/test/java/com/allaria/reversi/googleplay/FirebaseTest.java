/*
 * Robolectric tests that launch the app through AppRunner and check what Stats and FirebaseHelper
 * hand on. They cover events landing in TCAgent.received and
 * FirebaseHelper.firebaseAnalytics.events, anonymous sign-in, leaderboard saves with the ranking
 * JSON given to the native analysisRankData, and remote config values with interstitial unit
 * rotation. The event lists are static and grow across launches and tests, so each test reads
 * their size first and compares only what its own calls add. Name-ascending order runs the test
 * whose name starts with "a" ahead of the others, so its calls come before any launch in this
 * class.
 */
package com.allaria.reversi.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.tendcloud.tenddata.TCAgent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Statics persist across the tests of this class, so the before-init test must run first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirebaseTest {
    /**
     * Single-entry params whose rendering appears in the expectations as "{k=v}" for TalkingData
     * and "Bundle[{k=v}]" for Firebase.
     */
    private static final Map<String, String> P = Collections.singletonMap("k", "v");

    /** Firebase Analytics events logged from index from on, as "name Bundle[{...}]". */
    private static List<String> sent(int from) {
        // The list is shared by every test here, so callers pass the size they read before acting
        // and get only the events their own calls added.
        List<android.util.Pair<String, android.os.Bundle>> e = FirebaseHelper.firebaseAnalytics.events;
        return e.subList(from, e.size()).stream().map(p -> p.first + " " + p.second).collect(Collectors.toList());
    }

    /**
     * The record shape stored per user in the leaderboard test, e.g. score(1) is written as
     * {score=1}.
     */
    private static Map<String, Object> score(int s) {
        return Collections.singletonMap("score", s);
    }

    @Test
    public void aBeforeInitNothingIsSentOrSavedAndNoUsersGiveEmptyRank() throws Exception {
        // Every call here comes before AppRunner.launch, so none may reach TalkingData or
        // Firebase, the save must report false and no interstitial rotation data exists yet.
        Stats.event("early");
        Stats.event("early", P);
        Stats.eventAdValues("early", "value", 1, "currency", "USD");
        Stats.startLevel("early");
        Stats.finishLevel("early");
        Stats.failedLevel("early", "early");
        FirebaseHelper.TrackingEvent("early");
        assertFalse(FirebaseHelper.saveData("{\"score\":1}"));
        assertNull(FirebaseHelper.getInterstitialAdUnitChangeData());

        AppRunner.launch();
        // Joining TCAgent.received and every Firebase event into one string lets a single contains
        // check cover both sinks for the marker "early".
        assertFalse((TCAgent.received + "" + sent(0)).contains("early"));
        // With no users stored, the one expected analysisRankData call carries two empty
        // arguments: Arrays.toString of ["", ""] is "[, ]", so not even the asked-for type "none"
        // is passed on.
        FirebaseHelper.readData("none");
        AppRunner.idle();
        assertEquals(Arrays.asList("analysisRankData[, ]"), AppRunner.nativeCalls().stream()
                .filter(c -> c.startsWith("analysisRankData")).collect(Collectors.toList()));
    }

    @Test
    public void statsReachTalkingDataAndFirebase() throws Exception {
        AppRunner.launch();
        // Sizes taken after launch, so the launch's own events stay out of both comparisons.
        int t = TCAgent.received.size();
        int f = FirebaseHelper.firebaseAnalytics.events.size();
        Stats.event("e");
        Stats.event("p", P);
        Stats.eventAdValues("ad", "value", 0.5, "currency", "USD");
        Stats.startLevel("3");
        Stats.finishLevel("3");
        Stats.failedLevel("3", "time");
        // TalkingData expects five events and Firebase six, because eventAdValues reaches only
        // Firebase; the level calls become events named startLevel, finishLevel and failedLevel
        // with a level parameter, plus cause for a failure.
        assertEquals(Arrays.asList("onEvent: e", "onEvent: p  {k=v}", "onEvent: startLevel  {level=3}",
                "onEvent: finishLevel  {level=3}", "onEvent: failedLevel  {level=3, cause=time}"),
                TCAgent.received.subList(t, TCAgent.received.size()));
        assertEquals(Arrays.asList("e Bundle[{}]", "p Bundle[{k=v}]", "ad Bundle[{value=0.5, currency=USD}]",
                "startLevel Bundle[{level=3}]", "finishLevel Bundle[{level=3}]",
                "failedLevel Bundle[{cause=time, level=3}]"), sent(f));
    }

    @Test
    public void trackingLogsJsonNoParamsMapAdValuesAndRevenue() throws Exception {
        AppRunner.launch();
        int f = FirebaseHelper.firebaseAnalytics.events.size();
        // Params can come as a JSON string; its values land in the Bundle as strings, so n=3 is
        // read back with getString, and the malformed "{n:" sends no event at all.
        FirebaseHelper.TrackingEvent("j", "{\"n\":3,\"s\":\"x\"}");
        FirebaseHelper.TrackingEvent("bad", "{n:");
        FirebaseHelper.TrackingEvent("none");
        FirebaseHelper.TrackingEvent("m", P);
        FirebaseHelper.TrackingAdValues("ad", "value", 0.5, "currency", "USD");
        FirebaseHelper.TrackingRevenueEvent("buy", 1.5f, "o1", "p1");
        assertEquals(Arrays.asList("j Bundle[{n=3, s=x}]", "none Bundle[{}]", "m Bundle[{k=v}]",
                "ad Bundle[{value=0.5, currency=USD}]", "buy Bundle[{orderId=o1, productId=p1, price=1.5}]"), sent(f));
        List<android.util.Pair<String, android.os.Bundle>> e = FirebaseHelper.firebaseAnalytics.events;
        assertEquals("3", e.get(f).second.getString("n"));
        // buy sits at f+4 because bad added nothing: j is at f, none at f+1, m at f+2 and ad at
        // f+3; its price stays a float, unlike n.
        assertEquals(1.5f, e.get(f + 4).second.getFloat("price"), 0);
    }

    @Test
    public void anonymousSignInGivesTheUsersId() throws Exception {
        AppRunner.launch();
        // Launch alone must finish anonymous sign-in, and the reported id must be the current
        // FirebaseAuth user's uid.
        assertTrue(FirebaseHelper.isSignIn());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), FirebaseHelper.getSignInUserId());
    }

    @Test
    public void leaderboardSavesUsersAndHandsTopOnesOnEachChange() throws Exception {
        AppRunner.launch();
        String uid = FirebaseHelper.getSignInUserId();
        // A second user written straight to the database, so the rank data must include users
        // other than the signed-in one.
        FirebaseDatabase.getInstance().getReference().child("users").child("u2").setValue(score(1));
        assertTrue(FirebaseHelper.saveData("{\"score\":5,\"info\":{\"n\":\"me\"},\"games\":[{\"w\":1}]}"));
        // The expected JSON lists users from lowest to highest score: u2 at 1 before the signed-in
        // user at 5.
        FirebaseHelper.readData("score");
        AppRunner.idle();
        // The expected log line shows the parsed JSON stored under users/<uid>, nested object and
        // array included.
        assertTrue(ShadowLog.getLogsForTag("FirebaseDatabase").stream().anyMatch(l -> l.msg.equals(
                "setValue [users, " + uid + "] = {score=5, games=[{w=1}], info={n=me}}")));
        List<String> calls = AppRunner.nativeCalls();
        assertTrue(calls.contains("analysisRankData[{\"u2\":{\"score\":1},\"" + uid
                + "\":{\"score\":5,\"games\":[{\"w\":1}],\"info\":{\"n\":\"me\"}}}, score]"));

        // No new read here: the earlier read must still answer the change, now listing the
        // signed-in user at 0 ahead of u2 at 1.
        FirebaseHelper.saveData("{\"score\":0}");
        AppRunner.idle();
        assertTrue(AppRunner.nativeCalls().contains(
                "analysisRankData[{\"" + uid + "\":{\"score\":0},\"u2\":{\"score\":1}}, score]"));

        // Fifty more users, t0 to t49 with scores 10 to 59, make 52 in all, so a top-50 ranking
        // drops the two lowest: the signed-in user at 0 and u2 at 1.
        for (int i = 0; i < 50; i++) {
            FirebaseDatabase.getInstance().getReference().child("users/t" + i).setValue(score(10 + i));
        }
        FirebaseHelper.readData("score");
        AppRunner.idle();
        calls = AppRunner.nativeCalls();
        String last = calls.get(calls.size() - 1);
        // 17 skips "analysisRankData[" and 8 drops ", score]", leaving only the JSON argument.
        JSONObject top = new JSONObject(last.substring(17, last.length() - 8));
        assertEquals(50, top.length());
        assertFalse(top.has("u2"));
        // Saving a score of 2 must add exactly one call; two would mean both reads still answer
        // changes.
        FirebaseHelper.saveData("{\"score\":2}");
        AppRunner.idle();
        assertEquals(calls.size() + 1, AppRunner.nativeCalls().size()); // the second read replaced the first
    }

    @Test
    public void remoteConfigReadsDefaultsAndRotatesInterstitialUnits() throws Exception {
        AppRunner.launch();
        // Launch must also have finished the remote config fetch, and the flags read true from the
        // defaults.
        assertTrue(FirebaseHelper.getIsFetchFinished());
        assertTrue(FirebaseHelper.getIsEnableMoreGame());
        assertTrue(FirebaseHelper.GetEnableOpenAppInterstital());
        AdUnitChangeData d = FirebaseHelper.getInterstitialAdUnitChangeData();
        assertEquals("ca-app-pub-0000000000000000/0000000005", d.getCurrentAdUnit());
        // The unit ending in 5 comes first; after each of shows 1 to 5 the current unit ends in 3,
        // and after the sixth it ends in 2.
        for (int i = 1; i <= 6; i++) {
            d.adShowed();
            assertEquals("ca-app-pub-0000000000000000/000000000" + (i < 6 ? 3 : 2), d.getCurrentAdUnit());
        }
    }
}
