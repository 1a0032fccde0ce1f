/*
 * Runs a progressive sign-up that starts from the phone number picker. onCreate asks for the
 * picker intent once and launches it. The chosen number comes back to onActivityResult under
 * RC_HINT, which starts the sign-up flow under RC_SIGN_UP, and that flow's result is passed
 * straight back to this activity's caller. A saved flag stops a recreated activity from showing
 * the picker a second time.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class ProgressiveRegActivity extends PhoenixBaseActivity{
    /**
     * Request codes that tell the picker result apart from the sign-up result in onActivityResult.
     */
    private static final int RC_HINT = 2777;
    private static final int RC_SIGN_UP = 9004;
    private static final String SAVED_IS_PHONE_SELECTOR_SHOWN = "saved_is_phone_selector_shown";

    public PhoneNumberProvider phoneSelector;
    /**
     * Kept across recreation through onSaveInstanceState, so the picker is requested at most once
     * per flow.
     */
    public boolean isPhoneSelectorShown;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_HINT) {
            // Result code 1001 is handled the same way as RESULT_OK.
            if (resultCode == RESULT_OK || resultCode == 1001) {
                String phone = phoneSelector.getPhoneFromResult(requestCode, data);

                HashMap hints = androidx.compose.animation.c.h("phone", phone);
                Auth.AuthIntentBuilder signUpIntent = new Auth.SignUp().setSpecId("phoneregwithnodata");
                signUpIntent.extraParams = hints;
                startActivityForResult(signUpIntent.build(this), RC_SIGN_UP);
            } else {
                // any other result ends the flow
                finish();
            }
        } else if (requestCode == RC_SIGN_UP) {
            // Passes the sign-up outcome unchanged to whoever started this activity.
            setResult(resultCode, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prog_reg_activity);
        if (savedInstanceState != null) {
            isPhoneSelectorShown = savedInstanceState.getBoolean(SAVED_IS_PHONE_SELECTOR_SHOWN);
            // A fresh provider is created after recreation so that a picker result arriving later
            // can still be read.
            phoneSelector = new PhoneNumberProvider(this);
        }
        if (!isPhoneSelectorShown) {
            isPhoneSelectorShown = true;
            phoneSelector = new PhoneNumberProvider(this);
            // Play services hands the picker's intent asynchronously.
            phoneSelector.getHintPendingIntent().addOnSuccessListener(this, hintPendingIntent -> {
                try {
                    startIntentSenderForResult(
                            hintPendingIntent.getIntentSender(),
                            RC_HINT, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    finish();
                }
            }).addOnFailureListener(this, e -> finish());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVED_IS_PHONE_SELECTOR_SHOWN, isPhoneSelectorShown);
        super.onSaveInstanceState(outState);
    }
}
