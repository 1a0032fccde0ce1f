/*
 * Copies the source bitmap into a pooled ARGB_8888 bitmap of the same size. The copy is clipped to
 * a rounded rectangle and outlined with a stroke in the border colour. transform builds a paint
 * whose BitmapShader fills shapes with the source pixels. drawRoundRect then paints the fill and
 * the border for the chosen corner type. The disk cache key mixes in every constructor parameter,
 * so instances that differ in any of them cache separately.
 */
package com.yahoo.mobile.client.android.abu.imageloader.extension.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.yahoo.mobile.client.android.abu.imageloader.LoadOptions
import java.security.MessageDigest

/**
 * Glide transformation that crops an image into a rounded rectangle shape and draws a border line
 * on the edges of the image.
 */
class RoundedBorderTransformation(
    @ColorInt private val borderColor: Int,
    private val borderWidth: Float,
    private val radius: Int,
    private val cornerType: LoadOptions.RoundCornerType
) : BitmapTransformation() {

    private fun drawRoundRect(
        canvas: Canvas,
        paint: Paint,
        width: Float,
        height: Float
    ) {
        // A stroke is centred on its path, so the rectangle is inset by half the border width on
        // each side. For example, a 4px border on a 100px-wide bitmap gives left 2 and right 98,
        // so the stroke just reaches the bitmap's edges.
        val right = width - borderWidth / 2
        val left = borderWidth / 2
        val bottom = height - borderWidth / 2
        val top = borderWidth / 2
        val borderPaint = Paint()
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth
        borderPaint.isAntiAlias = true
        when(cornerType) {
            LoadOptions.RoundCornerType.ALL -> {
                canvas.drawRoundRect(
                    RectF(
                        left, top, right, bottom
                    ), radius.toFloat(), radius.toFloat(), paint
                )
                canvas.drawRoundRect(
                    RectF(
                        left, top, right, bottom
                    ), radius.toFloat(), radius.toFloat(), borderPaint
                )
            }
            LoadOptions.RoundCornerType.TOP -> {
                canvas.drawRoundRect(
                    RectF(
                        left, top, right, bottom
                    ), radius.toFloat(), radius.toFloat(), paint
                )
                // The border rectangle is extended radius*2 below the bottom, so its lower rounded
                // corners fall outside the canvas and only the top corners show as rounded.
                canvas.drawRoundRect(
                    RectF(
                        left, top, right, bottom + radius * 2
                    ), radius.toFloat(), radius.toFloat(), borderPaint
                )
                // This fill squares off the bottom corners that the first rounded fill cut away,
                // covering from radius below the top downward. Its sides are inset a further half
                // border width, so it begins at the inner edge of the side strokes.
                canvas.drawRect(
                    RectF(
                        left + borderWidth / 2, top + radius, right - borderWidth / 2, bottom
                    ), paint
                )
                // The border rectangle's bottom edge lies off the canvas, so the bottom border is
                // drawn as a separate line.
                canvas.drawLine(
                    left, bottom, right, bottom, borderPaint
                )
            }
        }
    }

    override fun transform(
            pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {

        val width = toTransform.width
        val height = toTransform.height

        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        drawRoundRect(canvas, paint, width.toFloat(), height.toFloat())

        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val data = (ID + " " + borderWidth + " " +
                borderColor + " " + radius + " " + cornerType).toByteArray(Key.CHARSET)
        messageDigest.update(data)
    }

    companion object {
        private const val ID = "com.yahoo.mobile.client.android.abu.imageloader.extension.glide.transformation.RoundedBorderTransformation.v1"
    }
}
