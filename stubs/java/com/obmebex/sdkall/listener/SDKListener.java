package com.obmebex.sdkall.listener;

/**
 * Stand-in for the sign-in and payment SDK: its results, each with code 0 on success.
 */
public interface SDKListener {

    void onInit(int code);

    void onLogin(Object obj, int code);

    void onLogout(int code);

    void onExit(int code);

    void onPay(int code);
}
