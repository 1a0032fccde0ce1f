/*
 * Drives a panorama ad. The constructor scales the panorama bitmap to fit texture limits and the
 * screen, shows it in the touch-point image, and links the horizontal scroll view, gyro listener
 * and scroll bar. Scroll changes and touches move the scroll bar thumb, while touches and strong
 * gyro motion hide the hint icons. Closing a hotspot modal resets hotspot state. The constructor
 * registers the gyro listener and shows the icons; pausePanorama and resumePanorama undo and redo
 * that, together with swipe, scrolling and scroll bar visibility.
 */
package com.quatador.mobile.ads.sponsoredmoments.panorama;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.models.SMPanoramaAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement;
import com.quatador.mobile.ads.sponsoredmoments.ui.SMPano.SMPanoDeviceIcon;
import com.quatador.mobile.ads.sponsoredmoments.ui.SMPano.SMPanoLeftIcon;
import com.quatador.mobile.ads.sponsoredmoments.ui.SMPano.SMPanoRightIcon;
import com.quatador.mobile.ads.sponsoredmoments.ui.SMPano.SMPanoText;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;

import java.util.ArrayList;

public class Panorama implements IHorizontalScrollViewListener, SimpleGyroListener.ISensorChangedListener, Hotspot.IHotspotListener {
    /**
     * Gyro offsets whose absolute value is above this hide the icons. For example, -12 hides them
     * and 10 does not.
     */
    public static final int SENSOR_OFFSET_THRESHOLD = 10;
    /**
     * Target width-to-height ratio used to derive a desired width from the screen width.
     */
    public static final float DESIRED_ASPECT_RATIO = 16f / 9f;

    public final String tag = "Panorama";
    public final Context context;
    public final SMAdPlacement adPlacement;
    public final SMPanoramaAd panoAd;
    public final SimpleGyroListener gyroListener;
    public final SMPanoHorizontalScrollView scrollView;
    public final SMTouchPointImageView touchPointImage;
    public final ViewGroup container;
    public final GLMaxTextureSizeHelper textureSizeHelper;
    public final SMPanoScrollBarView scrollBar;
    public final int panoWidth;
    public final int panoHeight;
    public final SMPanoDeviceIcon deviceIcon;
    public final SMPanoLeftIcon leftIcon;
    public final SMPanoRightIcon rightIcon;
    public final SMPanoText panoText;
    public final boolean scrollingDisabled;

    /**
     * X and Y of the last ACTION_DOWN, reused across touches rather than reallocated.
     */
    public final float[] touchCoordinates = new float[2];

    /**
     * Display size of the panorama, set in both constructor branches. Height is the helper's
     * minimum height, and width keeps the bitmap's aspect ratio. The touch and scroll handlers
     * skip thumb updates while scaledHeight is 0.
     */
    public int scaledHeight;
    public int scaledWidth;

    /**
     * True from ACTION_DOWN until ACTION_UP; read through isInTouchMode.
     */
    public boolean touchMode;
    public ArrayList<Hotspot> mHotspotList = new ArrayList<>();

    public Panorama(final Context context, final SMPanoramaAd ad, final SMAdPlacement adPlacement,
                    final ViewGroup container, final SMTouchPointImageView imageView,
                    final SMPanoHorizontalScrollView horizontalScrollView,
                    final SMPanoScrollBarView smPanoScrollBarView,
                    final boolean isScrollingDisabled) {
        this.context = context;
        this.adPlacement = adPlacement;
        this.container = container;
        touchPointImage = imageView;
        panoAd = ad;
        scrollingDisabled = isScrollingDisabled;

        // The gyro starts listening at once and is handed the scroll view. This panorama only
        // receives sensor offsets, which it uses to hide icons.
        gyroListener = new SimpleGyroListener();
        gyroListener.register(context);
        gyroListener.setSensorChangeListener(this);

        gyroListener.setHorizontalScrollView(horizontalScrollView);
        scrollView = horizontalScrollView;

        scrollBar = smPanoScrollBarView;
        Bitmap original = ad.getPanoImageBitmap();
        panoWidth = original.getWidth();
        panoHeight = original.getHeight();
        // Uses the whole display's metrics, not the size of any view.
        float screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Scaling the bitmap to screen height gives initialWidth. For example, a 4000 by 1000
        // image on a 2000 pixel tall screen gives a factor of 2 and an initialWidth of 8000.
        // desiredWidth is the screen width times 16/9.
        float scaleFactor = screenHeight / original.getHeight();
        int initialWidth = (int) (original.getWidth() * scaleFactor);
        int desiredWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * DESIRED_ASPECT_RATIO);

