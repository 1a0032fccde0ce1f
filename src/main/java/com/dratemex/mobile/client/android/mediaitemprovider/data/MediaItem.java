package com.dratemex.mobile.client.android.mediaitemprovider.data;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.api.AdsDelegate;
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemDelegate;
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Class which is used to contain data for media items.
 * <p>
 * A media item describes the playable media. It is a holder of data for a particular video. The media item is what is consumed by the player.
 */
@SuppressWarnings("WeakerAccess")
public interface MediaItem<BreakType extends Break, T extends Source,
        InputType extends MediaItemIdentifier, MediaItemDelegateType extends MediaItemDelegate,
        MetaDataType extends MetaData, AdsDelegateType extends AdsDelegate>
        extends Parcelable {

    /**
     * Gets the media id.
     *
     * @return The media id.
     */
    String getId();

    /**
     * Gets the metadata embedded in this MediaItem.
     *
     * @return The metadata for the media.
     */
    MetaDataType getMetaData();

    /**
     * Gets the source embedded in this MediaItem.
     *
     * @return The source for the media.
     */
    T getSource();

    /**
     * Gets the time after which the source for this media item is not expected to be valid.
     *
     * @return time stamp in milliseconds after which source is not valid
     */
    long getSourceExpirationTime();

    /**
     * Gets the identifier used to fetch this media item.
     *
     * @return The identifier for the media.
     */
    InputType getMediaItemIdentifier();

    /**
     * Gets the id of this media item as known to Exoplayer.
     *
     * @return corresponding id of this media item in Exoplayer
     */
    @Nullable
    String getExoMediaId();

    /**
     * Returns a decorated {@link MediaItem} containing only basic information about the current
     * {@link MediaItem}.
     *
     * @return An abbreviated copy of the {@link MediaItem}.
     */
    MediaItem getCopyWithIdentifierOnly();

    /**
     * Gets the media item delegate associated with this MediaItem.
     *
     * @return The MediaItemDelegate that represents this MediaItem.
     */
    MediaItemDelegateType getMediaItemDelegate();

    /**
     * Gets a Map&lt;String, String&gt; containing the custom data present in the media.
     *
     * @return The media custom info.
     */
    Map<String, String> getCustomInfo();

    /**
     * Gets a Map&lt;String, Object&gt; containing any debug data present in the media.
     * If no debug data exists, an empty map should be returned.
     *
     * @return The media debug info.
     */
    Map<String, Object> getDebugInfo();

    /**
     * Gets the stream URL.
     *
     * @return The URL for the media.
     */
    @Nullable
    default String getStreamingUrl() {
        // A source with a null or empty URL gives null here, never an empty string.
        return hasSteamingUrl() ? getSource().getStreamingUrl() : null;
    }

    /**
     * Gets the stream type.
     *
     * @return The type for the media.
     */
    String getType();

    /**
     * The URL to an image file used as the poster of the media
     */
    default String getPosterUrl() {
        // The default is an empty string, not null.
        return "";
    }

    /**
     * The fixed dimension used in the height of video view
     */
    default int getContainerHeight() {
        return 0;
    }

    /**
     * The fixed dimension used in the width of video view
     */
    default int getContainerWidth() {
        return 0;
    }

    /**
     * Get access to the list of all breaks associated with the MediaItem.
     *
     * @return the list of breaks associated with the MediaItem, or null if none are available yet.
     */
    List<BreakType> getBreaks();

    /**
     * Add a set of ad breaks to the media item.
     *
     * @param breaks the set of breaks to add to the media item, in the order they should be played.
     */
    void addBreaks(List<BreakType> breaks);

    /**
     * Add an ad break to the media item at a specific position
     *
     * @param position the index in the list of breaks where this should be added.
     * @param adBreak  the break to add.
     */
    void addBreak(int position, BreakType adBreak);

    /**
     * Remove the ad breaks from the media item.
     *
     * @param breaks the set of breaks to remove from the media item.
     */
    void removeBreaks(List<BreakType> breaks);

    /**
     * Gets access to the AdsDelegate for this MediaItem.
     *
     * @return the AdsDelegate for this MediaItem.
     */
    AdsDelegateType getAdsDelegate();

    /**
     * Return whether this MediaItem hosts a 360-degree video.
     *
     * Override this if you want your player to support 360-degree media.
     *
     * @return true if this media item is 360-degree video, false for a flat 2D video.
     */
    default boolean is360() {
        return false;
    }

    /**
     * {@link InternalApi} for video view or ad breadcrumb
     * unique videoid or breadcrumb
     */
    @InternalApi
    default String getBreadcrumb() {
        final InputType identifier = getMediaItemIdentifier();
        // Never returns null. Without an identifier, it names the runtime class instead.
        return (identifier != null) ? identifier.getBreadcrumb() :
                "Unknown identifier in " + getClass();
    }


    @Deprecated
    void setId(String id);

    @Deprecated
    void setMetaData(MetaDataType metaData);

    @Deprecated
    void setSource(T source);

    @Deprecated
    void setSourceExpirationTime(long sourceExpirationTime);

    @Deprecated
    void setMediaItemIdentifier(InputType mediaItemIdentifier);

    /**
     * Returns true if this item has the same resource identifier as {@code item},
     * false otherwise.
     *
     * @param item items to be compared
     * @return true if items are same, false otherwise
     */
    default boolean isSameAsBasedOnIdentifier(final MediaItem item) {
        // Identity check first, so an item always matches itself.
        if (this == item) return true; // same instance, simple test
        if (item == null) return false; // cannot reference same instance since `item` is null
        // Two items whose identifiers are both null count as the same.
        return Objects.equals(getMediaItemIdentifier(), item.getMediaItemIdentifier());
    }

    /**
     * Returns true if this item is the same as {@code item}, false otherwise.
     * <p>
     * Note: If this item can be distinguished from {@code item} based on resource identifier,
     * this method should return false.
     *
     * @param item item to be compared
     * @return true if items are same, false otherwise
     */
    default boolean isSameAs(MediaItem item) {
        // The identifier check returns false for a null item, so item.getSource() is never reached
        // with null. Sources are compared only after the identifiers match.
        return isSameAsBasedOnIdentifier(item) && Objects.equals(getSource(), item.getSource());
    }

    /**
     * Sets a Map&lt;String, String&gt; containing the custom data present in the media.
     *
     * @param customInfo The media custom info.
     */
    @Deprecated
    void setCustomInfo(Map<String, String> customInfo);

    default boolean isDrmProtected() {
        return false;
    }

    @NonNull
    default List<Cue> getCues() {
        // A fresh empty list keeps the @NonNull promise when there is no metadata. Adding to it
        // does not change the item.
        return getMetaData() == null ? new ArrayList<>() : getMetaData().getCues();
    }

    default boolean hasCues() {
        return !getCues().isEmpty();
    }

    /**
     * These setters do nothing by default, and the matching getters always return 0. An
     * implementation that overrides one of the pair needs to override the other.
     */
    default void setContainerWidth(int containerWidth) {
        // NO OP
    }

    default void setContainerHeight(int containerHeight) {
        // NO OP
    }

    default boolean hasSteamingUrl() {
       return getSource() != null && !TextUtils.isEmpty(getSource().getStreamingUrl());
    }

    default boolean hasBreaks() {
        // A null list and an empty list both count as having no breaks.
        return getBreaks() != null && !getBreaks().isEmpty();
    }

    default String getImaAdStatus() {
        return "";
    }

    @Nullable
    default BreakType getAdBreak(final int breakIndex) {
        // Returns null for a missing break list or an index outside 0..size-1, instead of
        // throwing.
        try {
            final List<BreakType> breaks = getBreaks();
            if (breaks == null) {
                return null;
            }
            return breaks.get(breakIndex);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    @Nullable
    default BreakItem getBreakItem(final int breakIndex, final int breakItemPos) {
        // Also turns an out-of-range breakItemPos from getBreakItem into null.
        try {
            final BreakType b = getAdBreak(breakIndex);
            if (b == null) {
                return null;
            }
            return b.getBreakItem(breakItemPos);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Returns the adtag uri
     * @return uri
     */
    default String getAdTagUri() {
        return "";
    }

    @Nullable
    default String getTitle() {
        // No metadata means no title, so this returns null.
        return getMetaData() == null ? null : getMetaData().getTitle();
    }

    default void setPosterUrl(String posterUrl) {

    }

    /**
     * Does nothing when there is no metadata. Otherwise the metadata is replaced by a copy that
     * carries the given cues.
     */
    default void setCustomCues(List<Cue> customCues) {
        if (getMetaData() == null) {
            return;
        }
        // This cast is unchecked. copyWithCues must return this item's own metadata type.
        setMetaData((MetaDataType) getMetaData().copyWithCues(customCues));
    }
}
