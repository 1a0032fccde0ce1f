/*
 * Full-screen activity that borrows the single web view held by PlayableWebSingleton and places it
 * in its container beneath the back button. It times how long the view stays open. On back press
 * the view is removed, handed back through attachWebView, and the elapsed whole seconds are stored
 * if they exceed the stored maximum before the activity finishes.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.store.SMAdSharedStore;
import com.quatador.mobile.ads.sponsoredmoments.ui.BackButtonClickListener;

/**
 * Game mode is an android activity that displays the playable moment ad inside a full screen web view.
 */

public class PlayableMomentsActivity extends AppCompatActivity {

    public long startTimeMillis;
    public ImageView backButton;
    public FrameLayout gameModeContainer;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playable_moments);
        gameModeContainer = findViewById(R.id.playable_moments_game_mode_container);
        backButton = gameModeContainer.findViewById(R.id.back_button);
        // A view may have only one parent, so addView would throw IllegalStateException if the web
        // view were still attached. This clears every child of its current parent, not just the
        // web view.
        if(PlayableWebSingleton.getInstance().getPlayableWebview().getParent() != null){
            ((ViewGroup)PlayableWebSingleton.getInstance().getPlayableWebview().getParent()).removeAllViews();
        }
        // Index 0 places the web view first in the container, so the back button drawn after it
        // stays on top.
        gameModeContainer.addView(PlayableWebSingleton.getInstance().getPlayableWebview(), 0);
        backButton.setOnClickListener(new BackButtonClickListener(this, 1));
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        finishAndRecordDwellTime();
    }

    public final void finishAndRecordDwellTime() {
        gameModeContainer.setBackgroundColor(Color.BLACK);
        // Detaches the shared web view so it has no parent when attachWebView takes it back.
        gameModeContainer.removeAllViews();
        PlayableWebSingleton.getInstance().attachWebView();
        // Integer division truncates: 2999 ms gives 2 seconds.
        long dwellTimeInSeconds = (System.currentTimeMillis() - startTimeMillis) / DateUtils.SECOND_IN_MILLIS;
        // Keeps only the largest dwell time seen: a stored 5 with a current 3 leaves 5, while a
        // current 7 replaces it.
        long maxPreviousDwellTime = SMAdSharedStore.getInstance(this).getLong("key_playable_moments_max_dwell_time", DEFAULT_VALUE);
        if(maxPreviousDwellTime < dwellTimeInSeconds) {
            SMAdSharedStore.getInstance(getApplicationContext()).setLong( "key_playable_moments_max_dwell_time", dwellTimeInSeconds);
        }
        finish();
    }
}
