/*
 * Checks that MetaUtils.getMetaData reads manifest meta-data as text and falls back to a string
 * resource.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetaUtilsTest {

    @Test
    public void readsStringMetaDataIntMetaDataAsTextThenAStringResource() {
        Application app = RuntimeEnvironment.getApplication();
        // An int is added to the installed package's meta-data to check that it comes back as
        // text.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("qy_game_id", 500);

        assertEquals("com.norvero.ynca.GameSplashActivity", MetaUtils.getMetaData("yimi_main_activity", app));
        // The int 500 is expected back as the string "500".
        assertEquals("500", MetaUtils.getMetaData("qy_game_id", app));
        // app_name is not in the meta-data, so the value comes from the string resource.
        assertEquals("Beltevia", MetaUtils.getMetaData("app_name", app));
    }
}
