/*
 * Holds one video request item along with what the answer adds, and flattens the request side of
 * it into a Parcel. The identifier, experience name, custom options, audio flag, instrumentation
 * and headers describe the request. getCopyWithIdentifierOnly carries these over to a fresh item,
 * which is how CallbackListener makes items for the other uuids in an answer. Source, metadata,
 * breaks, mime type and Brightcove data arrive later through the setters. writeToParcel and
 * CREATOR must handle their fields in the same order.
 */
package com.dratemex.mobile.client.android.sapiMediaItemProvider.data;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.mediaitemprovider.api.AdsDelegate;
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemDelegate;
import com.dratemex.mobile.client.android.mediaitemprovider.data.Break;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MetaData;
import com.dratemex.mobile.client.android.mediaitemprovider.data.Source;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.SapiMediaItemDelegate;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.annotations.VideoAnnotationDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video of the video API (SAPI): the app sets its identifier (uuid), experience name and
 * options; the API's answer fills in source, metadata and ad breaks. Parcels keep the fields the
 * app sets, so a restored view asks for the same video again.
 */
public class SapiMediaItem implements MediaItem<Break, Source, SapiMediaItemIdentifier, MediaItemDelegate, MetaData, AdsDelegate> {

    @Nullable
    private String id;
    @Nullable
    private SapiMediaItemIdentifier mediaItemIdentifier;
    @Nullable
    private MetaData metaData;
    @Nullable
    private Source source;
    private long sourceExpirationTime;
    /**
     * Every new item gets its own SapiMediaItemDelegate. Copies made by getCopyWithIdentifierOnly
     * share the original's delegate object, while an item restored from a Parcel gets a fresh one.
     */
    private MediaItemDelegate mediaItemDelegate = new SapiMediaItemDelegate();
    @Nullable
    private AdsDelegate adsDelegate;
    /**
     * Never null, because setCustomInfo replaces null with an empty map; the getter hands out this
     * live map.
     */
    private Map<String, String> customInfo = new HashMap<>();
    /**
     * debugInfo and breaks are final and only changed in place. Their getters return these same
     * objects, so edits by callers change the item.
     */
    private final Map<String, Object> debugInfo = new HashMap<>();
    private final List<Break> breaks = new ArrayList<>();
    @Nullable
    private String experienceName;
    /**
     * Never null for the same reason as customInfo. The setter keeps the caller's map itself, not
     * a copy, so later edits by the caller show up here.
     */
    private Map<String, String> customOptionsMap = new HashMap<>();
    @Nullable
    private SapiMediaItemInstrumentation mediaItemInstrumentation;
    /** An audio track (the request asks for no video format). */
    private boolean audioOnly;

    @Nullable
    private BCData bcData;

    /** The stream format the API answered with ("hls", "mp4", ...); asked for first next time. */
    @Nullable
    private String mimeType;
    /** Headers sent with the item's API request. */
    private Map<String, String> networkHeaders = new HashMap<>();

    public SapiMediaItem() {
    }

    @Nullable
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    @Override
    public SapiMediaItemIdentifier getMediaItemIdentifier() {
        return mediaItemIdentifier;
    }

    @Override
    public void setMediaItemIdentifier(SapiMediaItemIdentifier mediaItemIdentifier) {
        this.mediaItemIdentifier = mediaItemIdentifier;
    }

    /**
     * The video's uuid: players use it as the media id.
     */
    @Nullable
    @Override
    public String getExoMediaId() {
        // Null while no identifier is set, so a fresh item has no media id.
        return mediaItemIdentifier == null ? null : mediaItemIdentifier.getId();
    }

    @Nullable
    @Override
    public MetaData getMetaData() {
        return metaData;
    }

    @Override
    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    @Nullable
    @Override
    public Source getSource() {
        return source;
    }

    @Override
    public void setSource(Source source) {
        this.source = source;
    }

    @Override
    public long getSourceExpirationTime() {
        return sourceExpirationTime;
    }

    @Override
    public void setSourceExpirationTime(long sourceExpirationTime) {
        this.sourceExpirationTime = sourceExpirationTime;
    }

