/*
 * Event names that GameActivity passes to SendMsgToUnity to report SDK results; each field's
 * string value equals its field name. The fields are public static but not final, so any code can
 * reassign them.
 */
package com.unity3d.player.defines;

public class SdkMsg {


    public static String RewardAdSuccess = "RewardAdSuccess" ; //激励视频成功

    public static String RewardAdFail = "RewardAdFail" ; //激励视频失败

    public static String LoginFail = "LoginFail" ; //登录失败

    public static String LoginSuccess = "LoginSuccess" ; //登录成功

    public static String InitSuccess = "InitSuccess" ; //初始化成功

    public static String Logout = "Logout" ; //注销成功

    public static String LogoutFail = "LogoutFail" ; //注销失败

    public static String PaySuccess = "PaySuccess" ; //支付成功

    public static String PayFail = "PayFail" ; //支付失败

    public static String PayCancel = "PayCancel" ; //支付取消

}
