/*
 * Binds the views of the QR notification dialog layout into one holder of final fields. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up each required child by id and
 * throws a NullPointerException naming the first id it cannot find, so a binding it returns has
 * every field set. The layout's root is also the notification container, so rootView and
 * qrInAppNotification refer to the same ConstraintLayout.
 */
package com.quatador.mobile.platform.phoenix.accountkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatador.mobile.platform.phoenix.accountkey.R;

/**
 * A class that holds a reference to the relevant views associated with the
 * R.layout.phoenix_qr_notification_dialog_fragment layout.
 */
public final class PhoenixQrNotificationDialogFragmentBinding implements ViewBinding {
    /**
     * Top-level view of the inflated layout, returned by getRoot; bind fills it by casting the
     * root view it was given.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind casts the passed root view to fill both fields.
     */
    @NonNull
    public final ConstraintLayout qrInAppNotification;

    @NonNull
    public final ImageView qrNotificationButtonClose;

    @NonNull
    public final TextView qrNotificationButtonRejectSignIn;

    @NonNull
    public final TextView qrNotificationButtonScanQRCode;

    @NonNull
    public final ImageView qrNotificationIcon;

    @NonNull
    public final TextView qrNotificationTextContent;

    @NonNull
    public final TextView qrNotificationTitle;

    /**
     * Stores the given views without checking them; bind verifies that every view exists before it
     * calls this.
     */
    public PhoenixQrNotificationDialogFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout qrInAppNotification,
            @NonNull ImageView qrNotificationButtonClose,
            @NonNull TextView qrNotificationButtonRejectSignIn,
            @NonNull TextView qrNotificationButtonScanQRCode, @NonNull ImageView qrNotificationIcon,
            @NonNull TextView qrNotificationTextContent, @NonNull TextView qrNotificationTitle) {
        this.rootView = rootView;
        this.qrInAppNotification = qrInAppNotification;
        this.qrNotificationButtonClose = qrNotificationButtonClose;
        this.qrNotificationButtonRejectSignIn = qrNotificationButtonRejectSignIn;
        this.qrNotificationButtonScanQRCode = qrNotificationButtonScanQRCode;
        this.qrNotificationIcon = qrNotificationIcon;
        this.qrNotificationTextContent = qrNotificationTextContent;
        this.qrNotificationTitle = qrNotificationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static PhoenixQrNotificationDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached and then added by hand, so when attachToParent is
     * true, parent must not be null or addView throws.
     */
    @NonNull
    public static PhoenixQrNotificationDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.phoenix_qr_notification_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoenixQrNotificationDialogFragmentBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that when a lookup fails the code after the block can
        // report which view was missing.
        int id;
        // Each break leaves this labeled block, skips the return and falls through to the error
        // below; only the path where every view is found returns from inside it.
        missingId: {
            // The root is not looked up, because the passed view is the container itself; a root
            // that is not a ConstraintLayout fails here with a ClassCastException.
            ConstraintLayout qrInAppNotification = (ConstraintLayout) rootView;

            // Lookups run in this order, so a layout missing several ids reports only the first
            // one, for example the close button before the title.
            id = R.id.qrNotificationButtonClose;
            ImageView qrNotificationButtonClose = ViewBindings.findChildViewById(rootView, id);
            if (qrNotificationButtonClose == null) {
                break missingId;
            }

            id = R.id.qrNotificationButtonRejectSignIn;
            TextView qrNotificationButtonRejectSignIn = ViewBindings.findChildViewById(rootView, id);
            if (qrNotificationButtonRejectSignIn == null) {
                break missingId;
            }

            id = R.id.qrNotificationButtonScanQRCode;
            TextView qrNotificationButtonScanQRCode = ViewBindings.findChildViewById(rootView, id);
            if (qrNotificationButtonScanQRCode == null) {
                break missingId;
            }

            id = R.id.qrNotificationIcon;
            ImageView qrNotificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (qrNotificationIcon == null) {
                break missingId;
            }

            id = R.id.qrNotificationTextContent;
            TextView qrNotificationTextContent = ViewBindings.findChildViewById(rootView, id);
            if (qrNotificationTextContent == null) {
                break missingId;
            }

            id = R.id.qrNotificationTitle;
            TextView qrNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (qrNotificationTitle == null) {
                break missingId;
            }

            return new PhoenixQrNotificationDialogFragmentBinding((ConstraintLayout) rootView, qrInAppNotification,
                    qrNotificationButtonClose, qrNotificationButtonRejectSignIn,
                    qrNotificationButtonScanQRCode, qrNotificationIcon, qrNotificationTextContent,
                    qrNotificationTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
