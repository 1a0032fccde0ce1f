/*
 * Describes one media file by delivery type, id, height, width, URL, type string, API framework,
 * bit rate and two scaling flags. The nested builder creates the MediaFile once. Every setter
 * writes one field on it and returns the builder, and build returns that same object. No field is
 * checked or required.
 */
package com.flurry.android.impl.ads.vast.schemas;

import com.flurry.android.impl.ads.vast.enums.DeliveryType;

public class MediaFile {

    public DeliveryType deliveryType;

    public String id;

    /**
     * Height, width and bit rate stay 0 if never set, so a reader cannot tell an unset value from
     * a real zero.
     */
    public int height;

    public int width;

    public String url;

    public String type;

    public String apiFramework;

    public int bitRate;

    /**
     * Both flags default to false when the builder leaves them alone.
     */
    public boolean scalable;

    public boolean maintainAspectRatio;

    public static class Builder {

        public final MediaFile mediaFile;

        public Builder() {
            mediaFile = new MediaFile();
        }

        public Builder id(String id) {
            mediaFile.id = id;
            return this;
        }

        public Builder deliveryType(DeliveryType deliveryType) {
            mediaFile.deliveryType = deliveryType;
            return this;
        }

        public Builder height(int height) {
            mediaFile.height = height;
            return this;
        }

        public Builder width(int width) {
            mediaFile.width = width;
            return this;
        }

        public Builder url(String url) {
            mediaFile.url = url;
            return this;
        }

        public Builder type(String type) {
            mediaFile.type = type;
            return this;
        }

        public Builder apiFramework(String apiFramework) {
            mediaFile.apiFramework = apiFramework;
            return this;
        }

        public Builder bitRate(int bitRate) {
            mediaFile.bitRate = bitRate;
            return this;
        }

        public Builder scalable(boolean scalable) {
            mediaFile.scalable = scalable;
            return this;
        }

        public Builder maintainAspectRatio(boolean maintainAspectRatio) {
            mediaFile.maintainAspectRatio = maintainAspectRatio;
            return this;
        }

        /**
         * Returns the instance built so far, so setters called later still change it.
         */
        public MediaFile build() {
            return mediaFile;
        }
    }

    public String getId() {
        return id;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * Reads the public field, which code outside the builder may also have changed.
     */
    public boolean getScalable() {
        return scalable;
    }

    public boolean getMaintainAspectRatio() {
        return maintainAspectRatio;
    }
}
