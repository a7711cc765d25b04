package com.obmebex.sdkall.sdk.activity;

import android.app.Application;

import com.obmebex.sdkall.utils.LogUtil;

/**
 * Stand-in for the sign-in and payment SDK's request setup; it only logs the app it was given.
 */
public class RequestInctence {

    private static final RequestInctence instance = new RequestInctence();

    public static RequestInctence getInstance() {
        return instance;
    }

    public void initApp(Application application) {
        LogUtil.log("initApp " + application.getPackageName());
    }
}
