/*
 * Checks FacebookHelper's ads, deferred app link, sharing and teardown. startGame clears
 * m_instance before building the activity, so each test gets a helper built on its own activity.
 * The after step clears the global "applink" property and the early-close flag, which would
 * otherwise carry over into later tests. Ad results are read back through sendReward, and the
 * tests pin down its codes: 1 for a finished video, 2 for a video closed early, 3 after an
 * interstitial, and 0 once the result has been read.
 */
package xdo.sdk.unitylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xdo.sdk.unitylibrary.ExampleGame.logged;
import static xdo.sdk.unitylibrary.ExampleGame.runUntil;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {

    private ActivityController<ExampleGame.GameActivity> game;
    private FacebookHelper facebook;

    @Before
    public void startGame() {
        FacebookHelper.m_instance = null;
        game = Robolectric.buildActivity(ExampleGame.GameActivity.class).setup();
        facebook = FacebookHelper.getInstance();
    }

    @After
    public void resetStandIns() {
        System.clearProperty("applink");
        RewardedVideoAd.userClosesEarly = false;
    }

    /**
     * Waits for both kinds of ad, because loadAd is expected to answer 0 at once, while each ad
     * only finishes loading 100 ms later.
     */
    private void loadAds() throws InterruptedException {
        assertEquals(0, facebook.loadAd());
        runUntil(() -> facebook.isVideoLoaded() && facebook.isIntertitialLoaded());
    }

    @Test
    public void initializeMakesOneAdForEachPlacement() throws InterruptedException {
        loadAds();
        // Four rounds are more than the three placements of each kind, but a shown ad stays used
        // up until it is reloaded, so exactly one show is logged per placement id.
        for (int i = 0; i < 4; i++) {
            facebook.showRewardAd();
            facebook.showIntertitialAd();
        }
        List<String> shown = ShadowLog.getLogsForTag("AudienceNetwork").stream().map(log -> log.msg)
                .sorted().collect(Collectors.toList());
        assertEquals(List.of("show YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1", "show YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2",
                "show YOUR_FB_INTERSTITIAL_PLACEMENT_ID_3", "show YOUR_FB_VIDEO_PLACEMENT_ID_1",
                "show YOUR_FB_VIDEO_PLACEMENT_ID_2", "show YOUR_FB_VIDEO_PLACEMENT_ID_3"), shown);
    }

    @Test
    public void deferredLinkGivesTheGameIdOnlyForTheGameLink() throws InterruptedException {
        // Only the game's own link scheme gives its id; another scheme, or no link at all, is
        // expected to leave the game id at 1, and the link status is expected to be 1 in every
        // case.
        String[] links = {"puzzlegoapplink://gameid=7", "otherlink://gameid=7", null};
        int[] gameIds = {7, 1, 1};
        for (int i = 0; i < links.length; i++) {
            String link = links[i];
            if (link != null) {
                System.setProperty("applink", link);
            } else {
                System.clearProperty("applink");
            }
            // The helper is rebuilt for each link so that the deferred link is fetched again with
            // the new property; runUntil waits for the answer that the fetching thread logs.
            FacebookHelper.m_instance = null;
            Robolectric.buildActivity(ExampleGame.GameActivity.class).setup();
            FacebookHelper helper = FacebookHelper.getInstance();
            runUntil(() -> logged("AppLinkData", "answered " + link));
            assertEquals(link, gameIds[i], helper.getLinkGameID());
            assertEquals(1, helper.getLinkStatus());
        }
    }

    @Test
    public void loadAdLoadsEveryAd() throws InterruptedException {
        assertFalse(facebook.isVideoLoaded());
        assertFalse(facebook.isIntertitialLoaded());
        loadAds();
        assertTrue(facebook.isVideoLoaded());
        assertTrue(facebook.isIntertitialLoaded());
    }

    @Test
    public void rewardVideoWatchedToTheEndIsReportedOnce() throws InterruptedException {
        loadAds();
        assertEquals(1, facebook.showRewardAd());
        // The second call gives 0 because reading the result clears it, so a reward is reported
        // only once.
        assertEquals(1, facebook.sendReward());
        assertEquals(0, facebook.sendReward());
    }

    @Test
    public void rewardVideoClosedEarlyIsReportedOnce() throws InterruptedException {
        loadAds();
        // Makes the shown video close without completing, so FacebookRewardVideoAd records 2
        // instead of 1.
        RewardedVideoAd.userClosesEarly = true;
        facebook.showRewardAd();
        assertEquals(2, facebook.sendReward());
        assertEquals(0, facebook.sendReward());
    }

    @Test
    public void interstitialIsReportedOnce() throws InterruptedException {
        loadAds();
        assertEquals(1, facebook.showIntertitialAd());
        assertEquals(3, facebook.sendReward());
        assertEquals(0, facebook.sendReward());
    }

    @Test
    public void shareStartsTheChooserAndTellsUnity() {
        // share is expected to start a chooser that wraps a send intent carrying the game link as
        // text, and to tell Unity at once, without waiting for an activity result.
        assertEquals(1, facebook.share());
        Intent chooser = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.taptap.com/app/176136"));
        assertTrue(logged("Unity", "Canvas.OnShareSuccess(facebook)"));
    }

    @Test
    public void onlyASuccessfulShareResultTellsUnity() {
        // A canceled result goes to the callback's cancel branch and must not message Unity; only
        // RESULT_OK does.
        game.get().onActivityResult(ShareDialog.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertFalse(logged("Unity", "OnShareSuccess"));
        game.get().onActivityResult(ShareDialog.REQUEST_CODE, Activity.RESULT_OK, null);
        assertTrue(logged("Unity", "Canvas.OnShareSuccess(facebook)"));
    }

    @Test
    public void destroyDestroysEveryAd() throws InterruptedException {
        loadAds();
        // Destroying the activity calls FacebookHelper.destroy through onDestroy.
        game.destroy();
        assertFalse(facebook.isVideoLoaded());
        assertFalse(facebook.isIntertitialLoaded());
    }
}