        // The helper's minimum height and width are the limits the bitmap is fitted into below.
        textureSizeHelper = new GLMaxTextureSizeHelper(initialWidth, desiredWidth);
        int desiredHeight = textureSizeHelper.getMinHeight();
        int maxWidth = textureSizeHelper.getMinWidth();
        int scaledBitmapHeight = desiredHeight;
        boolean requiresModification = false;

        // The bitmap is scaled down when it exceeds the texture size limits
        if (original.getWidth() > maxWidth) {
            // Too wide: shrink to maxWidth and keep the aspect ratio. For a 4000 by 1000 bitmap
            // and a maxWidth of 2048, this gives a height of 512. Multiplying before dividing
            // keeps integer precision.
            scaledBitmapHeight = maxWidth * original.getHeight() / original.getWidth();
            requiresModification = true;
        }
        // Taller than desiredHeight, and the first step did not already bring it below that: fit
        // to desiredHeight and recompute the width. For example, 1200 by 1000 with a desiredHeight
        // of 600 becomes 720 by 600. The 4000 by 1000 case above keeps 2048 by 512, since 512 is
        // under 600.
        if (original.getHeight() > desiredHeight && scaledBitmapHeight >= desiredHeight) {
            maxWidth = desiredHeight * original.getWidth() / original.getHeight();
            scaledBitmapHeight = desiredHeight;
            requiresModification = true;
        }

