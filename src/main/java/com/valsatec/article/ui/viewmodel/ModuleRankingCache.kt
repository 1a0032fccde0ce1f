package com.valsatec.article.ui.viewmodel

internal object ModuleRankingCache {
    var slots = HashMap<Int, Any>()

    fun addSlot(index: Int, module: Any) {
        // A later module at the same index replaces the earlier one.
        slots[index] = module
        val currentUnixTime = System.currentTimeMillis() / 1000L
    }

    fun isCacheExpired(): Boolean {
        // Always treats the cache as expired and clears all slots
        slots.clear()
          return true
       

    }
}
