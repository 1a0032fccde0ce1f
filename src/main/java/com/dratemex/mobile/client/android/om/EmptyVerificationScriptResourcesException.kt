package com.dratemex.mobile.client.android.om

/** An ad's measurement session cannot load: the ad named no verification scripts. */
class EmptyVerificationScriptResourcesException(message: String) : IllegalStateException(message)
