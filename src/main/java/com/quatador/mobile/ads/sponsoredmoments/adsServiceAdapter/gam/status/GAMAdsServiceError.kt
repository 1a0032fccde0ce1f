package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.status

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceAdapter

/**
 * Errors of the GAM ad service.
 */
class GAMAdsServiceError {

    /**
     * The first four are the Google Mobile Ads load error codes (0 internal, 1 invalid request,
     * 2 network, 3 no fill): GAMAdsLoader looks a LoadAdError's code up by ordinal. GAM's higher
     * codes (8 app id missing, 9 mediation no fill ...) lie past the end and fall to GAM_OTHER_ERROR.
     */
    enum class GAMErrorType : AdsServiceAdapter.AdsServiceErrorType {
        GAM_INTERNAL_ERROR,
        GAM_AD_REQUEST_INVALID_ERROR,
        GAM_NETWORK_ERROR,
        GAM_NO_FILL_ERROR,
        GAM_OTHER_ERROR,
        GAM_CONFIG_ERROR,
        GAM_AD_RESIZE_ERROR,
        GAM_AD_FAIL_TO_LOAD_ERROR,
    }
}
