package com.obmebex.sdkall.utils;

import android.util.Log;

/**
 * Stand-in for the sign-in and payment SDK's log, under the tag "sdkall".
 */
public class LogUtil {

    public static void log(String msg) {
        Log.i("sdkall", msg);
    }
}
