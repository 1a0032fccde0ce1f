/*
 * Keeps one OM ad session wrapper per live in-stream break item, driven entirely by telemetry
 * events from a player. The constructor registers the inner listener. That listener records the
 * container view, layout and overlay info, and creates and queues a wrapper when a break item is
 * created. When a break item starts, it loads and starts that item's wrapper and releases the
 * wrappers queued ahead of it. Pending wrappers live in an insertion-ordered map keyed by OM ad
 * id, so queue order is creation order. An OM-disabled or player-released event tears everything
 * down and unregisters the listener.
 */
package com.dratemex.mobile.client.android.om;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.analytics.events.player.AbstractLiveInStreamBreakItemEvent;
import com.dratemex.mobile.client.android.analytics.events.player.AdOverlayInfoEvent;
import com.dratemex.mobile.client.android.analytics.events.player.ContainerLayoutChangedEvent;
import com.dratemex.mobile.client.android.analytics.events.player.ContainerViewChangedEvent;
import com.dratemex.mobile.client.android.analytics.events.player.LiveInStreamBreakItemCreatedEvent;
import com.dratemex.mobile.client.android.analytics.events.player.LiveInStreamBreakItemStartedEvent;
import com.dratemex.mobile.client.android.analytics.events.player.OMDisabledEvent;
import com.dratemex.mobile.client.android.analytics.events.player.PlayerReleasedEvent;
import com.dratemex.mobile.client.android.analytics.events.player.SsaiMetaTelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.LiveInStreamBreakItem;
import com.dratemex.mobile.client.android.om.common.OMFactory;
import com.dratemex.mobile.client.android.player.VDMSPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Listens to the player's telemetry and creates AdSession wrappers.
 */
@InternalApi
public class AdSessionWrapperFactory implements CollectorTelemetryListener {
    private static final String TAG = "AdSessionWrapperFactory";

    public final OMFactory factory;
    @NonNull
    public final VDMSPlayer player;
    @Nullable public View containerView;
    /**
     * Pending wrappers are keyed by OM ad id in creation order. An entry leaves when its item
     * starts, when a later start prunes it, or on release.
     */
    public final LinkedHashMap<String, OMAdSessionWrapper> wrappers;
    @NonNull
    public AdOverlayInfoEvent overlayInfoEvent;
    public ContainerLayoutChangedEvent layoutChangedEvent;
    public final PlayerTelemetryListener telemetryListener;
    /**
     * Replaced on each created or started event with a logger carrying that event's OM reference
     * data, and after a dispatch failure with one built from null data. It is null until the first
     * of these.
     */
    public BATSErrorLogger batsErrorLogger;
    public final MainThreadAsserter mainThreadAsserter;

    public final class PlayerTelemetryListener implements CollectorTelemetryListener {
        @Override
        public final void onEvent(@NonNull TelemetryEvent telemetryEvent) {
            try {
                // Each event is checked for the main thread before dispatch, and an exception from
                // the check is caught below with the rest, so it does not propagate back to the
                // player.
                mainThreadAsserter.assertMainThread();
                CollectorTelemetryListener.super.onEvent(telemetryEvent);
            } catch (Exception e) {
                batsErrorLogger = factory.createBatsLogger(player, null);
                logError(e, telemetryEvent.toString());
            }
        }

        @Override
        public final void processTelemetryEvent(@NonNull LiveInStreamBreakItemCreatedEvent liveEvent) {
            // The logger must be set before createAndLoadWrapper runs, because that method uses it
            // to report duplicate ids.
            batsErrorLogger = factory.createBatsLogger(player, liveEvent.getOmCustomReferenceData());
            createAndLoadWrapper(liveEvent);
        }

        @Override
        public final void processTelemetryEvent(@NonNull LiveInStreamBreakItemStartedEvent startedEvent) {
            final Iterator<Map.Entry<String, OMAdSessionWrapper>> i;
            Map.Entry<String, OMAdSessionWrapper> entry;

            batsErrorLogger = factory.createBatsLogger(player, startedEvent.getOmCustomReferenceData());
            final LiveInStreamBreakItem liveInStreamBreakItem = startedEvent.getLiveInStreamBreakItem();
            final String startingItemId = liveInStreamBreakItem.getOmAdId();

            // Handle late creation of ad by creating and loading it immediately.
            if (!wrappers.containsKey(startingItemId)) {
                Log.w(TAG, "late creation of " + liveInStreamBreakItem);
                batsErrorLogger.logLateCreation(startingItemId);
                // The late wrapper goes to the end of the map, so the loop below prunes every
                // wrapper still queued. For example, with a and b pending and c starting late, a
                // and b are released and c is started.
                createAndLoadWrapper(startedEvent);
            }

            // Start the matching wrapper, pruning the wrappers queued before it
            for (i = wrappers.entrySet().iterator(); i.hasNext();) {
                entry = i.next();
                final String key = entry.getKey();
                // Every visited entry is removed before the id check, so the matching wrapper also
                // leaves the map. A second start event for the same id therefore goes through late
                // creation again.
                i.remove();
                if (Objects.equals(startingItemId, key)) {
                    final OMAdSessionWrapper wrapper = entry.getValue();
                    try {
                        wrapper.onLoaded();
                        // A successful load is logged with 1. If loading reports empty
                        // verification script resources, the event is logged with 0 and the
                        // wrapper is released without being started.
                        player.logEvent(new SsaiMetaTelemetryEvent(player.getCurrentMediaItem(), liveInStreamBreakItem, 1));
                    } catch (EmptyVerificationScriptResourcesException evse) {
                        player.logEvent(new SsaiMetaTelemetryEvent(player.getCurrentMediaItem(), liveInStreamBreakItem, 0));
                        wrapper.release();
                        return;
                    }
                    wrapper.onStart(startedEvent, containerView, layoutChangedEvent, overlayInfoEvent);
                    return;
                } else {
                    entry.getValue().release();
                    Log.w(TAG, "pruning unused OMAdSessionWrapper: " + key);
                    batsErrorLogger.logPrunedUnusedWrapper(key);
                }
            }
            // Reaching this point means the loop emptied the map, releasing every queued wrapper
            // without finding the id.
            throw new NoSuchElementException("did not find id=" + startingItemId +
                    "in pendingAdSessionWrappers");
        }

