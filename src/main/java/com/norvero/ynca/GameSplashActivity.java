/*
 * When the splash stops, opens GameActivity and finishes itself so Back does not return here.
 */
package com.norvero.ynca;

import android.content.Intent;

import com.unity3d.player.YimiSplashActivity;

/**
 * 闪屏页
 */
public class GameSplashActivity extends YimiSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }

}
