/*
 * Styles app chrome with a diagonal two-color gradient built from the common action bar start and
 * end color resources, and colors the status bar. Both setup functions resolve the two colors and
 * pass them to getGradientDrawable, which returns a PaintDrawable whose shader factory builds a
 * fresh LinearGradient from getGradientShader each time the drawable is resized.
 * setupCommonToolbar must install the toolbar as the support action bar before styling it, because
 * supportActionBar only reflects that toolbar afterwards.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.android.abu.common.R

/**
 * Updates the specified [Toolbar] and sets it to a [AppCompatActivity].
 *
 * @param toolbar the provided [Toolbar]. The activity is cast to [AppCompatActivity] if possible
 * to gain an access to [AppCompatActivity.setSupportActionBar]; otherwise null is returned.
 */
@JvmOverloads
fun Activity.setupCommonToolbar(
  toolbar: Toolbar,
  hasHomeButton: Boolean = true,
  hasTitle: Boolean = true
): AppCompatActivity? {
  // Non-AppCompat activities get null back, and the toolbar is left untouched.
  val activity = this as? AppCompatActivity ?: return null

  val startColor = ContextCompat.getColor(activity, R.color.common_yahoo_actionbar_bg_start)
  val endColor = ContextCompat.getColor(activity, R.color.common_yahoo_actionbar_bg_end)

  // Must run before the apply block, which configures the action bar wrapping this toolbar.
  activity.setSupportActionBar(toolbar)
  activity.supportActionBar?.apply {
    setHomeButtonEnabled(hasHomeButton)
    setDisplayHomeAsUpEnabled(hasHomeButton)
    setDisplayShowTitleEnabled(hasTitle)
    setBackgroundDrawable(getGradientDrawable(startColor, endColor))
  }

  return activity
}

fun setStatusBarColor(
  context: Context,
  window: Window,
  @ColorRes colorResId: Int = R.color.common_yahoo_color_statusbar
) {
  val color = ContextCompat.getColor(context, colorResId)
  // Without this flag the window does not draw the system bar background, so the color set below
  // would not show.
  window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
  window.statusBarColor = color
}

@JvmOverloads
fun Activity.setupCommonAppBar(appBar: View) {
  val context = appBar.context

  // Colors are resolved from the app bar view's own context.
  val startColor = ContextCompat.getColor(context, R.color.common_yahoo_actionbar_bg_start)
  val endColor = ContextCompat.getColor(context, R.color.common_yahoo_actionbar_bg_end)

  appBar.background = getGradientDrawable(startColor, endColor)
}

private fun getGradientDrawable(@ColorInt startColor: Int, @ColorInt endColor: Int): Drawable {
  // The shader is rebuilt on each resize so the gradient always spans the drawable's current
  // bounds rather than a fixed size.
  val shaderFactory = object : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader {
      return getGradientShader(startColor, endColor, width, height)
    }
  }

  return PaintDrawable().apply {
    shape = RectShape()
    this.shaderFactory = shaderFactory
  }
}

/**
 * Runs from the bottom-left corner to the top-right: on a 100x50 drawable the start color sits at
 * (0,50) and the end color at (100,0), with CLAMP repeating the edge colors beyond.
 */
private fun getGradientShader(
  @ColorInt startColor: Int,
  @ColorInt endColor: Int,
  width: Int,
  height: Int
) = LinearGradient(
    0f, height.toFloat(),
    width.toFloat(), 0f,
    intArrayOf(startColor, endColor, ),
    floatArrayOf(0.0f, 1.0f),
    Shader.TileMode.CLAMP
)
