/*
 * Bridges a Unity game to the QY SDK: overrides inherited from MainActivity (InitSdk, Login,
 * Logout, Pay, ExitGame, UpdateRole) turn calls, often carrying JSON strings, into QYManager
 * requests. The SDKListener registered during init turns SDK results back into SdkMsg events sent
 * through SendMsgToUnity. InitSdk has to run first, because the SDK is initialized only after the
 * user agrees to the privacy prompt. The lifecycle and result callbacks overridden here each call
 * the superclass and then forward to the QYManager singleton. saveImg hands image bytes to
 * ImageUtils.
 */
package com.norvero.ynca;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.beltevia.game.R;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.PrivacyCallback;
import com.obmebex.sdkall.listener.SDKListener;
import com.unity3d.player.ImageUtils;
import com.unity3d.player.MainActivity;
import com.unity3d.player.defines.SdkMsg;

import org.json.JSONObject;

public class GameActivity extends MainActivity {

    /**
     * Pauses the Unity player while the privacy prompt is shown; init happens only inside Agree,
     * so nothing here initializes the SDK if the user never agrees.
     */
    @Override
    public void InitSdk() {
        unityPause()  ;
        QYManager.getInstace().showPrivace(this, new PrivacyCallback() {
            @Override
            public void Agree(int code, String msg, String data) {
                 // Unity resumes before init starts; the listener passed to init below is where
                 // this class receives login, logout, exit and pay results.
                 unityResume();
                SdkInitInfo sdkInitInfo=new SdkInitInfo();
                sdkInitInfo.setmCtx(GameActivity.this);
                QYManager.getInstace().init(sdkInitInfo, new SDKListener() {
                    @Override
                    public void onInit(int code) {
                         // Only code 0 is reported; any other init code sends nothing to Unity, so
                         // the game gets no failure event.
                         if (code==0)  //如果初始化成功
                         {
                             try {
                                 SendMsgToUnity(SdkMsg.InitSuccess, new JSONObject());
                             }catch (Exception e)
                             {
                                 Log.e(TAG,e.toString());
                             }

                         }

                    }

                    // A nonzero code sends nothing, since no LoginFail is emitted here. The SDK
                    // object is cast to CallbackInfo; if it is some other type, the
                    // ClassCastException is caught and logged and LoginSuccess is not sent.
                    @Override
                    public void onLogin(Object obj, int code) {
                        if(code==0)
                        {   try {
                                //登录成功返回字段
                                CallbackInfo loginUser = (CallbackInfo)obj;

                                JSONObject jsonObject = new JSONObject();

                                jsonObject.put("uid",loginUser.userId); //用户ID

                                jsonObject.put("sign",loginUser.sign); //签名

                                jsonObject.put("appid",loginUser.timestamp); //时间戳

                                jsonObject.put("sdkid",  loginUser.platformId);

                                SendMsgToUnity(SdkMsg.LoginSuccess,jsonObject); //登录成功回调
                            }
                            catch (Exception e)
                            {
                                Log.e(TAG, "读取登录参数失败",e);
                            }
                        }
                    }

                    @Override
                    public void onLogout(int code) {
                        if(code==0) //注销成功回调
                        {
                            try {
                                SendMsgToUnity(SdkMsg.Logout,new JSONObject());
                            }catch (Exception e)
                            {
                                Log.e(TAG, "On logout Success Exception: ",e);
                            }

                        }
                    }

                    // The game is ended before the SDK is torn down; sdkDestroy may run again from
                    // onDestroy if the activity is later destroyed.
                    @Override
                    public void onExit(int code) {
                        if (code==0) //退出回调
                        {
                            killGame(); //退出游戏
                            QYManager.getInstace().sdkDestroy(); //退出SDK

                        }
                    }

                    // Any nonzero code is reported as PayFail with an empty msg; PaySuccess
                    // carries an empty JSON object, so Unity learns only the outcome, not order
                    // details.
                    @Override
                    public void onPay(int code) {
                        if(code==0) {//支付成功回调
                            try {
                                JSONObject jsonObject = new JSONObject();
                                SendMsgToUnity(SdkMsg.PaySuccess,jsonObject);
                            } catch (Exception e) {
                                Log.e(TAG, "onPaySuccess", e);
                            }
                        } else //失败
                        {
                            try {
                                JSONObject msg = new JSONObject();
                                msg.put("msg", "");
                                SendMsgToUnity(SdkMsg.PayFail, msg);
                            } catch (Exception e) {
                                Log.e(TAG, "onPayFailed", e);
                            }
                         }
                    }
                });
            }

            // Declining the privacy prompt ends the game rather than letting it run without the
            // SDK.
            @Override
            public void disAgree() {
                   killGame(); //退出游戏
                   QYManager.getInstace().sdkDestroy(); //退出SDK

            }
        });


    }

    @Override
    public void Login(String params) {
         QYManager.getInstace().login(); //登录

    }

    @Override
    public void Logout(String params) {
        QYManager.getInstace().logout();  //注销登录
    }

