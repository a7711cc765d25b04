/*
 * A base activity that can play a full-screen splash sequence of drawables and then hands control
 * to the subclass through onSplashStop. onCreate reads the yimi_show_splash meta-data: "true" or
 * "show", in any case, starts the sequence, and any other or empty value calls onSplashStop at
 * once. The sequence collects drawables named splash_img_0, splash_img_1 and onward until the
 * first missing index. It then fades each image in and out on one ImageView, chaining to the next
 * from the animation-end callback. Back presses are ignored.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class YimiSplashActivity extends Activity {

    private RelativeLayout relativeLayout;
    private ImageView imageView;

    /**
     * Filled by startSplash in index order; startAnimation reads it by position.
     */
    private List<Integer> imageDrawableIdList = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any setContentView, which happens later in
        // startSplash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String showSplashDefined = MetaUtils.getMetaData(
                "yimi_show_splash", this);
        if (!TextUtils.isEmpty(showSplashDefined)) {
            if ("true".equalsIgnoreCase(showSplashDefined)
                    || "show".equalsIgnoreCase(showSplashDefined)) {
                startSplash();
            } else {
                onSplashStop();
            }
        } else {
            onSplashStop();
        }
    }

    public void startSplash() {
        int i = 0;
        //是否有开屏图片
        if (getResources().getIdentifier("splash_img_" + 0, "drawable", getPackageName()) == 0) {
            onSplashStop();
            return;
        }
        // The scan stops at the first missing index: with splash_img_0, _1 and _3 present, the
        // list holds two ids and _3 is never reached.
        while (true) {
            int identifier = getResources().getIdentifier("splash_img_" + i, "drawable", getPackageName());
            if (identifier != 0) {
                imageDrawableIdList.add(identifier);
                i++;
            } else {
                break;
            }
        }

        relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(getResources().getColor(ResourcesUtils.getColorID("background_light", this)));
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        startAnimation(0);
    }

    private void startAnimation(final int index) {
        // Past the last image, onSplashStop runs, once, after the whole sequence has played.
        if (index >= imageDrawableIdList.size()) {
            onSplashStop();
            return;
        }
        imageView.setImageResource(imageDrawableIdList.get(index));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
        alphaAnimationOut.setInterpolator(new AccelerateInterpolator());
        // The fade-out starts 2000 ms in and lasts 500 ms, so each image takes about 2.5 s, and
        // three images take about 7.5 s.
        alphaAnimationOut.setStartOffset(2000);
        alphaAnimationOut.setDuration(500);
        // false lets each child keep its own interpolator instead of sharing one set interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(alphaAnimationOut);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden before the next image loads, so the faded-out image does not
                // snap back to full opacity once the animation ends.
                imageView.setVisibility(View.INVISIBLE);
                // Each step starts from the end callback rather than by direct recursion, so the
                // call stack does not grow with the number of images.
                startAnimation(index + 1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(animationSet);
        imageView.setVisibility(View.VISIBLE);
    }

    public abstract void onSplashStop();

    /**
     * Super is never called, so the back key cannot close this activity.
     */
    @Override
    public void onBackPressed() {
        // 不做任何事，防止退出开屏页面
    }
}
