/*
 * Describes one creative by id, sequence, format type and a Linear, built with the same pattern as
 * the other schema classes: the builder owns one Creative, its setters write fields on it, and
 * build returns it.
 */
package com.flurry.android.impl.ads.vast.schemas;

import com.flurry.android.impl.ads.vast.enums.CreativeFormatType;

public class Creative {

    public String id;

    /**
     * Stays 0 when the builder's sequence setter is never called.
     */
    public int sequence;

    public CreativeFormatType creativeFormatType;

    public Linear linear;

    public static class Builder {

        public final Creative creative;

        public Builder() {
            creative = new Creative();
        }

        public Builder id(String id) {
            creative.id = id;
            return this;
        }

        public Builder sequence(int sequence) {
            creative.sequence = sequence;
            return this;
        }

        public Builder creativeFormatType(CreativeFormatType creativeFormatType) {
            creative.creativeFormatType = creativeFormatType;
            return this;
        }

        public Builder linear(Linear linear) {
            creative.linear = linear;
            return this;
        }

        /**
         * Each call returns the same Creative instance.
         */
        public Creative build() {
            return creative;
        }
    }

    public CreativeFormatType getCreativeFormatType() {
        return creativeFormatType;
    }

    public Linear getLinear() {
        return linear;
    }

    public String getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }
}
