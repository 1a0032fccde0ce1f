/*
 * Represents one tappable point on a panorama ad. A Builder collects and checks its position,
 * type, icon, beacon and landing data, and the Hotspot copies them into final fields. For image
 * hotspots, createView inflates a modal with a close button and a picture loaded by Glide and adds
 * it to a container; show and hide then fade that modal in and out and keep the visible flag in
 * step. Callers store scaled coordinates with setScaledCoordinatePair, which isHotspotTouched
 * hit-tests against the icon size. handleClick fills the landing URL macros and opens the URL in a
 * Custom Tab.
 */
package com.quatador.mobile.ads.sponsoredmoments.panorama;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.utils.GlideCustomTarget;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;

public class Hotspot {

    /**
     * Type codes accepted by Builder.build. Only IMAGE gets a view, so createView, show and hide
     * do nothing for VIDEO and TEXT.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int TEXT = 3;
    /**
     * Length of the fade in show and hide, in milliseconds.
     */
    public static final int FADE_DURATION_MILLIS = 400;
    public static final String NO_RD_KEY = "rd";
    public static final String NO_RD_VALUE = "0";
    public static final float MODAL_SCALE_FACTOR = 0.85f;

    public final Pair<Float, Float> coordinates;
    public final String imageUrl;
    public final int type;
    public final String iconBeaconUrl;
    public final String landingUrl;
    public final int tilePosition;
    public final int iconWidth;
    public final int iconHeight;
    public final String landingBeaconUrl;
    public final String hotSpotIcon;
    public final boolean passThrough;
    public final long assetId;
    public final int assetIndex;
    public final int assetVerticalIndex;

    public View view;
    public AppCompatImageView closeButton;
    public AppCompatImageView modalImage;
    /**
     * Position of the icon on the scaled panorama. It stays null until setScaledCoordinatePair is
     * called, and isHotspotTouched and SMTouchPointImageView read it without a check, so it must
     * be set before hit-testing or drawing.
     */
    public Pair<Float, Float> scaledCoordinates;
    /**
     * Starts false. show and hide flip it, so each fade runs only on a real change of state.
     */
    public boolean visible;
    /**
     * Assigned at the end of createView. The close button checks it for null before calling back.
     */
    public IHotspotListener listener;

    public Hotspot(final Builder builder) {
        coordinates = builder.coordinates;
        imageUrl = builder.imageUrl;
        type = builder.type;
        iconBeaconUrl = builder.iconBeaconUrl;
        landingUrl = builder.landingUrl;
        tilePosition = builder.tilePosition;
        landingBeaconUrl = builder.landingBeaconUrl;
        hotSpotIcon = builder.hotSpotIcon;
        iconWidth = builder.iconWidth;
        iconHeight = builder.iconHeight;
        passThrough = builder.passThrough;
        assetId = builder.assetId;
        assetVerticalIndex = builder.assetVerticalIndex;
        assetIndex = builder.assetIndex;
    }