        @Override
        public final void processTelemetryEvent(@NonNull ContainerViewChangedEvent containerViewChangedEvent) {
            containerView = containerViewChangedEvent.getView();
            // Overlay info collected for the previous view is dropped so it is not applied to the
            // new one. updateContainer, by contrast, swaps the view without this reset.
            overlayInfoEvent = new AdOverlayInfoEvent(new ArrayList<>());
        }

        @Override
        public final void processTelemetryEvent(@NonNull ContainerLayoutChangedEvent layoutChangedEvent) {
            AdSessionWrapperFactory.this.layoutChangedEvent = layoutChangedEvent;
        }

        @Override
        public final void processTelemetryEvent(@NonNull AdOverlayInfoEvent overlayInfoEvent) {
            AdSessionWrapperFactory.this.overlayInfoEvent = overlayInfoEvent;
        }

        @Override
        public final void processTelemetryEvent(@NonNull OMDisabledEvent omDisabledEvent) {
            // Disabling OM tears down the same way as a player release: all wrappers are released
            // and the listener is unregistered from the player.
            release();
        }

        @Override
        public final void processTelemetryEvent(PlayerReleasedEvent playerReleasedEvent) {
            release();
        }
    }


    public static AdSessionWrapperFactory createAdSessionWrapperFactory(final VDMSPlayer player, final View containerView) {
        return createAdSessionWrapperFactory(player, containerView, new OMFactory());
    }

    public static AdSessionWrapperFactory createAdSessionWrapperFactory(final VDMSPlayer player, final View containerView, final OMFactory factory) {
        return new AdSessionWrapperFactory(player, containerView, factory);
    }

    public AdSessionWrapperFactory(final VDMSPlayer player, final View containerView, final OMFactory factory) {
        this.containerView = containerView;
        wrappers = new LinkedHashMap<>();
        this.player = player;
        this.factory = factory;
        telemetryListener = new PlayerTelemetryListener();
        mainThreadAsserter = factory.createMainThreadAsserter();
        // Registration happens in the constructor, so events can arrive as soon as it runs, and
        // release is the only shown place that unregisters.
        player.addTelemetryListener(telemetryListener);
        overlayInfoEvent = new AdOverlayInfoEvent(new ArrayList<>());
    }

    public final void createAndLoadWrapper(@NonNull final AbstractLiveInStreamBreakItemEvent event) {
        Log.d(TAG, "in CreateAndLoadWrapper for "+event.getLiveInStreamBreakItem().getOmAdId());


        // keep the wrapper until its break item starts
        final OMAdSessionWrapper wrapper = factory.createAdSessionWrapper(factory.getPartner(),
                event, player);
        final LiveInStreamBreakItem liveInStreamBreakItem = event.getLiveInStreamBreakItem();
        // put returns any wrapper already stored under the same OM ad id. The new wrapper keeps
        // that key's original queue position, and the old one is released.
        final OMAdSessionWrapper existingWrapper =  wrappers.put(liveInStreamBreakItem.getOmAdId(), wrapper);
        if (existingWrapper != null) {
            // a wrapper already existed for this id
            batsErrorLogger.logDuplicateAdEvenSession(event.getOmCustomReferenceData(), liveInStreamBreakItem.getId());
            existingWrapper.release();
        }
        // A size above five is only reported and nothing is evicted; the sixth pending wrapper is
        // the first to trigger the warning.
        if (wrappers.size() > 5) {
            batsErrorLogger.logPendingAdSessionWrapperWarningSizeExceeded(wrappers.size(), 5);
            Log.w(TAG, "pendingAdSessionWrapper size=" + wrappers.size());
        }

    }

    public final void logError(final Exception e, final String errorContext) {
        // batsErrorLogger is null until an event has set it, so early errors, including ones
        // during release, go to logcat only.
        if (batsErrorLogger != null) {
            batsErrorLogger.logException(e, errorContext);
        }
        Log.e(TAG, errorContext, e);
    }

    public final void release() {
        player.removeTelemetryListener(telemetryListener);
        for (OMAdSessionWrapper omAdSessionWrapper : wrappers.values()) {
            // Each release is guarded separately so that one failing wrapper does not stop the
            // others from being released.
            try {
                omAdSessionWrapper.release();
            } catch (Exception e) {
                logError(e, "exception during wrapper release()");
            }
        }
        wrappers.clear();
        containerView = null;
        overlayInfoEvent = new AdOverlayInfoEvent(new ArrayList<>());
        layoutChangedEvent = null;
    }

    public void updateContainer(@Nullable View containerView) {
        this.containerView = containerView;
    }
}
