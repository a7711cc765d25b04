/*
 * Application subclass that runs QYApplication setup, then initializes the RequestInctence
 * singleton with this application.
 */
package com.norvero.ynca;

import com.obmebex.sdkall.sdk.activity.QYApplication;
import com.obmebex.sdkall.sdk.activity.RequestInctence;

public class GameApplication extends QYApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RequestInctence.getInstance().initApp(this);
    }

}
