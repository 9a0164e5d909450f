/*
 * Checks AdmobHelper from outside, by reading the "Ads" log lines that the ad classes write:
 * set-up with the app id, the load of the test unit, and when a show happens. Each test builds a
 * fresh game activity, so Initialize has run before the test body. runUntil advances the main
 * looper so that loads, which complete 100 ms after being posted, can finish.
 */
package xdo.sdk.unitylibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xdo.sdk.unitylibrary.ExampleGame.logged;
import static xdo.sdk.unitylibrary.ExampleGame.runUntil;

import android.os.Looper;

import com.xdo.crazynumber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest {

    private ExampleGame.GameActivity game;
    private String unitId;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(ExampleGame.GameActivity.class).setup().get();
        unitId = game.getString(R.string.admob_test_unit_id);
    }

    /**
     * Counts exact matches, whereas logged only asks whether any message contains the text; so two
     * "loaded " + unitId lines mean two completed loads.
     */
    private long adsLogged(String text) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(text)).count();
    }

    @Test
    public void initializeSetsUpMobileAdsAndLoadsTheInterstitial() throws InterruptedException {
        assertEquals(1, adsLogged("initialize " + game.getString(R.string.admob_app_id)));
        runUntil(() -> logged("Ads", "loaded"));
        assertEquals(1, adsLogged("loaded " + unitId));
    }

    @Test
    public void showInsertAdsShowsTheLoadedAd() throws InterruptedException {
        runUntil(() -> logged("Ads", "loaded"));
        assertEquals(0, AdmobHelper.getInstance().showInsertAds());
        runUntil(() -> logged("Ads", "show"));
        assertEquals(1, adsLogged("show " + unitId));
    }

    @Test
    public void showInsertAdsReloadsAndRetriesUntilTheAdIsLoaded() throws InterruptedException {
        // The first call comes before any load has completed, so the test expects no show at
        // first, then a second load and exactly one show.
        AdmobHelper.getInstance().showInsertAds();
        AdmobHelper.getInstance().showInsertAds(); // a second call while the first waits adds no show
        // Waits in real time, up to 5 s (500 × 10 ms), until something is queued on the main
        // looper, then runs whatever is due; the next assertion checks that no show has happened
        // yet.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adsLogged("show " + unitId));
        runUntil(() -> logged("Ads", "show"));
        assertEquals(2, adsLogged("loaded " + unitId));
        assertEquals(1, adsLogged("show " + unitId));
    }
}
