package com.valsatec.android.module.modulesdk.config

/**
 * Names the host app in the user agent a module sends.
 */
data class UserAgentConfig(val appName: String, val appVersion: String)
