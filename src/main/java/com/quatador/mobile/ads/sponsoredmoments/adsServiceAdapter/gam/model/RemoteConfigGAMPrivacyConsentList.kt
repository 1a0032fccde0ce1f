package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model

/**
 * The consent purposes (from the remote config) a GAM request needs before it may carry
 * personalised targeting.
 */
data class RemoteConfigGAMPrivacyConsentList(val privacyConsents: List<String>? = null)
