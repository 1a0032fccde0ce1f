// Stand-in for the com.verizon.ads SDK's inline ad size.
package com.verizon.ads.inlineplacement;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
