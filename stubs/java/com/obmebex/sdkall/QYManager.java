package com.obmebex.sdkall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.PrivacyCallback;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.request.QuickConstants;
import com.obmebex.sdkall.utils.LogUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the sign-in and payment SDK, which is not here. Sign-in takes any account name and
 * signs it locally; payment always answers unpaid, unless a test calls setPaidForTest. The
 * activity lifecycle calls are only logged.
 */
public class QYManager {

    private static final QYManager instance = new QYManager();
    private static boolean paid;

    private SdkInitInfo initInfo;
    private SDKListener listener;
    private String userId;

    public static QYManager getInstace() {
        return instance;
    }

    /**
     * Only tests call this: later orders answer paid.
     */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public void showPrivace(Activity activity, final PrivacyCallback callback) {
        if (!"1".equals(QuickConstants.NEEDPRIVACY)) {
            callback.Agree(0, "", "");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意隐私政策后继续游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Agree(0, "", "");
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.disAgree();
                    }
                })
                .show();
    }

    public void init(SdkInitInfo sdkInitInfo, SDKListener sdkListener) {
        initInfo = sdkInitInfo;
        listener = sdkListener;
        listener.onInit(0);
    }

    public void login() {
        final EditText account = new EditText(initInfo.getmCtx());
        account.setHint("账号");
        new AlertDialog.Builder(initInfo.getmCtx())
                .setTitle("登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            listener.onLogin(null, 1);
                            return;
                        }
                        userId = name;
                        CallbackInfo info = new CallbackInfo();
                        info.userId = name;
                        info.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        info.platformId = QuickConstants.sdk_platform;
                        info.sign = md5(info.userId + info.timestamp + QuickConstants.productKey);
                        listener.onLogin(info, 0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLogin(null, 1);
                    }
                })
                .show();
    }

    public void logout() {
        int code = userId == null ? 1 : 0;
        userId = null;
        listener.onLogout(code);
    }

    public void pay(QYPayInfo qyPayInfo) {
        LogUtil.log("pay " + qyPayInfo);
        listener.onPay(paid ? 0 : 1);
    }

    public void sdkExit() {
        listener.onExit(0);
    }

    public void sdkDestroy() {
        listener = null;
        userId = null;
    }

    public void sdkRoleInfo(RoleInfos roleInfos) {
        LogUtil.log("role " + roleInfos);
    }

    public void onStart(Activity activity) {
        LogUtil.log("onStart");
    }

    public void onPause(Activity activity) {
        LogUtil.log("onPause");
    }

    public void onReStart(Activity activity) {
        LogUtil.log("onReStart");
    }

    public void onResume(Activity activity) {
        LogUtil.log("onResume");
    }

    public void onStop(Activity activity) {
        LogUtil.log("onStop");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log("onNewIntent");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.log("onRequestPermissionsResult");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