        if (requiresModification) {
            final int targetWidth = maxWidth;
            final int targetHeight = scaledBitmapHeight;
            // new Handler() binds to the calling thread's looper, so the constructor must run on a
            // looper thread. The scaled bitmap is created and set after the constructor returns.
            scaledHeight = desiredHeight;
            // The display size always follows desiredHeight, even when the bitmap itself is shrunk
            // to a different height.
            scaledWidth = desiredHeight * original.getWidth() / original.getHeight();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The last argument is false, so scaling does no filtering.
                    Bitmap modifiedBitmap = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, false);
                    touchPointImage.setImageBitmap(modifiedBitmap);
                }
            });

        } else {
            scaledHeight = desiredHeight;
            scaledWidth = desiredHeight * original.getWidth() / original.getHeight();
            // A bitmap within the limits is used unchanged and set synchronously.
            touchPointImage.setImageBitmap(original);
            // Returning true lets every draw pass go ahead; the listener does no other work.
            touchPointImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    return true;
                }
            });
        }

        // Scroll events from the view come back through onScrollChanged below. The creative id is
        // attached to the scroll tracking events.
        scrollView.setScrollChangeListener(this);
        scrollView.setCreativeId(ad.getCreativeId());

        // Icons are looked up in the placement, so its layout must contain these ids.
        // setPanoAnimationVisibility, called next, dereferences all four.
        deviceIcon = (SMPanoDeviceIcon) adPlacement.findViewById(R.id.PanoDevice);
        leftIcon = (SMPanoLeftIcon) adPlacement.findViewById(R.id.PanoLeft);
        rightIcon = (SMPanoRightIcon) adPlacement.findViewById(R.id.PanoRight);
        panoText = (SMPanoText) adPlacement.findViewById(R.id.PanoText);

        setPanoAnimationVisibility(View.VISIBLE);
    }

    /**
     * Hides all four hint icons and passes shouldAnimate to each one. Touches and gyro motion call
     * it with false.
     */
    public final void hideIcons(final Boolean shouldAnimate) {
        deviceIcon.setVisibility(View.GONE);
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        panoText.setVisibility(View.GONE);

        deviceIcon.setShouldAnimate(shouldAnimate);
        leftIcon.setShouldAnimate(shouldAnimate);
        rightIcon.setShouldAnimate(shouldAnimate);
        panoText.setShouldAnimate(shouldAnimate);
    }

    /**
     * Returns to plain panorama mode: the touch-point image leaves hotspot mode, the gyro is
     * unpaused, swipe is turned back on, and each visible hotspot is faded out.
     */
    @SuppressWarnings("FutureReturnValueIgnored")
    public final void resetHotspotState() {
        touchPointImage.setHotspotMode(false);
        gyroListener.setPaused(false);
        scrollView.disableSwipe(false);

        for (Hotspot hotspot : mHotspotList) {
            if (hotspot.isVisible()) {
                hotspot.hide();
            }
        }
    }

    /**
     * Same value the constructor stores as scaledHeight.
     */
    public int getAspectRatioHeight() {
        return textureSizeHelper.getMinHeight();
    }

    public SimpleGyroListener getGyroListener() {
        return gyroListener;
    }

    /**
     * Fetches the ad's listener on every click, so a listener changed later on the ad is still
     * used.
     */
    public View.OnClickListener getPanoClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                panoAd.getPanoClickListener().onClick(v);
            }
        };
    }

    /**
     * Tracks touches only while at least half the ad is visible. The thumb follows the finger: x
     * is the touch position as a fraction of scaledWidth times the free track width. For example,
     * a touch at 600 on a 1200 wide panorama with a 750 wide bar puts the thumb at 300.
     * ACTION_DOWN hides icons and records the point, and ACTION_UP fires the click tracker with a
     * null view. Returning false leaves the event to the view's own handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener getPanoTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (adPlacement.is50PercAdVisible()) {
                    if (scrollBar != null && scaledHeight > 0) {
                        float totalWidth = (scrollBar.getWidth() - SMPanoScrollBarView.THUMB_WIDTH);
                        float x = (event.getX() / scaledWidth * totalWidth);

                        // The thumb moves only for movements that MiscUtils accepts as a swipe.
                        if (MiscUtils.isMovementValidForSwipe(event)) {
                            scrollBar.setThumbPosition(x);
                        }
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            hideIcons(false);
                            touchCoordinates[0] = event.getX();
                            touchCoordinates[1] = event.getY();
                            touchMode = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            touchMode = false;
                            adPlacement.getTrackableForClick().onClick(null);
                            break;
                        case MotionEvent.ACTION_OUTSIDE:
                            break;
                        default:
                    }
                }
                return false;
            }
        };
    }

    public boolean isInTouchMode() {
        return touchMode;
    }

    @Override
    public void onModalClosed() {
        resetHotspotState();
    }

    @Override
    public void onScrollChanged(final int scrollX) {
        if (scrollBar != null && scaledHeight > 0 && !scrollingDisabled) {
            float scrollX_max = scrollView.computeHorizontalScrollRange() - scrollView.computeHorizontalScrollExtent();
            if (scrollX_max > 0) {
                float newX = (scrollBar.getWidth() - SMPanoScrollBarView.THUMB_WIDTH) * scrollX / scrollX_max;
                scrollBar.setThumbPosition(newX);
            }
        }
    }

    @Override
    public void onSensorChanged(final float sensorXOffset) {
        if (adPlacement.is50PercAdVisible() && Math.abs(sensorXOffset) > SENSOR_OFFSET_THRESHOLD) {
            hideIcons(false);
        }
    }

    /**
     * Stops gyro input and swiping, hides the icons and scroll bar, and sets the scroll view's
     * scrolling state from the configured scrollingDisabled flag. resumePanorama reverses each
     * step but always re-enables scrolling.
     */
    public void pausePanorama() {
        gyroListener.unregister();
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.disableSwipe(true);
        setPanoAnimationVisibility(View.GONE);
        scrollView.setDisableScrolling(scrollingDisabled);
        scrollBar.setVisibility(View.GONE);
    }

    public void resumePanorama() {
        gyroListener.register(context);
        scrollView.setHorizontalScrollBarEnabled(true);
        scrollView.disableSwipe(false);
        setPanoAnimationVisibility(View.VISIBLE);
        scrollView.setDisableScrolling(false);
        scrollBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides all four hint icons together. Unlike hideIcons, it leaves their animate flag
     * unchanged.
     */
    public void setPanoAnimationVisibility(final int visibility) {
        leftIcon.setVisibility(visibility);
        deviceIcon.setVisibility(visibility);
        rightIcon.setVisibility(visibility);
        panoText.setVisibility(visibility);
    }
}
