/*
 * Describes one ad unit: its type and Taboola source, page type and mode, which are fixed at
 * construction, plus collections and optional settings filled in afterwards. formats is an EnumMap
 * holding at most one template per format, and addAdunit writes it while both isSupported
 * overloads and getConfiguredTemplate read it. The size list, custom instrumentation map and
 * Taboola extra properties map are final and handed out as the live objects, so callers add
 * entries through their getters or through addGamAdSize. The nullable Taboola options and the ad
 * network path stay null until their setters run.
 */
package com.quatador.mobile.ads.sponsoredmoments.config;

import androidx.annotation.Nullable;

import android.util.Pair;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad unit's set-up: its network type, the formats it takes with the template of each, its
 * Taboola source, page type and mode, and the ad network path it is requested under.
 */
public class SMAdUnitConfig {

    public enum SMAdUnitType {
        ADUNIT_TYPE_STREAM,
        ADUNIT_TYPE_GAM_DISPLAY,
        ADUNIT_TYPE_GAM_NATIVE,
        ADUNIT_TYPE_TABOOLA_CLASSIC,
        ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM,
        ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM_SINGLE,
        ADUNIT_TYPE_TABOOLA_NATIVE,
        ADUNIT_TYPE_TABOOLA_NATIVE_STREAM
    }

    public enum SMAdUnitFormat {
        ADUNIT_FORMAT_DISPLAY_CARD,
        ADUNIT_FORMAT_LARGECARD,
        ADUNIT_FORMAT_LARGECARD_CAROUSEL,
        ADUNIT_FORMAT_NATIVE_UPGRADE,
        ADUNIT_FORMAT_SCROLLABLE_VIDEO
    }

    public enum SMAdUnitTemplate {
        ADUNIT_TEMPLATE_PENCIL_AD,
        ADUNIT_TEMPLATE_PENCIL_AD_WITH_IMAGE,
        ADUNIT_TEMPLATE_GAM_DISPLAY,
        ADUNIT_TEMPLATE_GAM_E2E,
        ADUNIT_TEMPLATE_GAM_E2E_DEFAULT,
        ADUNIT_TEMPLATE_GAM_E2E_HORIZON_MOBILE,
        ADUNIT_TEMPLATE_GAM_E2E_LIGHTHOUSE,
        ADUNIT_TEMPLATE_GAM_E2E_OVERHANG,
        ADUNIT_TEMPLATE_GAM_E2E_SPOTLIGHT,
        ADUNIT_TEMPLATE_TABOOLA_CLASSIC,
        ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM,
        ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM_SINGLE,
        ADUNIT_TEMPLATE_TABOOLA_NATIVE,
        ADUNIT_TEMPLATE_TABOOLA_NATIVE_STREAM
    }

    private final SMAdUnitType adUnitType;
    private final String taboolaSourceType;
    private final String taboolaPageType;
    private final String taboolaMode;
    /**
     * Is an EnumMap keyed by format, so each format maps to at most one template, and a null key
     * throws NullPointerException.
     */
    private final Map<SMAdUnitFormat, SMAdUnitTemplate> formats = new EnumMap<>(SMAdUnitFormat.class);
    @Nullable
    private String adNetworkAdPath;
    private final List<Pair<Integer, Integer>> gamAdSizeList = new ArrayList<>();
    private final HashMap<String, String> appCustomInstrumentations = new HashMap<>();
    private final HashMap<String, String> taboolaExtraProperties = new HashMap<>();
    @Nullable
    private TaboolaUtils.TaboolaBorderStyle taboolaBorderStyle;
    @Nullable
    private List<kotlin.Pair<Integer, Integer>> taboolaAdThumbnailSize;
    @Nullable
    private kotlin.Pair<Integer, Integer> taboolaAdIconSize;
    @Nullable
    private TaboolaUtils.TaboolaFeedbackButtonOptions taboolaFeedbackButtonOptions;

    public SMAdUnitConfig(SMAdUnitType adUnitType, String taboolaSourceType, String taboolaPageType, String taboolaMode) {
        this.adUnitType = adUnitType;
        this.taboolaSourceType = taboolaSourceType;
        this.taboolaPageType = taboolaPageType;
        this.taboolaMode = taboolaMode;
    }

