package com.quatador.mobile.ads.sponsoredmoments.display.model.response;

import java.util.List;

/**
 * One offer (ad) of a placement: its content entries.
 */
public class Offer {
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }
}
