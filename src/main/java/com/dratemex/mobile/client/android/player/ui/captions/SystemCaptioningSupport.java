package com.dratemex.mobile.client.android.player.ui.captions;

import android.content.Context;
import android.view.accessibility.CaptioningManager;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * While listening, values are cached and kept current by the forwarder. Otherwise each getter
 * queries the system service directly.
 */
public class SystemCaptioningSupport {
    public final Listener listener;
    public final CaptioningChangeForwarder captioningListener;
    /**
     * Null when the captioning service is unavailable. Every getter then falls back to a default.
     */
    @Nullable
    public final CaptioningManager captioningManager;

    public boolean enabled;
    public float fontScale;
    public Locale locale;
    /**
     * Stays null if there is no captioning manager.
     */
    public CaptionStyleCompat userStyle;

    public boolean listening;

    /**
     * Creates various refs based on {@link Context} and {@link Listener}
     *
     * @param context to retrieve {@link CaptioningManager} from
     * @param listener to state updates
     */
    public SystemCaptioningSupport(final Context context, final Listener listener) {
        this.listener = listener;
        captioningListener = new CaptioningChangeForwarder(this);
        captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        // Seeds the cached values so the forwarder's change checks have a baseline. userStyle must
        // be non-null before the forwarder compares against it.
        if (captioningManager != null) {
            enabled = captioningManager.isEnabled();
            fontScale = captioningManager.getFontScale();
            locale = captioningManager.getLocale();
            userStyle = CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
        }
    }

    /**
     * Cleanup
     */
    public void destroy() {
        // Only unregisters. The instance can be resumed again afterwards.
        onPause();
    }

    /**
     * @return true if system caption is enabled, false otherwise
     */
    public boolean isEnabled() {
        if (listening) {
            return enabled;
        } else {
            return captioningManager != null && captioningManager.isEnabled();
        }
    }

    /**
     * @return user's font preference, or 1.0 if system captioning is unsupported
     */
    public float getFontScale() {
        if (listening) {
            return fontScale;
        } else {
            return captioningManager == null ? 1.0f : captioningManager.getFontScale();
        }
    }

    /**
     * @return user's preferred caption style, or {@link CaptionStyleCompat#DEFAULT} if system
     * captioning is unsupported
     */
    public CaptionStyleCompat getUserStyle() {
        if (listening) {
            return userStyle;
        } else {
            return captioningManager == null ? CaptionStyleCompat.DEFAULT :
                    CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
        }
    }

    /**
     * Unsubscribes from {@link CaptioningChangeForwarder}
     */
    public void onPause() {
        if (listening) {
            if (captioningManager != null) {
                captioningManager.removeCaptioningChangeListener(captioningListener);
                listening = false;
            }
        }
    }

    /**
     * Subscribes to {@link CaptioningChangeForwarder} and gets snapshot of current values
     */
    public void onResume() {
        // Registers, then replays the current values through the forwarder, which notifies the
        // listener only for values that differ from the cache. listening is set last, so getters
        // called from those callbacks still query the manager.
        if (!listening) {
            if (captioningManager != null) {
                captioningManager.addCaptioningChangeListener(captioningListener);
                captioningListener.onEnabledChanged(captioningManager.isEnabled());
                captioningListener.onFontScaleChanged(captioningManager.getFontScale());
                captioningListener.onLocaleChanged(captioningManager.getLocale());
                captioningListener.onUserStyleChanged(captioningManager.getUserStyle());
                listening = true;
            }
        }
    }

    /**
     * Listen to updates of system caption
     */
    public interface Listener {
        /**
         * Called when {@link CaptioningManager}'s enabled state changes
         *
         * @param enabled updated state
         */
        void onEnabledChanged(boolean enabled);

        /**
         * Called when {@link CaptioningManager}'s font scale changes
         *
         * @param fontScale updated font scale
         */
        void onFontScaleChanged(float fontScale);

        /**
         * Called when {@link CaptioningManager}'s locale changes
         *
         * @param locale updated locale
         */
        void onLocaleChanged(Locale locale);

        /**
         * Called when {@link CaptioningManager}'s style preference changes
         *
         * @param userStyle updated style
         */
        void onUserStyleChanged(CaptionStyleCompat userStyle);

        /**
         * No-op impl
         */
        class Base implements Listener {
            /**
             * Empty implementations, so a subclass overrides only the callbacks it needs.
             */
            @Override
            public void onEnabledChanged(boolean enabled) {

            }

            @Override
            public void onFontScaleChanged(float fontScale) {

            }

            @Override
            public void onLocaleChanged(Locale locale) {

            }

            @Override
            public void onUserStyleChanged(CaptionStyleCompat userStyle) {

            }
        }
    }
}