    /**
     * A new item with the identifier and the app's settings, without what the API answered.
     */
    @Override
    public SapiMediaItem getCopyWithIdentifierOnly() {
        SapiMediaItem copy = new SapiMediaItem();
        // The identifier and instrumentation are shared, since their fields are final. The option
        // and header maps are copied, so edits on the copy never reach the original. Id, source,
        // metadata, expiration, breaks, custom info, mime type, Brightcove data and ads delegate
        // are not carried over and keep their defaults.
        copy.mediaItemIdentifier = mediaItemIdentifier;
        copy.experienceName = experienceName;
        copy.audioOnly = audioOnly;
        copy.customOptionsMap = new HashMap<>(customOptionsMap);
        copy.mediaItemInstrumentation = mediaItemInstrumentation;
        copy.mediaItemDelegate = mediaItemDelegate;
        copy.networkHeaders = new HashMap<>(networkHeaders);
        return copy;
    }

    /**
     * The provider that fetches this item from the video API.
     */
    @Override
    public MediaItemDelegate getMediaItemDelegate() {
        return mediaItemDelegate;
    }

    @Nullable
    @Override
    public AdsDelegate getAdsDelegate() {
        return adsDelegate;
    }

    @Override
    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    @Override
    public void setCustomInfo(Map<String, String> customInfo) {
        // Null becomes an empty map, so getCustomInfo never returns null.
        this.customInfo = customInfo == null ? new HashMap<>() : customInfo;
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        return debugInfo;
    }

    @Override
    public String getType() {
        return "video";
    }

    @Override
    public List<Break> getBreaks() {
        return breaks;
    }

    @Override
    public void addBreaks(List<Break> breaks) {
        // Appends in the given order after the existing breaks; duplicates are kept, and a null
        // list throws NullPointerException.
        this.breaks.addAll(breaks);
    }

    @Override
    public void addBreak(int position, Break adBreak) {
        // Clamps the position into 0..size so that ArrayList.add never throws
        // IndexOutOfBoundsException. With 3 breaks, position 7 becomes 3 (appended) and position
        // -2 becomes 0 (first).
        breaks.add(Math.max(0, Math.min(position, breaks.size())), adBreak);
    }

    @Override
    public void removeBreaks(List<Break> breaks) {
        // Removes every break equal to any entry in the list, including repeated entries, not just
        // the first match.
        this.breaks.removeAll(breaks);
    }

