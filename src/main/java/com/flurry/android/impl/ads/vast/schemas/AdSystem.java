/*
 * Holds two strings, a value and a version, filled in through a nested builder that writes
 * straight into one instance and hands that same instance back from build.
 */
package com.flurry.android.impl.ads.vast.schemas;

public class AdSystem {

    public String value;

    public String version;

    public String getValue() {
        return value;
    }

    public String getVersion() {
        return version;
    }

    public static class Builder {

        public final AdSystem adSystem;

        public Builder() {
            adSystem = new AdSystem();
        }

        public Builder value(String value) {
            adSystem.value = value;
            return this;
        }

        public Builder version(String version) {
            adSystem.version = version;
            return this;
        }

        /**
         * Returns the object the builder has been writing, not a copy.
         */
        public AdSystem build() {
            return adSystem;
        }
    }
}
