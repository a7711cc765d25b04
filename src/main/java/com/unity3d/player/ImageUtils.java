/*
 * Writes JPEG bytes as a new picture in a subfolder of the shared Pictures directory. On Android
 * 10 and later, saveImage writes straight through MediaStore. On older versions it first checks
 * the storage-write permission; if that is missing, it parks the activity, data and folder in
 * static fields and asks for the permission. The host activity must forward its permission result
 * to onRequestPermissionsResult, which finishes the save on grant and clears the parked request
 * once it sees this request code.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class ImageUtils {
    /**
     * Marks permission requests made here so the callback can ignore results for other request
     * codes.
     */
    private static final int REQUEST_CODE = 9527;

    /**
     * Only one save can wait for permission at a time; a second request before the callback
     * replaces all three fields. If the activity is collected meanwhile, the callback drops the
     * save.
     */
    private static WeakReference<Activity> pendingActivity;
    private static byte[] pendingData;
    private static String pendingFolder;

    public static void saveImage(Activity activity, byte[] data, String folder) {
        // Android 10+ 不需要 WRITE_EXTERNAL_STORAGE 权限即可用 MediaStore 写入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageInternal(activity, data, folder);
            return;
        }
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            saveImageInternal(activity, data, folder);
        } else {
            // 保存当前请求信息，待权限回调后继续
            pendingActivity = new WeakReference<>(activity);
            pendingData = data;
            pendingFolder = folder;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE);
        }
    }

    // 核心保存逻辑
    private static void saveImageInternal(Context context, byte[] data, String folderName) {
        try {
            // Names come from the millisecond clock, so two saves in the same millisecond get the
            // same name.
            String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // 相对路径目录（Pictures/自定义文件夹）
                values.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + folderName);
                // With a folder of "Shots" the image lands in Pictures/Shots; a null uri from
                // insert skips the write without any error.
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                if (!pictureDir.exists()) {
                    // If the directory cannot be created, the method returns silently and nothing
                    // is saved.
                    if (!pictureDir.mkdirs()) {
                        // 创建目录失败
                        return;
                    }
                }
                File outFile = new File(pictureDir, fileName);
                uri = Uri.fromFile(outFile);
            }

            if (uri != null) {
                // The try-with-resources closes the stream even if the write throws.
                try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                    if (os != null) {
                        os.write(data);
                        os.flush();
                    }
                }
                // 旧系统刷新媒体库
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // The scan broadcast makes the new file show up in the media library; on
                    // Android 10 and later the MediaStore insert already registers it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
            }
        } catch (Exception e) {
            // Failures are only printed; callers get no result or error back.
            e.printStackTrace();
        }
    }

    // 必须在 Activity 的 onRequestPermissionsResult 调用
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }

        Activity activity = pendingActivity != null ? pendingActivity.get() : null;
        // A collected activity or an empty result array ends the request and drops the parked
        // data.
        if (activity == null || grantResults.length == 0) {
            pendingData = null;
            pendingFolder = null;
            return;
        }

        // Only the first result is checked because exactly one permission was requested.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImageInternal(activity, pendingData, pendingFolder);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 清空
        pendingActivity = null;
        pendingData = null;
        pendingFolder = null;
    }
}
