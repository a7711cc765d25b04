/*
 * Checks that Tools.GetWifiLevel rates the connection's rssi through the real formula enabled by
 * AndroidSignalLevel.
 */
package com.game.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.norvero.ynca.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidSignalLevel.class)
public class ToolsTest {

    @Test
    public void getWifiLevelRatesTheRssiInTheGivenLevels() {
        // The activity is built first so that the app is running before the wifi state is set and
        // read.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-80);
        // Tools gets no context, so the rssi goes into the application's WifiManager, which the
        // test expects GetWifiLevel to read.
        shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        // -80 dBm across 5 levels is expected to rate 1.
        assertEquals(1, new Tools().GetWifiLevel(5));
    }
}
