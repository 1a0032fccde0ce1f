package com.quatador.mobile.ads.sponsoredmoments.display.model.request;

/**
 * One ad placement asked for in an ads-service request, by name.
 */
public class Placement {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
