// Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt): UnitySendMessage
// logs what the Unity game object would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;

public class UnityPlayer {

    public UnityPlayer(Context context) {
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
