/*
 * Turns gyroscope readings into horizontal scrolling of a HorizontalScrollView. Each sensor event
 * scales the y-axis rate, smooths it toward the previous velocity, and clamps it so the scroll
 * position stays within plus or minus maxScrollValue. It then scrolls the view and reports the
 * applied velocity to an optional listener. The scroll view and maximum must be set before events
 * arrive, and register starts delivery. unregister stops delivery and drops the manager, so a
 * later register fetches it again.
 */
package com.quatador.mobile.ads.sponsoredmoments.panorama;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.HorizontalScrollView;

/*
* This class is a simplified gyroscope handler that uses the y-axis
* Gyroscope data only
* */
public class SimpleGyroListener implements SensorEventListener {

    /**
     * Multiplier applied to the raw y-axis rate before smoothing.
     */
    public static final int SCALE_FACTOR = 8;
    /**
     * Last applied velocity, kept between events so each new reading moves it only part of the way
     * toward the new target.
     */
    public float scrollVelocity = 0;
    public HorizontalScrollView horizontalScrollView;
    public ISensorChangedListener sensorChangeListener;
    public SensorManager sensorManager;
    public int maxScrollValue;
    /**
     * While true, events are ignored and the stored velocity is left as it was.
     */
    public boolean paused;

    /**
     * Receives the velocity actually applied, after clamping.
     */
    public interface ISensorChangedListener {
        void onSensorChanged(float scrollVelocityChange);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!paused){
            float verticalChange = event.values[1]* SCALE_FACTOR;
            //add some smoothing to the scrolling event
            scrollVelocity =(int)((verticalChange - scrollVelocity) / 1.5f + scrollVelocity);
            if(scrollVelocity != 0){
                int scrollXCurrent = horizontalScrollView.getScrollX();
                // The view is moved by the negated velocity, so the expected position is the
                // current position minus the velocity.
                float futureScrollValue = scrollXCurrent - scrollVelocity;
                // For example, at 90 with max 100 and velocity -20, the future position is 110.
                // The velocity becomes 90 - 100 = -10, and scrollBy(10) lands exactly on 100.
                if(futureScrollValue >= maxScrollValue){
                    //if by scrolling by velocity we exceed the right border
                    //shift to the right border
                    scrollVelocity = scrollXCurrent - maxScrollValue;
                }else if(futureScrollValue <= -maxScrollValue){
                    //if by scrolling by velocity we exceed the left border
                    //shift to the left border
                    scrollVelocity = scrollXCurrent + maxScrollValue;
                }
                horizontalScrollView.scrollBy((int)(-1*scrollVelocity),0);
                if(sensorChangeListener != null){
                    sensorChangeListener.onSensorChanged(scrollVelocity);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //do nothing
    }

    public void register(Context context){
        if(sensorManager == null){
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The fastest rate is used, and every event moves the view, so scroll speed follows the
        // device's event rate.
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unregister() {
        if(sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Cleared so the next register looks the manager up again from its context.
            sensorManager = null;
        }
    }

    public void setHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
    }

    public void setMaxScrollValue(int maxScrollValue) {
        this.maxScrollValue = maxScrollValue;
    }

    public void setSensorChangeListener(ISensorChangedListener sensorChangeListener) {
        this.sensorChangeListener = sensorChangeListener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
