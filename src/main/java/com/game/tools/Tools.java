package com.game.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.unity3d.player.UnityPlayer;

public class Tools {

    /**
     * numLevels is the number of buckets to split signal strength into.
     */
    public int GetWifiLevel(int numLevels) {
        WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        // Returns 0 to numLevels-1; for example, 5 gives 0 (weakest) up to 4 (strongest).
        return WifiManager.calculateSignalLevel(rssi, numLevels);
    }

}
