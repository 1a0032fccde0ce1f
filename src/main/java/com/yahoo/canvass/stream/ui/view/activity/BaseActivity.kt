package com.yahoo.canvass.stream.ui.view.activity

import androidx.appcompat.app.AppCompatActivity

/** The base of the comments library's own screens (the replies sheet): an AppCompat activity. */
abstract class BaseActivity : AppCompatActivity()