    /**
     * Builds the modal only for IMAGE hotspots; for other types view, modalImage and closeButton
     * stay null. The layout is inflated without a parent and is attached to the container further
     * down.
     */
    @SuppressWarnings("FutureReturnValueIgnored")
    public void createView(final Context context, final ViewGroup container, final int adPos,
            final IHotspotListener listener) {
        if (type == IMAGE) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.smad_hotspot_modal_layout, null);
            modalImage = (AppCompatImageView) view.findViewById(R.id.modal_image);
            closeButton = (AppCompatImageView) view.findViewById(R.id.modal_close);
            // Closing fades the modal out first, then lets the listener react, for example
            // Panorama resetting its hotspot state.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    hide();
                    if (Hotspot.this.listener != null) {
                        Hotspot.this.listener.onModalClosed();
                    }
                }
            });

            // Both views get the same elevation, so they draw above their siblings in the
            // container.
            modalImage.setElevation(context.getResources().getDimension(R.dimen.five_dp));
            closeButton.setElevation(context.getResources().getDimension(R.dimen.five_dp));

            // Glide rejects loads for a destroyed Activity, so the image load and its click
            // handler are set up only for a live Activity. With any other context, the modal is
            // added with no picture and no image click.
            if (context instanceof Activity && !(((Activity) context).isDestroyed())) {
                // Zero-size target bound to modalImage. Both callbacks are empty, so a load that
                // succeeds or fails triggers no extra work here.
                GlideCustomTarget<Bitmap> target = new GlideCustomTarget<Bitmap>(0, 0, modalImage, null, new MiscUtils.OnResourceCallback<Bitmap>() {
                    @Override
                    public void onLoadCompleted(final Bitmap resource) {
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });

                Glide.with(context).asBitmap().load(imageUrl).apply(MiscUtils.getRequestOptions()).into(target);
                modalImage.setOnClickListener(new ConfigChangeListener(this, context, adPos));
            }

            // The view is added even when the image load was skipped, and the listener is stored
            // only after that.
            container.addView(view);
            this.listener = listener;
        }
    }

    public long getAssetId() {
        return assetId;
    }

    public int getAssetIndex() {
        return assetIndex;
    }

    public int getAssetVerticalIndex() {
        return assetVerticalIndex;
    }

    public Pair<Float, Float> getCoordinatePair() {
        return coordinates;
    }

    public String getHotSpotIcon() {
        return hotSpotIcon;
    }

    public String getIconBeaconUrl() {
        return iconBeaconUrl;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLandingBeaconUrl() {
        return landingBeaconUrl;
    }

    public Pair<Float, Float> getScaledCoordinatePair() {
        return scaledCoordinates;
    }

    public int getTilePosition() {
        return tilePosition;
    }

    public int getType() {
        return type;
    }

    /**
     * Does nothing when landingUrl is null. A normal hotspot fills the ad position macro from the
     * hotspot itself and sets the AS macro to the non-touchpoint value. A pass-through hotspot
     * uses the caller's position and the touchpoint value instead.
     */
    public void handleClick(final Context context, final int position) {
        if (landingUrl != null) {
            String finalLandingUrl;
            if (passThrough == false) {
                finalLandingUrl = MiscUtils.replaceAdPosMacro(landingUrl, this);
                finalLandingUrl = MiscUtils.replaceASMacro(finalLandingUrl, SMAd.AS_NON_TOUCHPOINT_VALUE);
            } else {
                finalLandingUrl = MiscUtils.replaceAdPosMacro(landingUrl, position);
                finalLandingUrl = MiscUtils.replaceASMacro(finalLandingUrl, SMAd.AS_TOUCHPOINT_VALUE);
            }
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(context, Uri.parse(finalLandingUrl));
        }
    }

    /**
     * Starts the fade-out and marks the view GONE in the same step. Calling it twice, or before
     * show, has no effect because of the visible check.
     */
    public void hide() {
        if (type == IMAGE && visible) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(FADE_DURATION_MILLIS);
            view.startAnimation(alphaAnimation);
            view.setVisibility(View.GONE);
            visible = false;
        }
    }

    /**
     * Hit test in the same space as scaledCoordinates, with edges included. The box runs from the
     * scaled point to that point plus the icon size converted by getDIPFromPixels. For example, a
     * point at (100, 50) with a converted size of 40 by 40 accepts a touch at (140, 90) but not
     * one at (141, 90).
     */
    public boolean isHotspotTouched(final Context context, float touchX, float touchY) {
        int width = MiscUtils.getDIPFromPixels(context, iconWidth);
        int height = MiscUtils.getDIPFromPixels(context, iconHeight);

        float left = scaledCoordinates.getX();
        float top = scaledCoordinates.getY();

        return (left <= touchX && touchX <= (left + width))
                && (top <= touchY && touchY <= (top + height));
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setScaledCoordinatePair(Pair<Float, Float> scaledCoordinates) {
        this.scaledCoordinates = scaledCoordinates;
    }

    /**
     * For IMAGE hotspots this must follow createView, since view is created only there. The view
     * is made visible before the fade-in starts, so the animation can be seen.
     */
    @SuppressWarnings("FutureReturnValueIgnored")
    public void show() {
        if (type == IMAGE && !visible) {
            view.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(FADE_DURATION_MILLIS);
            view.startAnimation(alphaAnimation);
            visible = true;
        }
    }

    public interface IHotspotListener {
        void onModalClosed();
    }

    /**
     * Coordinates and tile position are fixed at construction. Every other field is optional and
     * keeps its Java default (null, 0 or false) unless its setter is called.
     */
    public static class Builder {
        public final Pair<Float, Float> coordinates;
        public final int tilePosition;
        public String imageUrl;
        public int type;
        public String iconBeaconUrl;
        public String landingUrl;
        public String landingBeaconUrl;
        public String hotSpotIcon;
        public boolean passThrough;
        public int iconWidth;
        public int iconHeight;
        public long assetId;
        public int assetIndex;
        public int assetVerticalIndex;

        public Builder(final Pair<Float, Float> coordinates, final int tilePosition) {
            this.coordinates = coordinates;
            this.tilePosition = tilePosition;
        }

        /**
         * Rejects a missing coordinate pair and any type other than IMAGE, VIDEO or TEXT. Because
         * type defaults to 0, setType must be called before build.
         */
        public Hotspot build() {
            if (coordinates == null) {
                throw new IllegalStateException("Coordinates" + " cannot be empty");
            }
            if (type != IMAGE && type != VIDEO && type != TEXT) {
                throw new IllegalStateException("View type for hotspot must be image, video, or text");
            }
            return new Hotspot(this);
        }

        public Builder setAssetId(long assetId) {
            this.assetId = assetId;
            return this;
        }

        public Builder setAssetIndex(int assetIndex) {
            this.assetIndex = assetIndex;
            return this;
        }

        public Builder setAssetVerticalIndex(int assetVerticalIndex) {
            this.assetVerticalIndex = assetVerticalIndex;
            return this;
        }

        public Builder setHotspotIcon(String hotSpotIcon) {
            this.hotSpotIcon = hotSpotIcon;
            return this;
        }

        public Builder setIconBeaconUrl(final String iconBeaconUrl) {
            this.iconBeaconUrl = iconBeaconUrl;
            return this;
        }

        /**
         * Raw sizes. isHotspotTouched and SMTouchPointImageView convert them with getDIPFromPixels
         * wherever they hit-test or draw.
         */
        public Builder setIconDimensions(int width, int height) {
            iconWidth = width;
            iconHeight = height;
            return this;
        }

        public Builder setImageUrl(final String imageUrl) { this.imageUrl = imageUrl; return this; }

        public Builder setLandingBeaconUrl(String landingBeaconUrl) {
            this.landingBeaconUrl = landingBeaconUrl;
            return this;
        }

        public Builder setLandingUrl(final String landingUrl) {
            this.landingUrl = landingUrl;
            return this;
        }

        public Builder setPassThrough(boolean passThrough) {
            this.passThrough = passThrough;
            return this;
        }

        public Builder setType(final int type) {
            this.type = type;
            return this;
        }
    }
}
