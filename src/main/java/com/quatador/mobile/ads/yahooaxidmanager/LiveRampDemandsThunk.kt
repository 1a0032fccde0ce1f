package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Demandable

/** The merge of the id sets demands each user's id set. */
class LiveRampDemandsThunk : (LiveRampExtent, MutableList<Demandable>) -> Unit {
    override fun invoke(extent: LiveRampExtent, demands: MutableList<Demandable>) {
        extent.users.value.forEach { demands.add(it.idSet) }
    }
}
