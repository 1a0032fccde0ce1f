package com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp

/** The LiveRamp id sets kept on the device, by guid. */
class LiveRampIdSetCollection(val idSets: HashMap<String, LiveRampIdSet> = HashMap()) {

    operator fun get(guid: String): LiveRampIdSet? = idSets[guid]
}
