/*
 * Checks that the splash shows its images on a white background, ignores back, and starts
 * GameActivity once the fade ends, or at once when the "yimi_show_splash" meta-data turns it off.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltevia.game.R;
import com.norvero.ynca.GameActivity;
import com.norvero.ynca.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YimiSplashActivityTest {

    private String nextStarted() {
        // Takes the next started intent off the queue and returns its target class name.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void imagesFadeThenTheGameStartsAndBackIsIgnored() {
        // Only create() runs, so everything checked here comes from onCreate alone.
        Activity splash = Robolectric.buildActivity(GameSplashActivity.class).create().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content view is a container, and its first child is the image.
        ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(R.drawable.splash_img_0, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Back must not close the splash while it is playing.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // The looper's clock runs with the animation frames: one image fades in and out in 2.5 s.
        long start = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SystemClock.uptimeMillis() - start >= 2500);
        assertEquals(GameActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noSplashUnlessTheMetaDataIsTrueOrShow() {
        // Any value other than "true" or "show" counts as off, and "hide" is one example.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.beltevia.game")
                .applicationInfo.metaData.putString("yimi_show_splash", "hide");

        Activity splash = Robolectric.buildActivity(GameSplashActivity.class).create().get();
        // With the splash off, GameActivity starts at once and the splash finishes.
        assertEquals(GameActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }
}
