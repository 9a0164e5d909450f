/*
 * Checks that AppsFlyerHelper passes its set-up and its events through to the AppsFlyer library,
 * reading the library's own properties and debug log rather than any state in the helper. Debug
 * logging is switched on before the activity is built, so the start of tracking is logged. sent
 * waits for an event's name and returns the whole logged message, in which the tests then look for
 * each value.
 */
package xdo.sdk.unitylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static xdo.sdk.unitylibrary.ExampleGame.logged;
import static xdo.sdk.unitylibrary.ExampleGame.runUntil;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerHelperTest {

    private static final String SDK_TAG = "AppsFlyer_4.8.13";

    @Before
    public void startGame() {
        AppsFlyerLib.getInstance().setDebugLog(true);
        Robolectric.buildActivity(ExampleGame.GameActivity.class).setup();
    }

    /** What the SDK would send for the event, read from its debug log. */
    private String sent(String eventName) throws InterruptedException {
        String name = "\"eventName\":\"" + eventName + "\"";
        runUntil(() -> logged(SDK_TAG, name));
        // orElseThrow fails the test with NoSuchElementException when runUntil used up its 5 s
        // before the event was logged.
        return ShadowLog.getLogsForTag(SDK_TAG).stream().filter(log -> log.msg.contains(name))
                .findFirst().orElseThrow().msg;
    }

    @Test
    public void initializeStartsTrackingWithTheDevKeyAndSenderId() {
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        assertEquals("YOUR_SENDER_ID", AppsFlyerProperties.getInstance().getString("gcmProjectNumber"));
        assertTrue(logged(SDK_TAG, "Starting AppsFlyer Tracking"));
    }

    @Test
    public void predefinedEventReachesTheSdkWithItsValues() throws InterruptedException {
        // The helper is expected to answer 0 here, before the event appears in the log.
        assertEquals(0, AppsFlyerHelper.getInstance().TrackPurchase("gold_pack", 4.99f, "USD", "mac-1"));
        String data = sent("af_purchase");
        // The quotes are matched backslash-escaped because the event values sit as a JSON string
        // inside the logged message; af_revenue, for example, must appear as the bare number 4.99.
        for (String value : new String[] {"\\\"af_revenue\\\":4.99", "\\\"af_content_type\\\":\\\"inapp\\\"",
                "\\\"af_content_id\\\":\\\"gold_pack\\\"", "\\\"af_currency\\\":\\\"USD\\\"", "\\\"mac\\\":\\\"mac-1\\\""}) {
            assertTrue(value, data.contains(value));
        }
    }

    @Test
    public void gameEventReachesTheSdkWithItsValues() throws InterruptedException {
        assertEquals(0, AppsFlyerHelper.getInstance().TrackMiniTime(12, 3.5f, "mac-2"));
        String data = sent("Eevent_Mini_Time");
        for (String value : new String[] {"\\\"gameid\\\":12", "\\\"time\\\":3.5", "\\\"mac\\\":\\\"mac-2\\\""}) {
            assertTrue(value, data.contains(value));
        }
    }
}
