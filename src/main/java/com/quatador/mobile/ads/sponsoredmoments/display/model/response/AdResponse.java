package com.quatador.mobile.ads.sponsoredmoments.display.model.response;

import java.util.List;

/**
 * The ads-service answer: per placement asked for, the offers that won and the kind of winner.
 */
public class AdResponse {
    private List<Placement> placements;

    public List<Placement> getPlacements() {
        return placements;
    }

    /** One placement of the answer. */
    public static class Placement {
        private List<Offer> offers;
        private String winnerType;

        public List<Offer> getOffers() {
            return offers;
        }

        public String getWinnerType() {
            return winnerType;
        }
    }
}
