/*
 * Declares the calls that Unity's scripts make into a channel's SDK and the shared helpers for
 * them: pausing and resuming the player, returning results as JSON to one fixed game object, and
 * closing the game. Subclasses implement the abstract calls and report back through
 * SendMsgToUnity.
 */
package com.unity3d.player;

import android.os.Process;

import com.unity3d.player.defines.ConstDefine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge that Unity's scripts call. A channel's activity implements the calls for its SDK and
 * answers Unity through SendMsgToUnity.
 */
public abstract class MainActivity extends UnityPlayerActivity {

    protected static final String TAG = "MainActivity";

    public abstract void InitSdk();

    public abstract void Login(String params);

    public abstract void Logout(String params);

    public abstract void Pay(String orderMap);

    public abstract void ExitGame();

    public abstract void UpdateRole(String roleMap);

    public void unityPause() {
        mUnityPlayer.pause();
    }

    public void unityResume() {
        mUnityPlayer.resume();
    }

    /**
     * Sends data to the game object ConstDefine.SdkListener, with msg under "type".
     */
    public void SendMsgToUnity(String msg, JSONObject data) throws JSONException {
        // This overwrites any "type" key already in data and changes the caller's object, so a
        // caller should pass a fresh JSONObject for each message.
        data.put("type", msg);
        UnityPlayer.UnitySendMessage(ConstDefine.SdkListener, ConstDefine.SdkCallback, data.toString());
    }

    /**
     * Closes the game and ends its process.
     */
    public void killGame() {
        finish();
        // finish() only asks for the activity to close, while killProcess ends the process at
        // once, so later lifecycle callbacks may never run.
        Process.killProcess(Process.myPid());
    }
}
