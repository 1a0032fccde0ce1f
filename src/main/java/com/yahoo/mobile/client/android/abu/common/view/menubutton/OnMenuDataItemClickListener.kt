package com.yahoo.mobile.client.android.abu.common.view.menubutton

import android.content.Context
import android.view.MenuItem

/**
 * Click listener of a [MenuData] item that keeps the context it was created with, for the toasts
 * and screens its click opens.
 */
abstract class OnMenuDataItemClickListener(val context: Context) : MenuItem.OnMenuItemClickListener
