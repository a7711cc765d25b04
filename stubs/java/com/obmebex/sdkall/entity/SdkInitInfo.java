package com.obmebex.sdkall.entity;

import android.app.Activity;

/**
 * Stand-in for the sign-in and payment SDK: the activity that its dialogs show on.
 */
public class SdkInitInfo {

    private Activity mCtx;

    public Activity getmCtx() {
        return mCtx;
    }

    public void setmCtx(Activity mCtx) {
        this.mCtx = mCtx;
    }
}
