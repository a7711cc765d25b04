/*
 * Mutable static strings naming the platform, SDK and channel type, plus the listener and callback
 * names.
 */
package com.unity3d.player.defines;

public class ConstDefine {
    public static  String Platform = "zlc_SDK";

    public static  String SdkName="zlc";

    public static  String ChannelType = "ynca";

    public static  String SdkListener="SdkListener";

    public static  String SdkCallback="SdkCallback";
}
