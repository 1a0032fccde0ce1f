/*
 * Receives system captioning change callbacks and copies each new value into the public fields of
 * a SystemCaptioningSupport. The owner's listener is notified only when the value differs from the
 * stored one. The owner's fields serve as the last known state, so repeated identical callbacks
 * make no listener calls.
 */
package com.dratemex.mobile.client.android.player.ui.captions;

import android.view.accessibility.CaptioningManager;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Forwards updates from {@link CaptioningManager.CaptioningChangeListener} to {@link SystemCaptioningSupport}
 */
public final class CaptioningChangeForwarder extends CaptioningManager.CaptioningChangeListener {
    public final SystemCaptioningSupport owner;

    public CaptioningChangeForwarder(final SystemCaptioningSupport owner) {
        this.owner = owner;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        if (owner.enabled != enabled) {
            owner.enabled = enabled;
            owner.listener.onEnabledChanged(enabled);
        }
    }

    @Override
    public final void onFontScaleChanged(float scale) {
        if (owner.fontScale != scale) {
            owner.fontScale = scale;
            owner.listener.onFontScaleChanged(scale);
        }
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        // Null-aware comparison: going from null to a locale, or from one locale to another
        // (including to null), counts as a change. Null to null does not.
        if ((owner.locale == null && locale != null) ||
                (owner.locale != null && !owner.locale.equals(locale))) {
            owner.locale = locale;
            owner.listener.onLocaleChanged(locale);
        }
    }

    @Override
    public final void onUserStyleChanged(@NonNull CaptioningManager.CaptionStyle userStyle) {
        // The system style is converted first, so the comparison runs on values with defaults
        // filled in. Text padding is not compared, and the typeface is compared by reference.
        final CaptionStyleCompat compat = CaptionStyleCompat.createFromCaptionStyle(userStyle);
        if (compat.backgroundColor != owner.userStyle.backgroundColor
                || compat.edgeColor != owner.userStyle.edgeColor
                || compat.edgeType != owner.userStyle.edgeType
                || compat.foregroundColor != owner.userStyle.foregroundColor
                || compat.typeface != owner.userStyle.typeface
                || compat.windowColor != owner.userStyle.windowColor) {
            owner.userStyle = compat;
            owner.listener.onUserStyleChanged(compat);
        }
    }
}
