/*
 * Places an ad's touch-point hotspots over an SMTouchPointImageView and toggles hotspot mode on
 * tap. displaytouchPoints scales each hotspot from bitmap pixels to view pixels and creates views
 * once for type 1 hotspots. It then hands that list to the image view. The touch listener records
 * the tap, flips the mode unless the tap hit a shown hotspot, and redraws the points after the
 * next layout pass. The bitmap size setters must run before displaytouchPoints, because the scale
 * divides by them.
 */
package com.quatador.mobile.ads.sponsoredmoments.touchpoint;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.panorama.Hotspot;
import com.quatador.mobile.ads.sponsoredmoments.panorama.Pair;
import com.quatador.mobile.ads.sponsoredmoments.panorama.SMTouchPointImageView;
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TouchPointController implements Hotspot.IHotspotListener {

    public final SMTouchPointImageView imageView;
    public final SMAdPlacement adPlacement;
    public final SMAd ad;
    /**
     * Source bitmap size in pixels; together with the view size it sets the scale from bitmap to
     * view coordinates.
     */
    public int actualBitmapWidth;
    public int actualBitmapHeight;
    /**
     * Hotspots whose view has been created; the contains check keeps each one only once across
     * repeated calls.
     */
    public final ArrayList<Hotspot> hotspots = new ArrayList<>();

    public TouchPointController(SMTouchPointImageView view, SMAdPlacement adPlacement, SMAd ad){
        this.imageView = view;
        this.adPlacement = adPlacement;
        this.ad = ad;
    }

    public void displaytouchPoints(){
        HashMap<Integer, Hotspot> hotspotMap = ad.getHotspotMap();
        int imageViewWidth;
        float imageViewHeight;
        // A width of zero means the view has not been measured yet, so the screen width is used
        // instead.
        if(imageView.getWidth() == 0){
            //This is when matchscreenwidth layout is used, we will calculate Image view width
            DisplayMetrics displayMetrics = MiscUtils.getDisplayMetrics(adPlacement.getContext());
            imageViewWidth = displayMetrics.widthPixels;
        }else{
            imageViewWidth = imageView.getWidth();
        }

        if(imageView.getHeight() == 0){
            //This is when matchscreenwidth layout is used, we will calculate Image view height
            imageViewHeight = (float) imageViewWidth/actualBitmapWidth * actualBitmapHeight;
        }else{
            imageViewHeight = imageView.getHeight();
        }

        // For example, a 1080 view over a 540 bitmap gives xScale 2, so a hotspot at x = 100 is
        // drawn at x = 200.
        float xScale = ((float) imageViewWidth)/actualBitmapWidth;
        float yScale = imageViewHeight/actualBitmapHeight;
        for(Integer id : hotspotMap.keySet()){
            Hotspot hotspot = hotspotMap.get(id);
            Pair coordinatePair = hotspot.getCoordinatePair();
            // Scaled coordinates are recomputed on every call for each hotspot in the map,
            // including those that get no view.
            hotspot.setScaledCoordinatePair(new Pair(((Float)coordinatePair.getX()) * xScale,
                    ((Float)coordinatePair.getY()) * yScale));
            // only hotspots of type 1 get a view of their own
            if(hotspot.getType() == 1 && !hotspots.contains(hotspot)){
                hotspots.add(hotspot);
                // Passing this as the listener is what routes onModalClosed back to this
                // controller.
                hotspot.createView(adPlacement.getContext(), adPlacement.findViewById(R.id.sponsored_moments_image_only_ad_container),
                        adPlacement.getSMAdPlacementConfig().getAdPosition(), this);
            }
        }
        // The image view receives only the type 1 hotspots, and invalidate makes it redraw with
        // them.
        imageView.setHotspotList(hotspots);
        imageView.invalidate();
    }

    public void setActualBitmapWidth(int actualBitmapWidth) {
        this.actualBitmapWidth = actualBitmapWidth;
    }

    public void setActualBitmapHeight(int actualBitmapHeight) {
        this.actualBitmapHeight = actualBitmapHeight;
    }

    @Override
    public void onModalClosed() {
        imageView.setHotspotMode(false);
        for(Hotspot hotspot : hotspots){
            hotspot.hide();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener getTouchListener() {
        return new ConfigChangeListener(this);
    }

    /**
     * Toggles hotspot mode on a finger lift and schedules the points to be laid out again.
     */
    private class ConfigChangeListener implements View.OnTouchListener{

        private final TouchPointController controller;

        ConfigChangeListener(TouchPointController controller){
            this.controller = controller;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up action counts; down and move return false and are not consumed.
            if(event.getAction() != MotionEvent.ACTION_UP){
                return false;
            }
            // The tap position is stored on the view before the mode changes.
            imageView.setXCoordinate(event.getX());
            imageView.setYCoordinate(event.getY());
            if(imageView.isHotspotMode()) {
                // If click happened on an hotspot, ignore this click event
                for (Hotspot hotspot : hotspots) {
                    // In hotspot mode, a tap inside a hotspot returns early, so the mode stays on.
                    if(hotspot.boundCheck(event)){
                        return false;
                    }
                }
            }
            imageView.setHotspotMode(!imageView.isHotspotMode());
            final ViewTreeObserver observer = v.getViewTreeObserver();
            // One-shot layout listener: it recomputes the points once the view has laid out in its
            // new mode, then removes itself so it runs only once.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    controller.displaytouchPoints();
                    observer.removeOnGlobalLayoutListener(this);
                }
            });
            return true;
        }
    }
}
