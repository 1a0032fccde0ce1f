package com.dratemex.mobile.client.android.om

/** The feature setting {"omsdkWhitelist": [...]}: the ad verification vendors the OM SDK may load. */
class WhiteList(val omsdkWhitelist: List<String> = emptyList())
