/*
 * Captures List<List<Integer>> so Gson parses prebid size pairs as integer lists.
 */
package com.quatador.mobile.ads.sponsoredmoments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/*package*/ class GamPrebidSizeListType extends TypeToken<List<List<Integer>>> {
    public GamPrebidSizeListType(){
    }
}
