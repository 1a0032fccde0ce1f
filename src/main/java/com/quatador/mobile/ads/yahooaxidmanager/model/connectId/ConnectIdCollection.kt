package com.quatador.mobile.ads.yahooaxidmanager.model.connectId

/** The ConnectIDs kept on the device, by guid. */
data class ConnectIdCollection(var ids: HashMap<String, ConnectId> = HashMap())