    /** A format added again takes the later template. */
    public void addAdunit(SMAdUnitFormat format, SMAdUnitTemplate template) {
        // Is a plain put, so adding DISPLAY_CARD with one template and then another leaves only
        // the second.
        formats.put(format, template);
    }

    public boolean isSupported(SMAdUnitFormat format) {
        // Checks only that the format was added, whatever its template.
        return formats.containsKey(format);
    }

    public boolean isSupported(SMAdUnitFormat format, SMAdUnitTemplate template) {
        // Compares enum constants by identity. A format never added yields null from get, so this
        // returns false for any non-null template.
        return formats.get(format) == template;
    }

    /** The template of a format the unit takes, else null. */
    @Nullable
    public SMAdUnitTemplate getConfiguredTemplate(SMAdUnitFormat format) {
        return formats.get(format);
    }

    public SMAdUnitType getAdUnitType() {
        return adUnitType;
    }

    public String getTaboolaSourceType() {
        return taboolaSourceType;
    }

    public String getTaboolaPageType() {
        return taboolaPageType;
    }

    public String getTaboolaMode() {
        return taboolaMode;
    }

    @Nullable
    public String getAdNetworkAdPath() {
        return adNetworkAdPath;
    }

    public void setAdNetworkAdPath(@Nullable String adNetworkAdPath) {
        this.adNetworkAdPath = adNetworkAdPath;
    }

    /** The GAM ad sizes (width, height in dp) the unit asks for. */
    public List<Pair<Integer, Integer>> getGamAdSizeList() {
        // Returns the live list in the order of addGamAdSize calls, with duplicates kept.
        return gamAdSizeList;
    }

    public void addGamAdSize(int width, int height) {
        // Stores the size as an android.util.Pair with width first and height second.
        gamAdSizeList.add(new Pair<>(width, height));
    }

    /** Custom targeting (key to value) the app adds to every request of this unit. */
    public HashMap<String, String> getAppCustomInstrumentations() {
        // Returns the live map, so callers add their key-value pairs straight into it.
        return appCustomInstrumentations;
    }

    /** Properties set on the unit's Taboola classic units. */
    public HashMap<String, String> getTaboolaExtraProperties() {
        // Returns the live map, which the host fills through this getter.
        return taboolaExtraProperties;
    }

    @Nullable
    public TaboolaUtils.TaboolaBorderStyle getTaboolaBorderStyle() {
        return taboolaBorderStyle;
    }

    public void setTaboolaBorderStyle(@Nullable TaboolaUtils.TaboolaBorderStyle taboolaBorderStyle) {
        this.taboolaBorderStyle = taboolaBorderStyle;
    }

    /** The thumbnail sizes (width, height px) asked of the Taboola API; null leaves them to it. */
    @Nullable
    public List<kotlin.Pair<Integer, Integer>> getTaboolaAdThumbnailSize() {
        // Returns the list exactly as it was set, with no copy made.
        return taboolaAdThumbnailSize;
    }

    public void setTaboolaAdThumbnailSize(@Nullable List<kotlin.Pair<Integer, Integer>> taboolaAdThumbnailSize) {
        this.taboolaAdThumbnailSize = taboolaAdThumbnailSize;
    }

    @Nullable
    public kotlin.Pair<Integer, Integer> getTaboolaAdIconSize() {
        return taboolaAdIconSize;
    }

    public void setTaboolaAdIconSize(@Nullable kotlin.Pair<Integer, Integer> taboolaAdIconSize) {
        this.taboolaAdIconSize = taboolaAdIconSize;
    }

    @Nullable
    public TaboolaUtils.TaboolaFeedbackButtonOptions getTaboolaFeedbackButtonOptions() {
        return taboolaFeedbackButtonOptions;
    }

    public void setTaboolaFeedbackButtonOptions(@Nullable TaboolaUtils.TaboolaFeedbackButtonOptions options) {
        this.taboolaFeedbackButtonOptions = options;
    }
}
