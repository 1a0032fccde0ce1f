/*
 * Builds per-ad-unit capability reports from a fixed table of capability flags. A static
 * initializer fills the table once, when the class is first used. It draws on the device's
 * telephony phone type, whether the device is a tablet, and whether the video dependency is
 * present, so the ad module instance and its application context must be ready by then.
 * getAdCapabilities splits the table into enabled and disabled capabilities, applying the caller's
 * allow and deny lists. It then copies that split into one AdCapabilities object for each ad unit.
 */
package com.flurry.android.ymadlite.ad.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.flurry.android.common.ads.AdCapability;
import com.flurry.android.impl.ads.AdCapabilities;
import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.util.ActivityUtil;
import com.flurry.android.ymadlite.widget.video.manager.VideoManagerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YahooAdCapabilitiesManager {
    /**
     * Each flag has three states: true means on by default, false means off unless a caller allows
     * it, and null means unavailable on this device or build, which no allow list can turn on.
     */
    public static final HashMap<AdCapability, Boolean> capabilityFlags = new HashMap<>(15);
    static {
        // True whenever the device reports any phone type other than none; it only gates the call
        // extension capability.
        final boolean isFeaturePhone = ((TelephonyManager)FlurryAdModuleInternal.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        final boolean isTablet = ActivityUtil.isTablet(FlurryAdModuleInternal.getInstance().getApplicationContext());
        boolean isVideoDependencyIncluded = VideoManagerFactory.isVideoDependencyIncluded();

        capabilityFlags.put(AdCapability.CAROUSEL, true);
        capabilityFlags.put(AdCapability.VIDEO_END_CARD_HTML, isVideoDependencyIncluded ? true : null);
        capabilityFlags.put(AdCapability.AD_EXTENSION_TYPE_CALL, isFeaturePhone ? true : null);
        capabilityFlags.put(AdCapability.LREC, isVideoDependencyIncluded ? true : null);
        capabilityFlags.put(AdCapability.MAIL_SPONSORED, true);
        capabilityFlags.put(AdCapability.MOAT, isVideoDependencyIncluded ? true : null);
        capabilityFlags.put(AdCapability.VAST_NATIVE, false);
        capabilityFlags.put(AdCapability.GIF, true);
        // Enable video split install if video dependency is included and isTablet is false
        capabilityFlags.put(AdCapability.VIDEO_SPLIT_INSTALL,
                isVideoDependencyIncluded && !isTablet ? true : null);
        capabilityFlags.put(AdCapability.LEADS_GEN, false);
        capabilityFlags.put(AdCapability.REENGAGEMENT, true);
        capabilityFlags.put(AdCapability.HTML_RENDERER_POST_TAP, true);
        capabilityFlags.put(AdCapability.HLS, isVideoDependencyIncluded ? true : null);
        capabilityFlags.put(AdCapability.STATIC_VIEWABILITY, true);
        capabilityFlags.put(AdCapability.TRAILER_ADS, isVideoDependencyIncluded ? true : null);
    }

    public static List<AdCapabilities> getAdCapabilities(final List<String> adUnits,
                                                         List<AdCapability> allowAdCapabilities,
                                                         List<AdCapability> doNotAllowAdCapabilities) {
        // Both lists follow HashMap iteration order, so the order of ids in the result is
        // unspecified.
        ArrayList<AdCapability> enabled = new ArrayList<>();
        ArrayList<AdCapability> disabled = new ArrayList<>();
        for (Map.Entry<AdCapability, Boolean> entry : capabilityFlags.entrySet()) {
            AdCapability adCapability = entry.getKey();
            Boolean flag = entry.getValue();
            if (flag == null) {
                disabled.add(adCapability);
                continue;
            }

            // The allow list wins over both the deny list and the default, so a capability in both
            // lists is enabled. For example, GIF (true) placed only in the deny list goes to
            // disabled, and VAST_NATIVE (false) placed in the allow list goes to enabled.
            if (allowAdCapabilities.contains(adCapability) || (!doNotAllowAdCapabilities.contains(adCapability) && flag)) {
                enabled.add(adCapability);
            } else {
                disabled.add(adCapability);
            }
        }

        // An empty ad unit list yields an empty result; each unit gets its own fresh id lists
        // holding the same ids.
        ArrayList<AdCapabilities> adCapabilitiesList = new ArrayList<>(adUnits.size());
        for (String adUnit : adUnits) {
            List<String> adUnitList = Collections.singletonList(adUnit);
            ArrayList<Integer> enabledInts = new ArrayList<>();
            for (AdCapability capability : enabled) {
                enabledInts.add(capability.id);
            }
            ArrayList<Integer> disabledInts = new ArrayList<>();
            for (AdCapability capability : disabled) {
                disabledInts.add(capability.id);
            }
            AdCapabilities adCapabilities = new AdCapabilities(
                    adUnitList,
                    enabledInts,
                    disabledInts
            );
            adCapabilitiesList.add(adCapabilities);
        }
        return adCapabilitiesList;
    }
}
