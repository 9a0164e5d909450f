/*
 * Forwards game analytics events from Unity to the AppsFlyer SDK. Initialize creates the shared
 * instance, and init runs the base setup and then starts the SDK in a fixed order. Each Track
 * method builds a new parameter map that always holds the caller's mac value under "mac". It sends
 * the map as one named event with the application context, logs the event name and returns 0. The
 * parameter keys and event names are the string constants between init and the Track methods.
 * Every Track method reads m_activity, so Initialize must run before any of them.
 */
package xdo.sdk.unitylibrary;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerHelper extends SDKHelper {

    /**
     * Used in init: the first key starts the SDK and the second enables uninstall tracking.
     */
    private static  final  String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final String SENDER_ID = "YOUR_SENDER_ID";



    /**
     * Lazily created; Initialize is the call that both creates and initializes it.
     */
    public static AppsFlyerHelper m_instance = null;
    public static AppsFlyerHelper getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new AppsFlyerHelper();
        }
        return m_instance;
    }

    public static void Initialize(Activity activity, UnityPlayer player) {
        AppsFlyerHelper appsFlyerHelper = AppsFlyerHelper.getInstance();
        appsFlyerHelper.init(activity, player);
    }

    protected void init(Activity activity, UnityPlayer player)
    {
        super.init(activity, player);
        // Order matters: the SDK is initialized with the key and listener, then uninstall tracking
        // is enabled, then tracking starts with the Application.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, m_conversionDataListener, m_activity.getApplicationContext());
        AppsFlyerLib.getInstance().enableUninstallTracking(SENDER_ID);
        AppsFlyerLib.getInstance().startTracking(m_activity.getApplication());

    }

    /**
     * Field initializers run at construction, so this listener exists before init hands it to the
     * SDK even though it is declared below init. All four callbacks are empty, so conversion and
     * attribution results are received and ignored.
     */
    private AppsFlyerConversionListener m_conversionDataListener = new AppsFlyerConversionListener() {
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> map) {

        }

        @Override
        public void onInstallConversionFailure(String s) {

        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {

        }

        @Override
        public void onAttributionFailure(String s) {

        }
    };

    /**
     * Parameter keys used inside the event maps; "mac" is added by every Track method.
     */
    private static final String CONSTANT_LEVEL = "level";
    private static final String CONSTANT_GAMEID = "gameid";
    private static final String CONSTANT_NUMBER = "number";
    private static final String CONSTANT_VEDIO = "vedio";
    private static final String CONSTANT_TYPE = "type";
    private static final String CONSTANT_SKIN= "skinid";
    private static final String CONSTANT_BTN_NAME = "btn_name";
    private static final String CONSTANT_PROPID = "propid";
    private static final String CONSTANT_TIME = "time";
    private static final String CONSTANT_GOLD = "gold";
    private static final String CONSTANT_MAC = "mac";


    /**
     * Event names are sent to the SDK exactly as written, so changing any character, spelling
     * included, changes the event the SDK receives.
     */
    private static final String CONSTANT_EVENT_ONLINE = "Event_Online";
    private static final String CONSTANT_EVENT_CLICK_BUTTON = "Eevent_Click_Button";
    private static final String CONSTANT_EVENT_CLICK_PROP = "Eevent_Click_Prop";
    private static final String CONSTANT_EVENT_USE_PROP = "Eevent_Use_Prop";
    private static final String CONSTANT_EVENT_MINI_TIME = "Eevent_Mini_Time";
    private static final String CONSTANT_EVENT_TOTAL_TIME = "Eevent_Total_Time";
    private static final String CONSTANT_EVENT_PLAY_GAME = "Eevent_Play_Gmae";
    private static final String CONSTANT_EVENT_VEDIO_ERROR = "Eevent_Vedio_ERROR";
    private static final String CONSTANT_EVENT_CLICK_VEDIO = "Eevent_Click_Vedio";
    private static final String CONSTANT_EVENT_VEDIO = "Eevent_Vedio";
    private static final String CONSTANT_EVENT_COMP = "Eevent_Comp";
    private static final String CONSTANT_EVENT_NEWLEVEL = "Eevent_NewLevel";
    private static final String CONSTANT_EVENT_CLICK_RETURN = "Eevent_Click_Return";
    private static final String CONSTANT_EVENT_BUY_SKIN = "Eevent_Buy_Skin";
    private static final String CONSTANT_EVENT_SHARE = "Eevent_Share";
    private static final String CONSTANT_EVENT_RETAINED = "Eevent_Retained";


    /**
     * Uses the predefined "af_level_achieved" event and the "af_level" key rather than
     * CONSTANT_LEVEL; the int is boxed to Integer in the Object map.
     */
    public int TrackLevel(int level,String mac)
    {
        Map<String,Object> eventValue = new HashMap<>();
        eventValue.put("af_level",level);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(),"af_level_achieved", eventValue);
        Log.d("Track", "af_level_achieved");
        return  0;
    }

    /**
     * Example: TrackPurchase("gold_pack", 0.99f, "USD", mac) sends "af_purchase" with af_revenue
     * 0.99 as a Float, af_content_id "gold_pack", af_currency "USD" and the fixed af_content_type
     * "inapp".
     */
    public int TrackPurchase(String purchaseid,float purchaseNum,String currency,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", purchaseNum);
        eventValue.put("af_content_type", "inapp");
        eventValue.put("af_content_id", purchaseid);
        eventValue.put("af_currency", currency);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), "af_purchase", eventValue);
        Log.d("Track", "af_purchase");
        return  0;
    }

    /**
     * Sends the predefined "af_login" event, with the player's gold and game id as extra keys.
     */
    public int TrackLogin(int gold,int gameid,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_GOLD, gold);
        eventValue.put(CONSTANT_GAMEID, gameid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), "af_login", eventValue);
        Log.d("Track", "af_login");
        return  0;
    }

    /**
     * Carries no data but mac; the event name alone marks the occurrence.
     */
    public int TrackRetained(String mac)
    {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_RETAINED, eventValue);
        Log.d("Track", CONSTANT_EVENT_RETAINED);
        return 0;
    }

    /**
     * The time is stored as a boxed Float in whatever unit the caller passes; no conversion
     * happens here.
     */
    public int TrackOnline(float time,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_TIME, time);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_ONLINE, eventValue);
        Log.d("Track", CONSTANT_EVENT_ONLINE);
        return  0;
    }

    /**
     * The button name is passed through unchanged under "btn_name".
     */
    public int TrackClickButton(String btnname,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_BTN_NAME, btnname);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_CLICK_BUTTON, eventValue);
        Log.d("Track", CONSTANT_EVENT_CLICK_BUTTON);
        return  0;
    }

    /**
     * Same payload as TrackClickPro, with the prop id under "propid"; only the event name tells
     * the two apart.
     */
    public int TrackUsePro(int proid,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_PROPID, proid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_USE_PROP, eventValue);
        Log.d("Track", CONSTANT_EVENT_USE_PROP);
        return  0;
    }

    /**
     * Counterpart of TrackUsePro, sent as the click-prop event.
     */
    public int TrackClickPro(int proid,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_PROPID, proid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_CLICK_PROP, eventValue);
        Log.d("Track", CONSTANT_EVENT_CLICK_PROP);
        return  0;
    }

    /**
     * Sends both the game id and the level reached in that game.
     */
    public int TrackNewLevel(int gameid,int level,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_GAMEID, gameid);
        eventValue.put(CONSTANT_LEVEL, level);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_NEWLEVEL, eventValue);
        Log.d("Track", CONSTANT_EVENT_NEWLEVEL);
        return  0;
    }

    /**
     * The number is sent as given under "number"; it is not checked or computed here.
     */
    public int TrackComp(int gameid,int number,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_GAMEID, gameid);
        eventValue.put(CONSTANT_NUMBER, number);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_COMP, eventValue);
        Log.d("Track", CONSTANT_EVENT_COMP);
        return  0;
    }

    /**
     * TrackVedio, TrackClickVedio and TrackVedioError share one payload, the video id under
     * "vedio", and differ only in the event name.
     */
    public int TrackVedio(int vedioid,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_VEDIO, vedioid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_VEDIO, eventValue);
        Log.d("Track", CONSTANT_EVENT_VEDIO);
        return  0;
    }

    public int TrackClickVedio(int vedioid,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_VEDIO, vedioid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_CLICK_VEDIO, eventValue);
        Log.d("Track", CONSTANT_EVENT_CLICK_VEDIO);
        return  0;
    }

    /**
     * Reports a video failure by id only; no error details are included in the map.
     */
    public int TrackVedioError(int vedioid,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_VEDIO, vedioid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_VEDIO_ERROR, eventValue);
        Log.d("Track", CONSTANT_EVENT_VEDIO_ERROR);
        return  0;
    }

    /**
     * Sends only the game id and mac, under the play-game event name.
     */
    public int TrackPlayGame(int gameid,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_GAMEID, gameid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_PLAY_GAME, eventValue);
        Log.d("Track", CONSTANT_EVENT_PLAY_GAME);
        return  0;
    }

    /**
     * Reports a time value without a game id; TrackMiniTime sends the same "time" key together
     * with the game id.
     */
    public int TrackTotalTime(float time,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_TIME, time);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_TOTAL_TIME, eventValue);
        Log.d("Track", CONSTANT_EVENT_TOTAL_TIME);
        return  0;
    }

    /**
     * Adds the game id so that per-game times can be told apart from the total time.
     */
    public int TrackMiniTime(int gameid,float time,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_GAMEID, gameid);
        eventValue.put(CONSTANT_TIME, time);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_MINI_TIME, eventValue);
        Log.d("Track", CONSTANT_EVENT_MINI_TIME);
        return  0;
    }

    /**
     * "step" has no constant, so it is written out.
     */
    public int TrackTutorialCompletion(int gameid,int step,String mac) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_GAMEID, gameid);
        eventValue.put("step", step);
        eventValue.put(CONSTANT_MAC,mac);
        // Uses the predefined "af_tutorial_completion" event name rather than one of the custom
        // constants.
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), "af_tutorial_completion", eventValue);
        Log.d("Track", "af_tutorial_completion");
        return  0;
    }

    /**
     * Records which game the return click came from.
     */
    public int TrackClickReturn(int gameid,String mac)
    {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_GAMEID,gameid);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_CLICK_RETURN, eventValue);
        Log.d("Track", CONSTANT_EVENT_CLICK_RETURN);
        return  0;
    }

    /**
     * Sends the skin id together with the caller's type code, both as boxed Integers.
     */
    public int TrackBuySkin(int skinid,int type,String mac)
    {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_SKIN, skinid);
        eventValue.put(CONSTANT_TYPE, type);
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_BUY_SKIN, eventValue);
        Log.d("Track", CONSTANT_EVENT_BUY_SKIN);
        return  0;
    }


    /**
     * Like TrackRetained, the event name is the only data besides mac.
     */
    public int TrackShare(String mac)
    {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(CONSTANT_MAC,mac);
        AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(), CONSTANT_EVENT_SHARE, eventValue);
        Log.d("Track", CONSTANT_EVENT_SHARE);
        return  0;
    }


}
