/*
 * Gates autoplay on the network, according to a Type chosen by the caller and changeable through
 * updateRule. Attaching the view registers a connectivity broadcast receiver and takes a snapshot
 * of the active network and its metered flag. Each broadcast refreshes that snapshot and asks the
 * controls to play, and those controls consult videoCanPlay before playing. Detaching unregisters
 * the receiver and clears the snapshot, so the Wi-Fi type answers false until the next attach.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.AutoPlayControls;

/**
 * NetworkAutoPlayConnectionRule is a rule that checks network type when deciding whether or not the video can play.
 */
public class NetworkAutoPlayConnectionRule implements AutoManagedPlayerViewBehavior.Rule {

    public enum Type {
        AUTO_PLAY_NEVER(0),
        AUTO_PLAY_WIFI(1),
        AUTO_PLAY_ALWAYS(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

    }

    public Type type;
    public ConnectivityManager connectivityManager;
    public NetworkInfo activeNetworkInfo;
    public boolean activeNetworkMetered;

    public final AutoPlayControls autoPlayControls;
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    public NetworkAutoPlayConnectionRule(@NonNull AutoPlayControls autoPlayControls, Type rule) {
        this.autoPlayControls = autoPlayControls;
        this.type = rule;
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        // A play attempt is made on bind only when this rule already allows it; play() still
        // applies its own checks before playing.
        if (player != null && videoCanPlay()) {
            autoPlayControls.play();
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PlayerView playerView) {
        // The receiver is registered on the view's context, and onViewDetachedFromWindow
        // unregisters it from that same context.
        playerView.getContext().registerReceiver(
                connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        );
        connectivityManager =
                (ConnectivityManager) playerView.getContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                );
        // The snapshot is taken now so that videoCanPlay has data before the first connectivity
        // broadcast arrives.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        activeNetworkMetered = connectivityManager.isActiveNetworkMetered();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PlayerView playerView) {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, for
            // example on a detach without a matching attach. It is only logged here, so the
            // finally block still clears the state.
            playerView.getContext().unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("NetworkAutoPlayConnectionRule", "onViewDetachedFromWindow: ", e);
        } finally {
            connectivityManager = null;
            activeNetworkInfo = null;
            activeNetworkMetered = false;
        }
    }

    @Override
    public boolean videoCanPlay() {
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        switch (type) {
            case AUTO_PLAY_ALWAYS:
                return true;
            case AUTO_PLAY_WIFI:
                // Wi-Fi counts only when the active network is not metered, so a metered Wi-Fi
                // hotspot fails the AUTO_PLAY_WIFI check.
                boolean isWiFi = activeNetworkInfo != null
                        && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && !activeNetworkMetered;
                return isConnected && isWiFi;
        }

        // AUTO_PLAY_NEVER has no case in the switch and ends here.
        return false;
    }

    /**
     * No re-evaluation happens here; the new type takes effect at the next bind, broadcast or play
     * attempt.
     */
    public void updateRule(Type type) {
        this.type = type;
    }

    public final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // This relies on the connectivityManager set at attach, and the receiver is registered
            // only between attach and detach.
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            activeNetworkMetered = connectivityManager.isActiveNetworkMetered();
            autoPlayControls.play();
        }
    }
}
