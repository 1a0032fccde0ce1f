package com.dratemex.mobile.client.android.sapiMediaItemProvider.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig;

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItemIdentifier;

import java.util.Objects;

/**
 * Identifies a video of the video API (SAPI) by its uuid; adDebug, when set, is passed to the
 * API's ad debugging. Built with {@link #builder()}.
 */
public class SapiMediaItemIdentifier implements MediaItemIdentifier {
    @Nullable
    private final String id;
    @Nullable
    private final String adDebug;

    private SapiMediaItemIdentifier(@Nullable String id, @Nullable String adDebug) {
        this.id = id;
        this.adDebug = adDebug;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    @Override
    public String getId() {
        return id;
    }

    @Nullable
    public String getAdDebug() {
        return adDebug;
    }

    /** The API's request URL for this item (a format string taking the uuids): the SDK's setting. */
    public String getBaseUrl() {
        return SapiMediaItemProviderConfig.getInstance().getSapiBaseUrl();
    }

    /** A path appended to the request URL; none for a plain uuid. */
    @Nullable
    public String getQueryString() {
        return null;
    }

    @Override
    public String getBreadcrumb() {
        return "SapiMediaItemIdentifier(id=" + id + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SapiMediaItemIdentifier)) return false;
        SapiMediaItemIdentifier that = (SapiMediaItemIdentifier) o;
        return Objects.equals(id, that.id) && Objects.equals(adDebug, that.adDebug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, adDebug);
    }

    @NonNull
    @Override
    public String toString() {
        return "SapiMediaItemIdentifier(id=" + id + ", adDebug=" + adDebug + ")";
    }

    public static final class Builder {
        @Nullable
        private String id;
        @Nullable
        private String adDebug;

        public Builder id(@Nullable String id) {
            this.id = id;
            return this;
        }

        public Builder adDebug(@Nullable String adDebug) {
            this.adDebug = adDebug;
            return this;
        }

        public SapiMediaItemIdentifier build() {
            return new SapiMediaItemIdentifier(id, adDebug);
        }
    }
}
