/*
 * Draws a seek bar whose progress track is a band of fixed thickness centred vertically, with
 * ad-break markers coloured by whether each break was watched, and an optional thumb. The
 * constructor reads colours, drawables and sizes from XML attributes, falling back to theme
 * attributes and then to bundled resources. When no progress drawable resolves, it builds a
 * three-layer one itself. onDraw does not call super; it draws the track, then the markers, then
 * the thumb, so markers sit above the progress and below the thumb. Marker positions and watched
 * state are read from the AdBreaksProvider on every draw, so they may change between frames.
 */
package com.dratemex.mobile.client.android.player.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.dratemex.mobile.client.android.player.ui.R;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;

import java.util.List;

/**
 * Customized SeekBar with add break indicators and thumb visibility setting.
 */
public class MarkedSeekBar extends AppCompatSeekBar {

    /**
     * Provides a list of position where ad breaks needs to be drawn and whether
     * the ad break has been watched before or not.
     */
    public interface AdBreaksProvider {
        /**
         * Returns a list of ad break positions. It is safe to assume that the positions could
         * change based on the content.
         */
        public List<Integer> getAdBreaksTime();

        /**
         * Returns whether the supplied adBreakTime has been watched already or not.
         */
        public boolean hasWatchedAdBreak(final Integer adBreakTime);
    }

    /**
     * Marker width in pixels, taken from a dimension attribute or resource.
     */
    public int markerWidth;
    /**
     * Resolved colour values, not resource ids, for unwatched and watched ad breaks.
     */
    public int markerColor;
    public int markerColorPassed;
    /**
     * Height in pixels of the progress band that onDraw centres vertically.
     */
    public int progressThickness;
    public boolean drawThumb;
    public Paint markerPaint;

    /**
     * When null, no markers are drawn.
     */
    @Nullable
    public AdBreaksProvider adBreaksProvider;

    public MarkedSeekBar(Context context) {
        this(context, null);
    }

    public MarkedSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Resources resources = context.getResources();
        // The TypedArray must be recycled after use, which the finally block does even if a lookup
        // throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarkedSeekBar);
        int defaultMarkerColor;
        int defaultMarkerPassedColor;
        int defaultProgressDrawableId;
        int progressDrawableId;
        int thumbDrawableId;
        try {
            // A theme lookup result of 0 is treated as unresolved and replaced by a bundled colour
            // resource id; resources.getColor then turns the id into a colour value.
            defaultMarkerColor = ResourceResolver.resolveThemeResourceId(context.getTheme(), R.attr.markerColor);
            defaultMarkerColor = (defaultMarkerColor == 0) ? R.color.yahoo_videosdk_chrome_ad_break_marker : defaultMarkerColor;
            defaultMarkerPassedColor = ResourceResolver.resolveThemeResourceId(context.getTheme(), R.attr.markerColorPassed);
            defaultMarkerPassedColor = (defaultMarkerPassedColor == 0) ? R.color.yahoo_videosdk_chrome_ad_break_marker_passed : defaultMarkerPassedColor;
            defaultProgressDrawableId = ResourceResolver.resolveThemeResourceId(context.getTheme(), R.attr.progressDrawable);

            setMarkerColor(typedArray.getColor(R.styleable.MarkedSeekBar_markerColor,
                    resources.getColor(defaultMarkerColor)));

            setMarkerColorPassed(typedArray.getColor(R.styleable.MarkedSeekBar_markerColorPassed,
                    resources.getColor(defaultMarkerPassedColor)));

            // This can still be 0 when neither the XML nor the theme supplies a drawable; that
            // case builds the layered drawable below.
            progressDrawableId =
                    typedArray.getResourceId(R.styleable.MarkedSeekBar_progressDrawable, defaultProgressDrawableId);

            // Always non-zero because of the bundled default, so setThumb below always receives a
            // drawable id.
            thumbDrawableId =
                    typedArray.getResourceId(R.styleable.MarkedSeekBar_thumbDrawable,
                            R.drawable.yahoo_videosdk_background_chrome_seekbar_thumb);

            // The thumb is drawn unless the layout turns it off.
            setDrawThumb(typedArray.getBoolean(R.styleable.MarkedSeekBar_drawThumb, true));
            setProgressThickness(typedArray.getDimensionPixelSize(R.styleable.MarkedSeekBar_progressDrawableHeight,
                    resources.getDimensionPixelSize(R.dimen.yahoo_videosdk_chrome_seekbar_thickness)));
            setMarkerWidth(typedArray.getDimensionPixelSize(R.styleable.MarkedSeekBar_markerWidth,
                    resources.getDimensionPixelSize(R.dimen.yahoo_videosdk_chrome_seekbar_marker_width)));
        } finally {
            typedArray.recycle();
        }

