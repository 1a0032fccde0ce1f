// Stand-in for the LiveRamp ATS GAM mediation adapter (not served by any registry; an identity
// partner's SDK is not rebuilt): the adapter class GAM network extras (the LiveRamp envelope) are
// addressed to. The stand-in GAM SDK takes the extras and drops them.
package com.liveramp.ats;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class LRAtsMediationAdapter implements MediationExtrasReceiver {
}
