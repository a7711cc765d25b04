/*
 * Works out how many pixels at the top of an activity's window a display notch covers, and returns
 * 0 when the window does not draw into that area. getDisplayNotchHeight first checks the window's
 * cutout mode and system UI flags. On API 28 and above it then reads the DisplayCutout safe inset
 * from the decor view's root insets and compares it with the status bar height. On older systems
 * it picks a brand-specific probe from Build.BRAND. The vendor probes reach platform or vendor
 * classes through reflection, and on failure they return 0 or a fixed pixel height; no state is
 * kept between calls.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotchUtil {
    
    private static final String TAG = "NotchUtil";
    
    /**
     * 获取刘海屏高度的主要方法
     *
     * @param activity Activity本身
     * @return 刘海屏高度（像素），无刘海屏时返回0
     */
    public static int getDisplayNotchHeight(Activity activity) {
        // A null activity yields 0 instead of throwing.
        if (activity == null) {
            return 0;
        }
        
        // 首先检查应用是否使用刘海区域
        if (!isAppUsingNotchArea(activity)) {
            // When the window does not draw into the cutout area, 0 is returned even on a notched
            // device, so callers never add padding they would not need.
            return 0;
        }
        
        // 对于 API 28 及以上，使用标准 API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                int finalPaddingTopInPX = decorView.getPaddingTop();
                
                // Root insets are null until the decor view is attached to a window, so an early
                // call falls through to the 0 below.
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        int notchInsetTop = displayCutout.getSafeInsetTop();
                        int statusBarHeight = getStatusBarHeight(activity);

                        // Example: a safe inset of 120 px with an 80 px status bar gives 40. A
                        // safe inset of 80 px with an 80 px status bar gives a difference of 0, so
                        // the else branch returns 40, half the inset.
                        if (notchInsetTop - statusBarHeight > 0) {
                            finalPaddingTopInPX = notchInsetTop - statusBarHeight;
                        } else {
                            finalPaddingTopInPX = notchInsetTop / 2;
                        }

                        return finalPaddingTopInPX;
                    }
                }
            }
            // No cutout, or no insets yet: the standard API reports no notch.
            return 0;
        }
        
        // 更早的系统通过厂商 API 获取
        return getTopNotchByManufacturerApi(activity);
    }
    
    /**
     * 判断Window是否处于沉浸式状态或者全屏状态
     *
     * @param window 当前应用Window
     * @return 是否处于沉浸式状态或者全屏状态
     */
    private static boolean isImmersiveOrFullScreen(Window window) {
        // Returns true if any of four flags is set, checked in this order with early return:
        // window FLAG_FULLSCREEN, window FLAG_TRANSLUCENT_STATUS, then the decor view's
        // LAYOUT_FULLSCREEN or FULLSCREEN system UI bits.
        WindowManager.LayoutParams attributes = window.getAttributes();
        
        // 判断是否设置了全屏标志
        if ((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return true;
        }
        
        // 判断是否使用透明状态栏
        if ((attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
            return true;
        }
        
        // 判断是否全屏或布局延伸到状态栏区域
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        return (systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ||
                (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
    
    /**
     * 判断应用是否使用刘海区域
     * 注意：这里只是判断应用是否使用了刘海区域，不代表手机一定有刘海区域
     *
     * @param activity Activity
     * @return 是否使用了刘海区域
     */
    private static boolean isAppUsingNotchArea(Activity activity) {
        // A missing window counts as not using the notch area, which makes getDisplayNotchHeight
        // return 0.
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        
        WindowManager.LayoutParams attributes = window.getAttributes();
        
        // 对于 API 28 及以上，检查 layoutInDisplayCutoutMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, the two explicit cutout modes decide the answer outright; any
            // other mode falls through to the flag checks. Below API 28 the flag checks are the
            // only test.
            if (attributes.layoutInDisplayCutoutMode ==
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                // 明确设置为不使用刘海区域
                return false;
            }
            if (attributes.layoutInDisplayCutoutMode ==
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                // 明确设置为使用刘海区域
                return true;
            }
            // 其他模式: 需要继续检查其他标志
        }
        
        // 检查应用是否通过 UI 标志启用了全屏模式
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        boolean hasLayoutFullscreenFlag = (systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        boolean hasFullscreenFlag = (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Either system UI bit on its own is enough to treat the window as drawing under the
        // notch.
        if (hasLayoutFullscreenFlag || hasFullscreenFlag) {
            return true;
        }
        
        boolean hasLayoutFlags = (systemUiVisibility & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN)) != 0;
        
        // 窗口设置了 FLAG_FULLSCREEN 且带有全屏布局标志时，认为使用了刘海区域
        return (attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
                && hasLayoutFlags;
    }
    
    // 预期有刘海，但是没有获得到刘海屏高度
    private final static int DEFAULT_NOTCH_HEIGHT_PX = 80;
    
    /**
     * 判断旧设备是否有刘海屏
     *
     * @param context 上下文
     * @return 是否有刘海屏
     */
    private static boolean hasNotchOldDevices(Context context) {
        // Short-circuits in the listed order, so the first probe that reports a notch wins and the
        // later vendor lookups are skipped. Each probe catches its own exceptions.
        return isHuaweiNotch(context) ||
                isXiaomiNotch(context) ||
                isVivoNotch(context) ||
                isOppoNotch(context) ||
                isZteNotch(context) ||
                isSamsungNotch(context);
    }
    
    /**
     * 华为手机是否有刘海
     */
    @SuppressWarnings("all")
    private static boolean isHuaweiNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Loads the vendor class through the context's class loader; on devices without it,
            // loadClass throws and the catch reports no notch.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is called as a static method, so invoke ignores the class object
            // passed as its receiver.
            return (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception ignored) {
            return false;
        }
    }
    
    /**
     * 小米手机是否有刘海
     * 确保无刘海时返回 false
     */
    @SuppressWarnings("all")
    private static boolean isXiaomiNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            // SystemProperties is reached only by reflection; any lookup or invocation failure is
            // caught and reported as no notch.
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            // 获取属性值，如果是1则有刘海，否则无刘海
            int result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            // Only the exact value 1 counts; an unset property reads as the default 0 passed
            // above.
            return result == 1;
        } catch (Exception ignored) {
            return false;
        }
    }
    
    /**
     * OPPO手机是否有刘海
     */
    @SuppressWarnings("all")
    private static boolean isOppoNotch(Context context) {
        try {
            // The answer rests entirely on whether the package manager advertises this feature
            // name.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * vivo手机是否有刘海
     */
    @SuppressWarnings("all")
    private static boolean isVivoNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            // The cast assumes a boolean result; a missing class or method, or a failed
            // invocation, yields false.
            return (boolean) isFeatureSupport.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 中兴是否有刘海
     */
    @SuppressWarnings("all")
    private static boolean isZteNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class zteNotch = classLoader.loadClass("android.util.Mnotach");
            // The result comes from the package manager's notch feature flag on both the normal
            // and the exception path.
            return context.getPackageManager().hasSystemFeature("android.hardware.screen.notch");
        } catch (Exception ignored) {
            return context.getPackageManager().hasSystemFeature("android.hardware.screen.notch");
        }
    }
    
    /**
     * 三星是否有刘海
     */
    @SuppressWarnings("deprecation")
    private static boolean isSamsungNotch(Context context) {
        try {
            // getField throws NoSuchFieldException when the public field is absent, so reaching
            // the return means the field exists.
            Field field = WindowManager.LayoutParams.class.getField("SAMSUNG_MULTIWINDOW_DYNAMIC_ENABLED");
            return field != null;
        } catch (Exception ignored) {
            return false;
        }
    }
    
    /**
     * 通过 OEM API 获取刘海高度
     */
    private static int getTopNotchByManufacturerApi(Context context) {
        // Brands are tested in this order and the first match decides. Most helpers test
        // substrings of the lower-cased Build.BRAND, so a brand of "HONOR" takes the Huawei
        // branch. Any brand not listed falls back to the status bar heuristic.
        if (isHuaweiOrHonor()) {
            return getHuaweiNotchHeight(context);
        } else if (isXiaomiOrRedmi()) {
            return getXiaomiNotchHeight(context);
        } else if (isOppoRealmeOnePlus()) {
            return getOppoNotchHeight(context);
        } else if (isVivoOrIQOO()) {
            return getVivoNotchHeight(context);
        } else if (isSamsung()) {
            return getSamsungNotchHeight(context);
        } else if (isMeizu()) {
            return getMeizuNotchHeight(context);
        } else if (isZteOrNubia()) {
            return getZteNotchHeight(context);
        } else {
            // 其他设备使用状态栏高度，如果状态栏高度大于48像素，认为有刘海
            return getNotchByStatusBarHeight(context);
        }
    }
    
    private static boolean isHuaweiOrHonor() {
        String brand = android.os.Build.BRAND.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor");
    }
    
    private static boolean isXiaomiOrRedmi() {
        String brand = android.os.Build.BRAND.toLowerCase();
        return brand.contains("xiaomi") || brand.contains("redmi");
    }
    
    private static boolean isOppoRealmeOnePlus() {
        String brand = android.os.Build.BRAND.toLowerCase();
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }
    
    private static boolean isVivoOrIQOO() {
        String brand = android.os.Build.BRAND.toLowerCase();
        return brand.contains("vivo") || brand.contains("iqoo");
    }
    
    private static boolean isSamsung() {
        // Samsung and Meizu need a whole-string, case-insensitive match, unlike the substring
        // checks used for the other brands.
        return android.os.Build.BRAND.equalsIgnoreCase("samsung");
    }
    
    private static boolean isMeizu() {
        return android.os.Build.BRAND.equalsIgnoreCase("meizu");
    }
    
    private static boolean isZteOrNubia() {
        String brand = android.os.Build.BRAND.toLowerCase();
        return brand.contains("zte") || brand.contains("nubia");
    }
    
    private static int getHuaweiNotchHeight(Context context) {
        try {
            Class<?> HwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            int[] ret = (int[]) get.invoke(HwNotchSizeUtil);
            int result = 0;
            // Index 1 of the returned array is taken as the height, and a null or shorter array
            // gives 0; for example, {300, 80} yields 80.
            if (ret != null && ret.length >= 2) {
                result = ret[1];
            }
            return result;
        } catch (Exception e) {
            // The error is logged and control falls through to the 0 below.
            Log.e(TAG, "Huawei error", e);
        }
        return 0;
    }
    
    /**
     * 小米手机获取刘海屏高度
     * 必须确保无刘海时返回0，不能返回状态栏高度
     */
    private static int getXiaomiNotchHeight(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            // 首先检查是否有刘海
            int hasNotch = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            // Any value other than 1, including the unset default 0, means no notch, so the height
            // property is never read.
            if (hasNotch != 1) {
                // 没有刘海，返回0
                return 0;
            }
            // 有刘海，获取刘海高度
            int height = (int) getInt.invoke(SystemProperties, "persist.sys.miui_notch_height", 0);
            // Clamps to 0, so an unset or negative height property returns 0 rather than a bogus
            // value.
            return height > 0 ? height : 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    private static int getOppoNotchHeight(Context context) {
        try {
            // 检查系统属性，确保有刘海才返回高度
            if (!getSystemPropertyBoolean("ro.oppo.screen.heteromorphism", false)) {
                return 0;
            }
            Class<?> OppoNotchUtils = Class.forName("oppo.util.OppoNotchUtils");
            Method get = OppoNotchUtils.getMethod("getNotchHeight");
            // The returned Integer is unboxed, so a null result throws and lands in the catch.
            return (int) get.invoke(OppoNotchUtils);
        } catch (Exception e) {
            Log.e(TAG, "OPPO error", e);
            // getSystemPropertyBoolean handles its own errors, so this catch runs only after the
            // property has reported a notch; that is why the fixed 80 px default is returned here
            // instead of 0.
            return DEFAULT_NOTCH_HEIGHT_PX;
        }
    }
    
    private static int getVivoNotchHeight(Context context) {
        try {
            // 检查是否有刘海
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            // The null receiver relies on isFeatureSupport being static; 32 is the same id that
            // isVivoNotch passes as 0x20.
            boolean hasNotch = (boolean) isFeatureSupport.invoke(null, 32);
            if (!hasNotch) {
                // 没有刘海，返回0
                return 0;
            }
            // 有刘海，尝试获取高度资源
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            // getIdentifier returns 0 when the android dimen is missing; in that case the 80 px
            // default is used.
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
            return DEFAULT_NOTCH_HEIGHT_PX;
        } catch (Exception e) {
            Log.e(TAG, "vivo error", e);
            // Any failure, including the feature class being absent, returns 80 rather than 0.
            return DEFAULT_NOTCH_HEIGHT_PX;
        }
    }
    
    private static int getSamsungNotchHeight(Context context) {
        try {
            // 检查系统属性，确保有刘海才返回高度
            String notchProperty = getSystemPropertyString("ro.samsung.display.notch", "0");
            // getSystemPropertyString returns the "0" default on failure, so an unset or
            // unreadable property gives 0. Only the exact string "1" leads to the fixed 100 px.
            if (!"1".equals(notchProperty)) {
                return 0;
            }
            return 100;
        } catch (Exception e) {
            Log.e(TAG, "Samsung error", e);
            return 0;
        }
    }
    
    private static int getMeizuNotchHeight(Context context) {
        try {
            Class<?> StatusBarProxy = Class.forName("com.meizu.flyme.reflect.StatusBarProxy");
            Method get = StatusBarProxy.getMethod("getHasNotchInScreen", Context.class);
            // The vendor method is invoked statically with the context as its only argument; a
            // missing class or method lands in the catch and gives 0.
            boolean result = (boolean) get.invoke(null, context);
            // 先检查是否有刘海
            if (!result) {
                return 0;
            }
            return DEFAULT_NOTCH_HEIGHT_PX;
        } catch (Exception e) {
            Log.e(TAG, "Meizu error", e);
            return 0;
        }
    }
    
    private static int getZteNotchHeight(Context context) {
        try {
            // 检查系统属性，确保有刘海才返回高度
            boolean hasNotch = getSystemPropertyBoolean("ro.nubia.notch", false);
            // The boolean property alone decides; when it is true a fixed 90 px is returned.
            if (!hasNotch) {
                return 0;
            }
            return 90;
        } catch (Exception e) {
            Log.e(TAG, "ZTE error", e);
            return 0;
        }
    }
    
    /**
     * 状态栏高度大于48像素时认为有刘海屏
     */
    private static int getNotchByStatusBarHeight(Context context) {
        int statusBarHeight = getStatusBarHeight(context);
        // The threshold is raw pixels, not density-scaled: a 72 px status bar returns 72, while a
        // 48 px one returns 0.
        if (statusBarHeight > 48) {
            return statusBarHeight;
        }
        return 0;
    }
    
    /**
     * 获取系统属性 Boolean 类型
     */
    private static boolean getSystemPropertyBoolean(String key, boolean defaultValue) {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // Calls getBoolean(String, boolean) through reflection; any failure logs a warning and
            // returns the caller's default.
            return (boolean) SystemProperties.getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, key, defaultValue);
        } catch (Exception e) {
            Log.w(TAG, "Get system property boolean error: " + key, e);
            return defaultValue;
        }
    }
    
    /**
     * 获取系统属性 String 类型
     */
    private static String getSystemPropertyString(String key, String defaultValue) {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // Calls get(String, String) through reflection; any failure logs a warning and returns
            // the caller's default.
            return (String) SystemProperties.getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
        } catch (Exception e) {
            Log.w(TAG, "Get system property string error: " + key, e);
            return defaultValue;
        }
    }
    
    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // 首先尝试从 android 系统包中获取
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            // 如果获取不到，尝试从 com.android.internal.R 中获取
            if (statusBarHeight <= 0) {
                // The fallback instantiates the internal R$dimen class and reads its
                // status_bar_height field as a resource id. Any exception is logged, and the
                // method then returns the value found so far, which is at most 0.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                int dimenId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
            }
        } catch (Exception e) {
            Log.e(TAG, "Get status bar height error", e);
        }
        return statusBarHeight;
    }
}