        setMarkerPaint(new Paint());
        markerPaint.setStyle(Paint.Style.FILL);
        setThumb(resources.getDrawable(thumbDrawableId));
        if (progressDrawableId == 0) {
            Resources.Theme theme = getContext().getTheme();
            // The same 0-means-unresolved fallback applies to the primary and secondary progress
            // colour resources.
            int progressColor = ResourceResolver.resolveThemeResourceId(theme, R.attr.progressColor);
            progressColor = (progressColor == 0)?R.color.vdms_progress: progressColor;
            int progressSecondaryColor = ResourceResolver.resolveThemeResourceId(theme, R.attr.progressSecondaryColor);
            progressSecondaryColor = (progressSecondaryColor == 0)?R.color.vdms_secondary_progress: progressSecondaryColor;
            ClipDrawable progress = createClipDrawable(progressColor);
            ClipDrawable secondaryProgress = createClipDrawable(progressSecondaryColor);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(5);
            background.setColor(getResources().getColor(R.color.vdms_progress_background));
            // The layer order puts the background at the bottom and the primary progress on top.
            // The android.R.id ids let ProgressBar find the progress layers and set the levels of
            // their clip drawables.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.secondaryProgress);
            layerDrawable.setId(2, android.R.id.progress);
            setProgressDrawable(layerDrawable);
        } else {
            setProgressDrawable(resources.getDrawable(progressDrawableId));
        }
        // The track is drawn as one piece instead of being split around the thumb.
        setSplitTrack(false);

        // Only the layout editor preview gets a provider here; at runtime, callers must attach one
        // with setAdBreaksManager.
        if (isInEditMode()) {
            setAdBreaksManager(new SeekBarAdBreakProvider(this));
        }

        UIAccessibilityUtil.setContentDescriptionSeekbar(this);
    }

    private void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
    }

    private void setMarkerColorPassed(int markerColorPassed) {
        this.markerColorPassed = markerColorPassed;
    }

    private void setMarkerPaint(Paint markerPaint) {
        this.markerPaint = markerPaint;
    }

    private void setMarkerWidth(int markerWidth) {
        this.markerWidth = markerWidth;
    }

    /**
     * color is a colour resource id, not a colour value. The rounded rectangle is clipped
     * horizontally from the left, so the drawable's level controls how much of its width shows.
     */
    @NonNull
    public final ClipDrawable createClipDrawable(int color) {
        GradientDrawable progress = new GradientDrawable();
        progress.setShape(GradientDrawable.RECTANGLE);
        progress.setCornerRadius(5);
        progress.setColor(getResources().getColor(color));
        return new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer division centres the band; for example, a height of 48 and a thickness of 4 give
        // top 22, so the band covers 22 to 26.
        final int top = (this.getHeight() / 2) - (progressThickness / 2);
        Drawable d = getProgressDrawable();
        final Rect bounds = d.getBounds();
        // The drawable's bounds are rewritten on every draw; left and right keep whatever layout
        // gave them, and only the vertical extent is replaced.
        d.setBounds(bounds.left, top, bounds.right, top + progressThickness);

        final Drawable progress = getProgressDrawable();
        if (progress != null) {
            canvas.save();
            // The translation accounts for padding, because the drawable's bounds are laid out
            // relative to the content area.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            progress.draw(canvas);
            canvas.restore();
        }

        if (adBreaksProvider != null) {
            final List<Integer> adBreaksTime = adBreaksProvider.getAdBreaksTime();
            if (adBreaksTime != null) {
                for (int i = 0; i < adBreaksTime.size(); i++) {
                    final Integer adBreak = adBreaksTime.get(i);

                    markerPaint.setColor(adBreaksProvider.hasWatchedAdBreak(adBreak) ? markerColorPassed : markerColor);

                    // Scales the break time to the track width. For example, max 1000, break 250
                    // and width 800 give 200. A max of 0 or less puts every marker at 0 instead of
                    // dividing by zero.
                    final int markerPosition =
                            (getMax() <= 0) ? 0 : (int) (((float) adBreak / getMax()) * bounds.width());
                    final float leftOffset = markerPosition + getPaddingLeft();
                    float right = leftOffset + markerWidth;
                    // Each marker runs from the computed position to markerWidth pixels right of
                    // it, across the top to bottom of bounds.
                    canvas.drawRect(leftOffset, bounds.top, right, bounds.bottom, markerPaint);
                }
            }
        }

        if (drawThumb) {
            final Drawable thumb = getThumb();
            if (thumb != null) {
                canvas.save();
                // The canvas is shifted left by getThumbOffset so the thumb can reach past the
                // start of the track.
                canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
                thumb.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Sets the manager which will handle the request for the various information pertaining
     * to ad breaks such as positions and watched status.
     */
    public void setAdBreaksManager(@Nullable final AdBreaksProvider adBreaksProvider) {
        this.adBreaksProvider = adBreaksProvider;
        // The view redraws at once so the new provider's markers appear.
        invalidate();
    }

    /**
     * Sets whether or not the thumb should be displayed.
     **/
    public void setDrawThumb(boolean drawThumb) {
        // Nothing is invalidated here, so the change shows on the next draw.
        this.drawThumb = drawThumb;
    }

    public void setProgressThickness(int progressThickness) {
        this.progressThickness = progressThickness;
    }
}
