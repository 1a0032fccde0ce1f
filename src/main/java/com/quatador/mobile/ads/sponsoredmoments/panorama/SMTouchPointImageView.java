/*
 * Image view for the panorama bitmap that also draws one icon per hotspot on top. setHotspotList
 * stores the list and builds a drawable list at matching indices. It uses the shared default icon
 * when a hotspot has no icon URL, and otherwise an icon loaded from the URL. onDraw then paints
 * each drawable at its hotspot's scaled coordinates.
 */
package com.quatador.mobile.ads.sponsoredmoments.panorama;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.ui.component.HotpsotIconDrawable;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;

import java.util.ArrayList;

public class SMTouchPointImageView extends AppCompatImageView {

    public final static String TAG = SMTouchPointImageView.class.getSimpleName();
    public final Drawable defaultIcon;
    /**
     * Index-aligned with mHotspotList; only setHotspotList keeps the two in step.
     */
    public final ArrayList<Drawable> hotspotDrawables = new ArrayList();
    public ArrayList<Hotspot> mHotspotList = new ArrayList<>();
    /**
     * Read through isInHotspotMode and cleared by Panorama.resetHotspotState. Drawing does not
     * depend on it.
     */
    public boolean hotspotMode = false;

    public SMTouchPointImageView(Context context) {
        super(context);
        defaultIcon = AppCompatResources.getDrawable(getContext(), R.drawable.pano_icon_hotspot);
    }

    public SMTouchPointImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultIcon = AppCompatResources.getDrawable(getContext(), R.drawable.pano_icon_hotspot);
    }

    public SMTouchPointImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultIcon = AppCompatResources.getDrawable(getContext(), R.drawable.pano_icon_hotspot);
    }

    public boolean isInHotspotMode() {
        return hotspotMode;
    }

    /**
     * For each hotspot, the canvas moves to its scaled point, the drawable is sized to the
     * converted icon size, and it is drawn at the origin. Save and restore stop the translations
     * from adding up.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, " onDraw called");

        for(int i = 0; i < mHotspotList.size(); i++) {
            Hotspot h = mHotspotList.get(i);
            canvas.save();

            int width = MiscUtils.getDIPFromPixels(getContext(), h.getIconWidth());
            int height = MiscUtils.getDIPFromPixels(getContext(), h.getIconHeight());
            // Every hotspot in the list must already have scaled coordinates set.
            canvas.translate(h.getScaledCoordinatePair().getX(), h.getScaledCoordinatePair().getY());

            Drawable d = hotspotDrawables.get(i);
            d.setBounds(0 ,0, width, height);
            d.draw(canvas);

            canvas.restore();
        }
    }

    /**
     * The list is kept by reference. Hotspots without an icon URL all share one defaultIcon
     * instance, whose bounds are reset for each of them during drawing.
     */
    public void setHotspotList(final ArrayList<Hotspot> list) {
        mHotspotList = list;
        hotspotDrawables.clear();
        for(Hotspot h : mHotspotList) {
            int width = MiscUtils.getDIPFromPixels(getContext(), h.getIconWidth());
            int height = MiscUtils.getDIPFromPixels(getContext(), h.getIconHeight());

            String iconUrl = h.getHotSpotIcon();
            if (TextUtils.isEmpty(iconUrl)) {
                hotspotDrawables.add(defaultIcon);
            } else {
                HotpsotIconDrawable d = new HotpsotIconDrawable();
                // The drawable is added right away, before any loading completes, so indices stay
                // aligned with the hotspot list.
                MiscUtils.loadDrawableFromUrl(this, d, iconUrl, width, height);
                hotspotDrawables.add(d);
            }
        }
    }
    public void setHotspotMode(boolean hotspotMode) {
        this.hotspotMode = hotspotMode;
    }
}
