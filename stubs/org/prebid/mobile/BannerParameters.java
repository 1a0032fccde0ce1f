// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): the
// banner parameters of a request.
package org.prebid.mobile;

import java.util.ArrayList;
import java.util.List;

public class BannerParameters {
    private List<Signals.Api> api = new ArrayList<>();

    public void setApi(List<Signals.Api> api) {
        this.api = api == null ? new ArrayList<>() : new ArrayList<>(api);
    }

    public List<Signals.Api> getApi() {
        return api;
    }
}
