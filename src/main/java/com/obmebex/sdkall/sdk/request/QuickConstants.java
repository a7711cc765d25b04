/*
 * Holds request parameters as static fields: the privacy flag, product code and product key can be
 * reassigned at run time, while the platform and version strings are final.
 */
package com.obmebex.sdkall.sdk.request;

/**
 * 游戏服务器请求相关参数
 */
public class QuickConstants {

    public static String NEEDPRIVACY = "1";
    public static String productCode = "YOUR_PRODUCT_CODE";
    public static String productKey = "YOUR_PRODUCT_KEY";

    public static final String sdk_platform = "500005";
    public final static String sdk_version = "2.7.2";
}
