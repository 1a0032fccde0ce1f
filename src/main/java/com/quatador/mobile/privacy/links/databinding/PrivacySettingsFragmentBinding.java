/*
 * Wraps the privacy settings screen. inflate builds the view tree from its layout, and bind finds
 * the list, the progress bar and the toolbar by ID, keeping typed references to them and to the
 * RelativeLayout root. If any of the three is missing, bind throws an exception naming that ID, so
 * a holder never has null fields.
 */
package com.quatador.mobile.privacy.links.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatador.mobile.privacy.links.R;

/**
 * A class that holds a reference to the relevant views associated with the
 * R.layout.privacy_settings_fragment layout.
 */
public final class PrivacySettingsFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView privacySettingsListView;

    @NonNull
    public final ProgressBar privacySettingsLoader;

    @NonNull
    public final Toolbar privacySettingsToolbar;

    private PrivacySettingsFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView privacySettingsListView, @NonNull ProgressBar privacySettingsLoader,
            @NonNull Toolbar privacySettingsToolbar) {
        this.rootView = rootView;
        this.privacySettingsListView = privacySettingsListView;
        this.privacySettingsLoader = privacySettingsLoader;
        this.privacySettingsToolbar = privacySettingsToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have nothing to build layout params
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so that the addView below does the attaching after
        // inflation; a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.privacy_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacySettingsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the shared throw while id still holds
        // the ID that failed. Lookups run in list, loader, toolbar order, so the first missing one
        // is reported.
        missingId: {
            id = R.id.privacy_settings_list_view;
            ListView privacySettingsListView = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsListView == null) {
                break missingId;
            }

            id = R.id.privacy_settings_loader;
            ProgressBar privacySettingsLoader = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsLoader == null) {
                break missingId;
            }

            id = R.id.privacy_settings_toolbar;
            Toolbar privacySettingsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsToolbar == null) {
                break missingId;
            }

            // The root cast expects a RelativeLayout and throws ClassCastException for any other
            // root type.
            return new PrivacySettingsFragmentBinding((RelativeLayout) rootView, privacySettingsListView,
                    privacySettingsLoader, privacySettingsToolbar);
        }
        // Example: a missing loader gives a message ending in the package name followed by
        // :id/privacy_settings_loader.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
