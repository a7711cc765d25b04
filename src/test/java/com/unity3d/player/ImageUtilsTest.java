/*
 * Checks that on Android below 10 an image save waits for the storage permission, and that only
 * the result with its own request code writes the file under the public Pictures folder.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.norvero.ynca.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @After
    public void android15() {
        // SDK_INT is a static field set by reflection, so it is reset after each test to keep P
        // out of later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
    }

    @Test
    public void beforeAndroid10TheImageWaitsForItsOwnPermissionResult() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The level is lowered only after setup, so the activity itself is built at the normal
        // level and only saveImage sees P.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        ImageUtils.saveImage(game, new byte[] {7, 8}, "shots");
        // The save asks for the permission with request code 9527.
        assertEquals(9527, shadowOf(game).getLastRequestedPermission().requestCode);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shots");
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // A result with another request code, here 1, must write nothing.
        game.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, granted);
        assertFalse(folder.exists());

        // The matching code writes the pending bytes: exactly one file holding 7 and 8.
        game.onRequestPermissionsResult(9527, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, granted);
        File[] images = folder.listFiles();
        assertEquals(1, images.length);
        assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(images[0].toPath()));
    }
}
