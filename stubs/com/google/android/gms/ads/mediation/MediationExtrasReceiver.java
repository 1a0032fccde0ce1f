// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served): marks the adapter class that
// network extras are addressed to.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
