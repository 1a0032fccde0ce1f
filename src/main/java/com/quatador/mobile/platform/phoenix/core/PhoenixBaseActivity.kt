package com.quatador.mobile.platform.phoenix.core

import androidx.appcompat.app.AppCompatActivity

/** Base of the phoenix screens that are not web pages (QR flow, progressive registration, biometric prompt). */
open class PhoenixBaseActivity : AppCompatActivity()