    /**
     * Every key read below must be present in the order JSON: a missing key makes getString or
     * getInt throw, the exception is printed, and pay is never called.
     */
    @Override
    public void Pay(String orderMap) {

        try {
            JSONObject jsonObject = new JSONObject(orderMap);
            String orderId = jsonObject.getString("orderId");
            String roleId = jsonObject.getString("roleId");
            String roleName = jsonObject.getString("name");
            Integer roleLevel = jsonObject.getInt("roleLevel");
            // money is read as an int and passed unchanged to setMoney, e.g. "money": 60 becomes
            // 60.
            Integer money = jsonObject.getInt("money");
            Integer serverId = jsonObject.getInt("serverId");
            String serverName = jsonObject.getString("serverName");
            String itemId = jsonObject.getString("itemId");
            String itemName = jsonObject.getString("productName");
            String balance = jsonObject.getString("balance");
            String extra = jsonObject.getString("ext");

            QYPayInfo qyPayInfo=new QYPayInfo(); //构建参数传给SDK调用支付
            qyPayInfo.setCpOrderId(orderId);          //游戏订单号
            qyPayInfo.setRoleId(roleId);              //角色ID
            qyPayInfo.setRoleName(roleName);
            // The order's ext value travels to the SDK as the callback string.
            qyPayInfo.setCallBackStr(extra);
            qyPayInfo.setProductId(itemId);           //产品信息
            qyPayInfo.setProductName(itemName);
            qyPayInfo.setPayType(1);                  //支付方式
            qyPayInfo.setMoney(money);                //金额
            qyPayInfo.setMoreCharge(0);
            qyPayInfo.setRate(10);
            qyPayInfo.setGameGold("仙玉");      //货币名

            QYManager.getInstace().pay(qyPayInfo);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void ExitGame() {
        QYManager.getInstace().sdkExit();  //退出sdk
    }

    /**
     * Event values 0, 1 and 2 pass through unchanged as the info type; any other value returns
     * early without reporting to the SDK or logging anything.
     */
    @Override
    public void UpdateRole(String roleMap) {
        try {

            JSONObject jsonObject = new JSONObject(roleMap);
            int event = jsonObject.getInt("event");
            int eventid = 0;
            switch (event) {
                case 0:
                    eventid = 0;
                    break;
                case 1:
                    eventid = 1;
                    break;
                case 2:
                    eventid = 2;
                    break;
                default:
                    return;
            }

            // id and serverId are read as numbers and turned into strings, e.g. 1024 becomes
            // "1024". A missing key throws here and the role is not reported.
            String id = jsonObject.getInt("id") + "";
            String level = jsonObject.getString("level");
            String name = jsonObject.getString("name");
            String serverid = jsonObject.getInt("serverId") + "";
            String servername = jsonObject.getString("serverName");
            String balance = jsonObject.getString("balance");// 角色余额
            String power = jsonObject.getString("power"); //角色战力
            String partyName = jsonObject.getString("partyName");
            String createTime = jsonObject.getString("createTime");

            RoleInfos rs = new RoleInfos();
            rs.setInfoType(eventid);
            rs.setRoleId(id);
            rs.setRoleName(name);
            rs.setRoleLevel(level);
            rs.setServerId(serverid);
            rs.setServerName(servername);
            rs.setCreateRoleTime(createTime);
            // The level-up time is the current time in whole seconds, e.g. 12345678 ms gives
            // "12345"; it is set on every call, whatever the event.
            rs.setRoleUpLevelTime(String.valueOf(System.currentTimeMillis()/1000));
            // TextUtils.isEmpty covers both null and an empty name, so a role without a party gets
            // the placeholder text.
            rs.setPartyName(TextUtils.isEmpty(partyName) ? "无帮派" : partyName);
            rs.setVip("1");
            rs.setBalance(balance == null ? "0" : balance);
            rs.setFightPower(power == null ? "0" : power);
            QYManager.getInstace().sdkRoleInfo(rs);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Superclass teardown runs before the SDK is destroyed; the lifecycle overrides below keep the
     * same order, calling super before forwarding to QYManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QYManager.getInstace().sdkDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        QYManager.getInstace().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QYManager.getInstace().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QYManager.getInstace().onReStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QYManager.getInstace().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QYManager.getInstace().onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QYManager.getInstace().onNewIntent(this, intent);
    }

    /**
     * Permission results go to both the SDK and ImageUtils, so a request made by either one is
     * answered here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QYManager.getInstace().onRequestPermissionsResult(requestCode, permissions, grantResults);

        ImageUtils.onRequestPermissionsResult(requestCode, grantResults);

    }


    /**
     * Unboxes the Byte[] element by element into a primitive byte[]; a null element would throw
     * NullPointerException during unboxing. The app_name string resource is passed to saveImage
     * along with the bytes.
     */
    public void saveImg(Byte[] byte_array) {
        byte[] bytes = new byte[byte_array.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = byte_array[i];
        }
        ImageUtils.saveImage(this, bytes, getString(R.string.app_name));
    }

}
