/*
 * Builds a simple alert dialog with a close button, choosing the title and the string resource
 * from the "type" argument.
 */
package com.unity3d.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the user agreement (type "agree") or, by default, the privacy policy.
 */
public class YmAgreementDialog extends DialogFragment {

    /**
     * Android re-creates fragments through the no-argument constructor, and only the arguments
     * Bundle set below carries the type across.
     */
    public YmAgreementDialog() {
    }

    public YmAgreementDialog(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null arguments, a missing type or any value other than "agree" all select the privacy
        // policy.
        boolean agreement = getArguments() != null && "agree".equals(getArguments().getString("type"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(agreement ? "《用户协议》" : "《隐私政策》")
                .setMessage(ResourcesUtils.getString(agreement ? "ym_user_agreement" : "ym_privacy_policy", getActivity()))
                .setPositiveButton("关闭", null)
                .create();
    }
}
