/*
 * Shows a poster image for the bound player's current or preloaded media item, and hides it while
 * the player engine is playing. A url reaches setPosterUrl from preload, from updatePoster (called
 * by bind and by the listener on content changes), or again when the view is attached to a window.
 * setPosterUrl starts a load through the ImageLoader and keeps the pending request in
 * imageRequest. The loader answers through onLoadingComplete or onLoadFailed, and both drop the
 * request. posterSuppressed is toggled by telemetry events in the listener and stops updatePoster
 * from changing the poster until it is cleared.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;

/**
 * A view that renders posters or any image, provided via a url.
 * When no image url is provided, or image load fails, the view shows no image.
 */
public class PosterControlView extends AppCompatImageView implements IPreloadPlayerControl, ImageLoader.Callback {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Kept as one instance so that bind can remove from the old player exactly the listener it
     * added.
     */
    public final PlayerEventListener playerListener = new PlayerEventListener();
    public VDMSPlayer player;
    public String posterUrl;
    @Nullable
    public ImageLoader imageLoader;
    @Nullable
    public ImageLoader.ImageRequest imageRequest;
    /**
     * When true, updatePoster returns without touching the poster; only
     * PlayerEventListener.onEvent sets or clears it.
     */
    public boolean posterSuppressed = false;

    public PosterControlView(Context context) {
        this(context, null);
    }

    public PosterControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each view starts with its own DefaultImageLoader; setImageLoader can replace it, and a
        // null loader makes setPosterUrl clear the poster instead of loading.
        imageLoader = new DefaultImageLoader(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the stored url after a detach cancelled its load: with no pending request and
        // no bitmap shown, setPosterUrl starts a fresh load, while a bitmap already shown for the
        // same url is kept.
        setPosterUrl(posterUrl);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // posterUrl is left as it is, so that onAttachedToWindow can restart the load.
        final ImageLoader.ImageRequest request = imageRequest;
        if (request != null) {
            request.cancel();
            imageRequest = null;
        }
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        final PlayerEventListener listener = this.playerListener;
        final VDMSPlayer oldPlayer = this.player;
        if (oldPlayer != null) {
            // Removes the listener from the previous player first, so that rebinding never leaves
            // it registered on two players.
            oldPlayer.removeVDMSPlayerListener(listener);
        }
        this.player = player;
        if (player == null) {
            // With no player the poster stays visible and keeps whatever image it last had.
            setVisibility(VISIBLE);
        } else {
            updatePoster(player.getCurrentMediaItem());
            // The poster is hidden only while the engine reports a playing state; in every other
            // state it stays visible over the video area.
            setVisibility(player.getEngineState().inPlayingState() ? GONE : VISIBLE);
            player.addVDMSPlayerListener(listener);
        }
    }

    @Override
    public void preload(@Nullable MediaItem item) {
        // A null item, missing metadata or an empty poster url all clear the poster.
        if (item != null && item.getMetaData() != null && !TextUtils.isEmpty(item.getMetaData().getPosterUrl())) {
            setPosterUrl(item.getMetaData().getPosterUrl());
        } else  {
            setPosterUrl(null);
        }
    }

    @Override
    public void onLoadingComplete(String url, Bitmap bitmap) {
        // A result can arrive for a url that has since been replaced: after a load of url A, a
        // switch to url B, and then A completing, A's bitmap is dropped and the image is cleared.
        if (url.equals(posterUrl)) {
            setImageBitmap(bitmap);
        } else {
            // ensure the current bitmap is not updated with wrong or obsolete image
            setImageBitmap(null);
        }
        imageRequest = null;
    }

    /**
     * The failure goes through the empty-url path of setPosterUrl, which cancels the request,
     * resets posterUrl and clears the image, so a later call with the same url loads again instead
     * of being skipped.
     */
    @Override
    public void onLoadFailed(Exception e) {
        // Bitmap is not available, clear the poster
        setPosterUrl(null);
        imageRequest = null;
    }

    /**
     * Sets the {@link ImageLoader} used to load poster images.
     *
     * @see #setPosterUrl(String)
     */
    public void setImageLoader(@Nullable ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Update the control to display poster provided by the url.  If the provided
     * url is empty, any pending image load request is cancelled, and the
     * poster image is cleared.
     *
     * @param poster {@link String} url to poster image.
     */
    public void setPosterUrl(String poster) {
        // There are three cases. An empty url or a missing loader clears everything. The same url
        // is skipped while its load is pending or its bitmap is showing. Any other url cancels the
        // old request and starts a new load, so after a failure, or a detach that left no bitmap,
        // the same url loads again.
        if (TextUtils.isEmpty(poster) || imageLoader == null) {
            final ImageLoader.ImageRequest request = imageRequest;
            if (request != null) {
                request.cancel();
                imageRequest = null;
            }
            posterUrl = null;
            setImageBitmap(null);
        } else if (posterUrl != null && posterUrl.equals(poster) && (imageRequest != null || (
                getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() != null))) {
            // skip processing if requesting the same poster more than once and it's not failed
        } else {
            // Cancel any ongoing request, it is no longer needed
            final ImageLoader.ImageRequest request = imageRequest;
            if (request != null) {
                request.cancel();
                imageRequest = null;
            }
            posterUrl = poster;
            // The view itself is the callback, so the result arrives in onLoadingComplete or
            // onLoadFailed.
            imageRequest = imageLoader.loadBitmap(poster, PosterControlView.this);
        }
    }

    public final void updatePoster(final MediaItem mediaItem) {
        if (posterSuppressed) {
            return;
        }
        // The item's own poster url wins; otherwise the metadata url is used, and an empty one
        // there clears the poster through setPosterUrl.
        if (mediaItem != null && !TextUtils.isEmpty(mediaItem.getPosterUrl())) {
            setPosterUrl(mediaItem.getPosterUrl());
        } else if (mediaItem != null && mediaItem.getMetaData() != null) {
            setPosterUrl(mediaItem.getMetaData().getPosterUrl());
        } else {
            setPosterUrl(null);
        }
    }

    public final class PlayerEventListener extends VDMSPlayerListener.Base {
        @Override
        public final void onContentChanged(final int index, final MediaItem mediaItem, final BreakItem breakItem) {
            super.onContentChanged(index, mediaItem, breakItem);
            updatePoster(mediaItem);
        }

        @Override
        public final void onEvent(final TelemetryEvent event) {
            super.onEvent(event);
            final TelemetryEventType eventType = TelemetryEventType.fromString(event.type());
            if (eventType != null) {
                final VDMSPlayer currentPlayer;
                // cases are TelemetryEventType ordinals
                switch (eventType.ordinal()) {
                    // Any event type that is not listed here is ignored.
                    case 17:
                    case 10:
                    case 14:
                        currentPlayer = player;
                        // Hides the poster only if the engine is in a playing state when the event
                        // arrives, and lifts suppression so that later content changes update the
                        // poster again.
                        if (currentPlayer != null && currentPlayer.getEngineState().inPlayingState()) {
                            setVisibility(GONE);
                        }
                        posterSuppressed = false;
                        break;
                    case 32:
                    case 49:
                        // The poster is cleared before the flag is set, because updatePoster
                        // returns early once posterSuppressed is true; if the flag was already
                        // true, the clear is skipped.
                        updatePoster(null);
                        posterSuppressed = true;
                        break;
                    case 2:
                    case 3:
                        // Shows the poster again without changing its image.
                        setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
