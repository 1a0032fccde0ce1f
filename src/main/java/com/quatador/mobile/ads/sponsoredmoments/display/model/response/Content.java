package com.quatador.mobile.ads.sponsoredmoments.display.model.response;

/**
 * One content entry of an offer: the creative (its size and, for display ads, its HTML markup).
 */
public class Content {
    private Creative content;

    public Creative getContent() {
        return content;
    }

    /** The creative of a content entry. */
    public static class Creative {
        private Size size;
        private String markup;

        public Size getSize() {
            return size;
        }

        public String getMarkup() {
            return markup;
        }
    }

    /** A creative's size (in dip). */
    public static class Size {
        private Double width;
        private Double height;

        public Double getWidth() {
            return width;
        }

        public Double getHeight() {
            return height;
        }
    }
}
