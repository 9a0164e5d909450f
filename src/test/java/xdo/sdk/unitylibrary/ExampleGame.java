/*
 * Runs a sample session of the game against the three helpers and prints each answer; it also
 * supplies the activity and the waiting helpers that the other tests share. GameActivity sets up
 * the helpers, forwards activity results to FacebookHelper and destroys its ads on teardown. play
 * makes script-like calls and waits with runUntil after each asynchronous step, so that delayed
 * loads and logged events have happened before the next step reads them.
 */
package xdo.sdk.unitylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays Unity's part, which is not to be had here: a game activity starts the three helpers as a
 * Unity game's activity does, then the game's scripts call a few of their methods and each answer
 * is printed. The README gives its command; the tests build the same activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A single UnityPlayer is made here and handed to each helper's Initialize.
            UnityPlayer player = new UnityPlayer(this);
            AdmobHelper.Initialize(this, player);
            AppsFlyerHelper.Initialize(this, player);
            FacebookHelper.Initialize(this, player);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // onlyASuccessfulShareResultTellsUnity relies on this forwarding to bring share
            // results to FacebookHelper.
            FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void onDestroy() {
            // Runs before super.onDestroy; destroyDestroysEveryAd expects every ad to report not
            // loaded after this.
            FacebookHelper.getInstance().destroy();
            super.onDestroy();
        }
    }

    /** Lets the game run, in real time and on the main looper's clock, until done or 5 s pass. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 50 ms so that work on other threads, such as the app link answer, can
        // run, then advances the paused main looper by 50 ms so that delayed posts, such as the
        // 100 ms ad loads, run. After 100 passes (about 5 s) it returns without failing, so
        // callers must assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static boolean logged(String tag, String text) {
        // Substring match across every message under the tag, so "show " matches a show of any
        // unit.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void play() throws InterruptedException {
        // Sends the log to standard output, so the printed answers appear in line with the
        // libraries' own log lines.
        ShadowLog.stream = System.out;
        AppsFlyerLib.getInstance().setDebugLog(true);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("game started: AdmobHelper, AppsFlyerHelper and FacebookHelper initialized");

        System.out.println("showInsertAds -> " + AdmobHelper.getInstance().showInsertAds());
        runUntil(() -> logged("Ads", "show "));

        AppsFlyerHelper appsFlyer = AppsFlyerHelper.getInstance();
        System.out.println("TrackLevel -> " + appsFlyer.TrackLevel(3, "02:00:00:00:00:00"));
        System.out.println("TrackBuySkin -> " + appsFlyer.TrackBuySkin(7, 1, "02:00:00:00:00:00"));
        runUntil(() -> logged("AppsFlyer_4.8.13", "\"eventName\":\"Eevent_Buy_Skin\"")
                && logged("AppsFlyer_4.8.13", "\"eventName\":\"af_level_achieved\""));

        FacebookHelper facebook = FacebookHelper.getInstance();
        System.out.println("loadAd -> " + facebook.loadAd());
        runUntil(facebook::isVideoLoaded);
        System.out.println("showRewardAd -> " + facebook.showRewardAd());
        System.out.println("sendReward -> " + facebook.sendReward());
        System.out.println("share -> " + facebook.share());
        System.out.println("started " + shadowOf(game.get()).getNextStartedActivity());
        System.out.println("getLinkGameID -> " + facebook.getLinkGameID());
        game.destroy();
    }
}
