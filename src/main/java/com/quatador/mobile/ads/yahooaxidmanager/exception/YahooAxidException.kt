package com.quatador.mobile.ads.yahooaxidmanager.exception

/** An AXID request that failed; [cause] says why (a UPSError when UPS could not give one). */
open class YahooAxidException(cause: Throwable?) : Exception(cause?.message, cause)
