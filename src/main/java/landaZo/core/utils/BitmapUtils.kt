/*
 * Helpers that shrink and cap bitmaps, doing file I/O and decoding on the IO dispatcher and
 * scaling on Default. compress writes the bitmap as a quality-100 JPEG to a temp file. If that
 * file fits maxBytes it is decoded straight back; otherwise saveBitmapToFile decodes it
 * downsampled into a file from getTempFile, and that file is decoded instead. The temp files are
 * deleted once decoded.
 */
package landaZo.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import landaZo.core.utils.logger.OWLogger

internal suspend fun getTempFile(context: Context): File {
    return withContext(IO) {
        // Files go in an "images" folder under the cache directory, created if missing.
        val tempPath = File(context.cacheDir, "images")
        tempPath.mkdirs()
        File.createTempFile("selected_image_${System.currentTimeMillis()}", ".jpg", tempPath)
    }
}

internal suspend fun Bitmap.compress(
    context: Context,
    maxBytes: Long = 1_000_000
): Bitmap {
    val bmpFile = withContext(IO) {
        val file = File.createTempFile("temp", ".jpg")
        file.outputStream().use {
            compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        file
    }

    // With the default limit, an 800,000-byte encoding is simply decoded back without
    // downsampling.
    if (bmpFile.length() <= maxBytes) {
        return withContext(IO) {
            BitmapFactory.decodeFile(bmpFile.absolutePath).also { bmpFile.delete() }
        }
    }

    val file =
        saveBitmapToFile(context = context, maximumFileSizeBytes = maxBytes, file = bmpFile)

    return withContext(IO) {
        BitmapFactory.decodeFile(file.absolutePath).also {
            file.delete()
            bmpFile.delete()
        }
    }
}

internal suspend fun Bitmap.resize(maxDimension: Int = 5000): Bitmap {
    return withContext(Default) {
        val width = this@resize.width
        val height = this@resize.height
        // The check is strict, so a side of exactly maxDimension still resizes, to
        // targetDimension.
        if (width < maxDimension && height < maxDimension) {
            // No resizing needed
            return@withContext this@resize
        }
        val aspectRatio = width.toFloat() / height.toFloat()
        var newWidth: Int = width
        var newHeight: Int = height

        val targetDimension = maxDimension - 1

        when {
            width > height -> {
                // Landscape orientation
                newWidth = targetDimension
                // For 6000x3000 the ratio is 2.0, giving 4999x2499 because 2499.5 is truncated.
                newHeight = (targetDimension / aspectRatio).toInt()
            }
            else -> {
                // Portrait or square orientation
                newHeight = targetDimension
                newWidth = (targetDimension * aspectRatio).toInt()
            }
        }

        OWLogger.i("Resizing image from: ${width}x$height to ${newWidth}x$newHeight")
        // Resize the bitmap
        Bitmap.createScaledBitmap(this@resize, newWidth, newHeight, true)
    }
}

internal suspend fun saveBitmapToFile(
    context: Context,
    maximumFileSizeBytes: Long = 1_000_000,
    file: File
): File {
    try {
        // Find the correct scale value. It should be a power of 2
        var scale = 1
        // Integer division on the file length, e.g. 3,500,000 bytes with a 1,000,000 limit:
        // 1,750,000 is at least the limit, so scale becomes 2; 875,000 is below it, so the loop
        // stops.
        while (file.length() / (scale * 2) >= maximumFileSizeBytes) {
            scale *= 2
        }
        // Decode with inSampleSize
        val options = BitmapFactory.Options()
        options.inSampleSize = scale
        val selectedBitmap = withContext(IO) {
            FileInputStream(file).use {
                BitmapFactory.decodeStream(it, null, options)
            }
        }
        val tempFile = getTempFile(context)
        withContext(IO) {
            tempFile.outputStream().use {
                // The downsampled bitmap is written back at full quality, so only the sampling
                // reduces size.
                selectedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }
        return tempFile
    } catch (e: Exception) {
        // Any failure, including a null decode hitting !!, is caught and the input file is
        // returned.
        e.printStackTrace()
    }
    return file
}
