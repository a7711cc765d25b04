package com.obmebex.sdkall.sdk.activity;

import android.app.Application;

/**
 * Stand-in for the sign-in and payment SDK's Application, which the game's Application extends.
 */
public class QYApplication extends Application {
}
