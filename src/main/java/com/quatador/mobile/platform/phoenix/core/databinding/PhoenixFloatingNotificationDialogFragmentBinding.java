/*
 * Binds the floating notification dialog layout to typed fields: inflate builds the views and
 * passes the root to bind. bind looks up eight required child views by id and returns a binding
 * holding them and the root LinearLayout, or throws naming the first id it could not find.
 */
package com.quatador.mobile.platform.phoenix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatador.mobile.platform.phoenix.core.R;

/**
 * A class that holds a reference to the relevant views associated with the
 * R.layout.phoenix_floating_notification_dialog_fragment layout.
 */
public final class PhoenixFloatingNotificationDialogFragmentBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView phoenixFloatingNotificationButton1;

    @NonNull
    public final TextView phoenixFloatingNotificationButton2;

    @NonNull
    public final LinearLayout phoenixFloatingNotificationButtonLinearLayout;

    @NonNull
    public final ImageView phoenixFloatingNotificationCloseButton;

    @NonNull
    public final TextView phoenixFloatingNotificationContent;

    @NonNull
    public final ImageView phoenixFloatingNotificationIcon;

    @NonNull
    public final FrameLayout phoenixFloatingNotificationLeft;

    @NonNull
    public final TextView phoenixFloatingNotificationTitle;

    /**
     * Only bind calls this, once every view is found, so no field of a binding is ever null.
     */
    private PhoenixFloatingNotificationDialogFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView phoenixFloatingNotificationButton1,
            @NonNull TextView phoenixFloatingNotificationButton2,
            @NonNull LinearLayout phoenixFloatingNotificationButtonLinearLayout,
            @NonNull ImageView phoenixFloatingNotificationCloseButton,
            @NonNull TextView phoenixFloatingNotificationContent,
            @NonNull ImageView phoenixFloatingNotificationIcon,
            @NonNull FrameLayout phoenixFloatingNotificationLeft,
            @NonNull TextView phoenixFloatingNotificationTitle) {
        this.rootView = rootView;
        this.phoenixFloatingNotificationButton1 = phoenixFloatingNotificationButton1;
        this.phoenixFloatingNotificationButton2 = phoenixFloatingNotificationButton2;
        this.phoenixFloatingNotificationButtonLinearLayout = phoenixFloatingNotificationButtonLinearLayout;
        this.phoenixFloatingNotificationCloseButton = phoenixFloatingNotificationCloseButton;
        this.phoenixFloatingNotificationContent = phoenixFloatingNotificationContent;
        this.phoenixFloatingNotificationIcon = phoenixFloatingNotificationIcon;
        this.phoenixFloatingNotificationLeft = phoenixFloatingNotificationLeft;
        this.phoenixFloatingNotificationTitle = phoenixFloatingNotificationTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoenixFloatingNotificationDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a parent and stays unattached.
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument form calls this with a null parent and false; a given parent supplies the
     * root's layout params even when it is not attached.
     */
    @NonNull
    public static PhoenixFloatingNotificationDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the root itself rather than the parent, which bind
        // needs; the view is added by hand when asked.
        View root = inflater.inflate(R.layout.phoenix_floating_notification_dialog_fragment, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoenixFloatingNotificationDialogFragmentBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Any break leaves this labeled block, skipping the return and falling through to the
        // throw below.
        missingId: {
            id = R.id.phoenixFloatingNotificationButton1;
            // findChildViewById searches inside rootView's children, not rootView itself, and
            // gives null when no view has the id.
            TextView phoenixFloatingNotificationButton1 = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationButton1 == null) {
                break missingId;
            }

            id = R.id.phoenixFloatingNotificationButton2;
            TextView phoenixFloatingNotificationButton2 = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationButton2 == null) {
                break missingId;
            }

            id = R.id.phoenixFloatingNotificationButtonLinearLayout;
            LinearLayout phoenixFloatingNotificationButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationButtonLinearLayout == null) {
                break missingId;
            }

            id = R.id.phoenixFloatingNotificationCloseButton;
            ImageView phoenixFloatingNotificationCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationCloseButton == null) {
                break missingId;
            }

            id = R.id.phoenixFloatingNotificationContent;
            TextView phoenixFloatingNotificationContent = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationContent == null) {
                break missingId;
            }

            id = R.id.phoenixFloatingNotificationIcon;
            ImageView phoenixFloatingNotificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationIcon == null) {
                break missingId;
            }

            id = R.id.phoenixFloatingNotificationLeft;
            FrameLayout phoenixFloatingNotificationLeft = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationLeft == null) {
                break missingId;
            }

            // The last of eight lookups; their order sets which id is reported when several are
            // missing, e.g. with Icon and Title both absent, Icon is named.
            id = R.id.phoenixFloatingNotificationTitle;
            TextView phoenixFloatingNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (phoenixFloatingNotificationTitle == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; a root of another type that
            // holds all eight views throws ClassCastException here.
            return new PhoenixFloatingNotificationDialogFragmentBinding((LinearLayout) rootView,
                    phoenixFloatingNotificationButton1, phoenixFloatingNotificationButton2,
                    phoenixFloatingNotificationButtonLinearLayout, phoenixFloatingNotificationCloseButton,
                    phoenixFloatingNotificationContent, phoenixFloatingNotificationIcon,
                    phoenixFloatingNotificationLeft, phoenixFloatingNotificationTitle);
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails at once, so callers never hold a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
