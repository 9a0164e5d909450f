package xdo.sdk.unitylibrary;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Base of the helpers: keeps the game's activity and its UnityPlayer, set by init.
 */
public class SDKHelper {

    protected Activity m_activity;
    protected UnityPlayer mPlayer;

    protected void init(Activity activity, UnityPlayer player)
    {
        m_activity = activity;
        mPlayer = player;
    }
}
