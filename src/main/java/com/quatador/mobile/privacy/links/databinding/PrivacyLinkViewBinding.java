/*
 * Wraps one privacy link row. inflate builds the row from its layout, then bind looks up the label
 * and the icon by ID and keeps typed references to them next to the root. Both children must be
 * present and the root must be a LinearLayout, or bind throws instead of returning a partial
 * binding.
 */
package com.quatador.mobile.privacy.links.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatador.mobile.privacy.links.R;

/**
 * A class that holds a reference to the relevant views associated with the
 * R.layout.privacy_link_view layout.
 */
public final class PrivacyLinkViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView privacyLinkLabel;

    @NonNull
    public final ImageView privacyLinkNextIcon;

    private PrivacyLinkViewBinding(@NonNull LinearLayout rootView, @NonNull TextView privacyLinkLabel,
            @NonNull ImageView privacyLinkNextIcon) {
        this.rootView = rootView;
        this.privacyLinkLabel = privacyLinkLabel;
        this.privacyLinkNextIcon = privacyLinkNextIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyLinkViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach, so the row gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyLinkViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so layout params still come from the parent, while the addView below
        // does any attaching; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.privacy_link_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyLinkViewBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched, so after a break it names the first child that
        // was not found.
        int id;
        missingId: {
            id = R.id.privacy_link_label;
            TextView privacyLinkLabel = ViewBindings.findChildViewById(rootView, id);
            if (privacyLinkLabel == null) {
                break missingId;
            }

            id = R.id.privacy_link_next_icon;
            ImageView privacyLinkNextIcon = ViewBindings.findChildViewById(rootView, id);
            if (privacyLinkNextIcon == null) {
                break missingId;
            }

            return new PrivacyLinkViewBinding((LinearLayout) rootView, privacyLinkLabel, privacyLinkNextIcon);
        }
        // getResourceName turns the numeric ID into its package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
