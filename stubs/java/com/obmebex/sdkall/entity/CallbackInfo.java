package com.obmebex.sdkall.entity;

/**
 * Stand-in for the sign-in and payment SDK: the user that signed in.
 */
public class CallbackInfo {

    public String userId;
    public String sign;
    public String timestamp;
    public String platformId;
}
