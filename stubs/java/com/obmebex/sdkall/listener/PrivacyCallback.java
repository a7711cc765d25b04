package com.obmebex.sdkall.listener;

/**
 * Stand-in for the sign-in and payment SDK: the answer to its privacy dialog.
 */
public interface PrivacyCallback {

    void Agree(int code, String msg, String data);

    void disAgree();
}
