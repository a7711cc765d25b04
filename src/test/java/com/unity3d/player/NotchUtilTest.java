/*
 * Checks NotchUtil.getDisplayNotchHeight on a full-screen GameActivity whose window allows drawing
 * into the cutout, comparing Android 9 and later with earlier versions, where the status bar
 * height decides. Every test resets SDK_INT afterwards because it is a static field.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.norvero.ynca.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class NotchUtilTest {

    @After
    public void android15() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
    }

    private static void android8() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
    }

    private static Activity game(int cutoutMode) {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The full-screen layout flag and the cutout mode are the window settings these tests
        // vary.
        game.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        game.getWindow().getAttributes().layoutInDisplayCutoutMode = cutoutMode;
        return game;
    }

    @Test
    public void theGameNotDrawingIntoTheCutoutGetsZero() {
        // An activity left as built, a null activity and cutout mode NEVER must each give 0.
        assertEquals(0, NotchUtil.getDisplayNotchHeight(Robolectric.buildActivity(GameActivity.class).setup().get()));
        assertEquals(0, NotchUtil.getDisplayNotchHeight(null));
        assertEquals(0, NotchUtil.getDisplayNotchHeight(game(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER)));
    }

    @Test
    public void android9AndLaterWithNoCutoutHasNoNotch() {
        // The test display reports no cutout, so Android 9 and later give 0.
        assertEquals(0, NotchUtil.getDisplayNotchHeight(game(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)));
    }

    @Test
    public void beforeAndroid9AStatusBarOver48PxIsTheNotch() {
        android8();
        // At xxhdpi the scale is 3, so 72 px here is a 24 dp status bar, which is over 48 px and
        // counts as the notch.
        assertEquals(72, NotchUtil.getDisplayNotchHeight(game(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)));
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void beforeAndroid9AStatusBarOf48PxOrLessIsNoNotch() {
        android8();
        // At mdpi the same 24 dp bar is 24 px, which is no more than 48, so the result is 0.
        assertEquals(0, NotchUtil.getDisplayNotchHeight(game(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)));
    }
}