    @Nullable
    public String getExperienceName() {
        return experienceName;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    /** Null unless the item is a Brightcove stream (see isBrightCoveStream). */
    public BCData getBcData() {
        return bcData;
    }

    public void setBcData(@Nullable BCData bcData) {
        this.bcData = bcData;
    }

    /** Whether the item is hosted on Brightcove: its video views are also reported there. */
    public boolean isBrightCoveStream() {
        // Needs both bcData and a non-empty account, so bcData with an empty account still counts
        // as not Brightcove.
        return bcData != null && !bcData.getBcAccount().isEmpty();
    }

    public void setExperienceName(@Nullable String experienceName) {
        this.experienceName = experienceName;
    }

    public Map<String, String> getCustomOptionsMap() {
        return customOptionsMap;
    }

    public void setCustomOptionsMap(Map<String, String> customOptionsMap) {
        // As with customInfo, null becomes an empty map, and a non-null map is kept as given.
        this.customOptionsMap = customOptionsMap == null ? new HashMap<>() : customOptionsMap;
    }

    @Nullable
    public SapiMediaItemInstrumentation getMediaItemInstrumentation() {
        return mediaItemInstrumentation;
    }

    public void setMediaItemInstrumentation(@Nullable SapiMediaItemInstrumentation mediaItemInstrumentation) {
        this.mediaItemInstrumentation = mediaItemInstrumentation;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(@Nullable String mimeType) {
        this.mimeType = mimeType;
    }

    /** The size of the view the video plays in, in pixels: the app gives none (0, unknown). */
    public int getContainerWidth() {
        return 0;
    }

    public int getContainerHeight() {
        return 0;
    }

    /** The video's width to height: the app gives none (0, unknown). */
    public float getAspectRatio() {
        return 0f;
    }

    /** The device's location for the request: the app gives none. */
    @Nullable
    public Location getLocation() {
        return null;
    }

    /** The experiment bucket of the experience: the app gives none. */
    @Nullable
    public String getExperienceBucket() {
        return null;
    }

    /** The interactive annotations asked for with the video: the app asks for none. */
    @Nullable
    public VideoAnnotationDetails getVideoAnnotationDetails() {
        return null;
    }

    /**
     * True only when annotation details exist and their type is neither null nor empty. Because
     * getVideoAnnotationDetails returns null here, this is false unless a subclass overrides that
     * method.
     */
    public boolean checkVideoAnnotationNotNullAndHasAnnotationType() {
        VideoAnnotationDetails details = getVideoAnnotationDetails();
        return details != null && !TextUtils.isEmpty(details.getVideoAnnotationType());
    }

    /**
     * The live map: headers put into it are parceled with the item.
     */
    public Map<String, String> getNetworkHeaders() {
        return networkHeaders;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows the identifier through its own toString, so both uuid and adDebug appear.
        return "SapiMediaItem(" + mediaItemIdentifier + ", experience=" + experienceName + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, uuid, adDebug, experience name, options bundle, audio flag and headers bundle
        // in this order. CREATOR reads them back in the same order, so a field added on one side
        // must go at the same place on the other. Instrumentation, source, metadata, breaks,
        // custom and debug info, expiration, mime type and Brightcove data are not written.
        dest.writeString(id);
        // A null identifier is written as two nulls, which CREATOR reads back as no identifier.
        dest.writeString(mediaItemIdentifier == null ? null : mediaItemIdentifier.getId());
        dest.writeString(mediaItemIdentifier == null ? null : mediaItemIdentifier.getAdDebug());
        dest.writeString(experienceName);
        // Maps travel as Bundles of string values, and their entries keep no order.
        Bundle options = new Bundle();
        for (Map.Entry<String, String> entry : customOptionsMap.entrySet()) {
            options.putString(entry.getKey(), entry.getValue());
        }
        dest.writeBundle(options);
        // The boolean goes in as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(audioOnly ? 1 : 0);
        Bundle headers = new Bundle();
        for (Map.Entry<String, String> entry : networkHeaders.entrySet()) {
            headers.putString(entry.getKey(), entry.getValue());
        }
        dest.writeBundle(headers);
    }

    public static final Parcelable.Creator<SapiMediaItem> CREATOR = new Parcelable.Creator<SapiMediaItem>() {
        @Override
        public SapiMediaItem createFromParcel(Parcel in) {
            SapiMediaItem item = new SapiMediaItem();
            item.id = in.readString();
            String uuid = in.readString();
            String adDebug = in.readString();
            // Rebuilds the identifier when either string is non-null. Uuid "x" with no adDebug
            // gives an identifier equal to the written one, while two nulls leave it null, as it
            // was.
            if (uuid != null || adDebug != null) {
                item.mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(uuid).adDebug(adDebug).build();
            }
            item.experienceName = in.readString();
            // A null bundle is skipped, leaving the options map empty.
            Bundle options = in.readBundle(SapiMediaItem.class.getClassLoader());
            if (options != null) {
                for (String key : options.keySet()) {
                    item.customOptionsMap.put(key, options.getString(key));
                }
            }
            item.audioOnly = in.readInt() == 1;
            Bundle headers = in.readBundle(SapiMediaItem.class.getClassLoader());
            if (headers != null) {
                for (String key : headers.keySet()) {
                    item.networkHeaders.put(key, headers.getString(key));
                }
            }
            // Fields that were not parceled keep their defaults here, including a fresh
            // SapiMediaItemDelegate and no ads delegate.
            return item;
        }

        @Override
        public SapiMediaItem[] newArray(int size) {
            return new SapiMediaItem[size];
        }
    };
}
