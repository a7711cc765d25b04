/*
 * Test shadow that takes over WifiManager.calculateSignalLevel so that tests using it get the
 * framework's own rating of the rssi.
 */
package com.game.tools;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's WifiManager rates a signal percentage that it is given, not the rssi; with this
 * shadow, Android's own calculateSignalLevel rates the rssi, as on a device.
 */
@Implements(WifiManager.class)
public class AndroidSignalLevel extends ShadowWifiManager {

    @Implementation
    protected static int calculateSignalLevel(int rssi, int numLevels) {
        // directlyOn runs the real framework method and not the shadowed one. For example,
        // ToolsTest expects rssi -80 in 5 levels to give 1.
        return Shadow.directlyOn(WifiManager.class, "calculateSignalLevel",
                ClassParameter.from(int.class, rssi), ClassParameter.from(int.class, numLevels));
    }
}
