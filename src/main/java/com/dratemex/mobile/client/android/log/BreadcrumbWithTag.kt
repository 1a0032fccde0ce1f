package com.dratemex.mobile.client.android.log

/** One breadcrumb line for the crash log, with the tag of the class that left it. */
data class BreadcrumbWithTag(val tag: String, val breadcrumb: String)
