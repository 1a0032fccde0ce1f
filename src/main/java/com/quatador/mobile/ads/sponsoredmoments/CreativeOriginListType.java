/*
 * Captures the generic ArrayList<String> type so Gson can parse the creative origin allow list.
 */
package com.quatador.mobile.ads.sponsoredmoments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/*package*/ class CreativeOriginListType extends TypeToken<ArrayList<String>> {
    public CreativeOriginListType(){
    }
}
