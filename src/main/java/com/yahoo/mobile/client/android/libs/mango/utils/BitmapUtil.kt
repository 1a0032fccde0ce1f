package com.yahoo.mobile.client.android.libs.mango.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.annotation.IntRange
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow

object BitmapUtil {

    private const val TAG = "BitmapUtil"

    /**
     * Reads the EXIF information from an image file.
     *
     * @param file image file to read information from
     * @return ExifInterface object.
     */
    @WorkerThread
    private fun extractExif(file: File): ExifInterface? {
        return try {
            ExifInterface(file.absolutePath)
        } catch (e: IOException) {
            Log.w(TAG, "Unable to read EXIF information from stream")
            null
        }
    }

    /**
     * Reads the EXIF information from an image input stream.
     *
     * @param stream image input stream to read information from
     * @return ExifInterface object.
     */
    @WorkerThread
    private fun extractExif(stream: InputStream): ExifInterface? {
        return try {
            ExifInterface(stream)
        } catch (e: IOException) {
            Log.w(TAG, "Unable to read EXIF information from stream")
            null
        }
    }

    /**
     * Compute the scale of an image to down-sample the image.
     * When the image can't accurately be resized to exact width and height, the smaller ratio of the two is used.
     * Returns a power of 2.
     *
     * @param options           image options
     * @param desiredWidth      desired width of the output image
     * @param desiredHeight     desired height of the output image
     * @return sample size that will be used to down-sample the image
     */
    @WorkerThread
    @IntRange(from = 1) private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        @IntRange(from = 0) desiredWidth: Int,
        @IntRange(from = 0) desiredHeight: Int
    ): Int {

        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth

        // A desired size of zero means no limit on that axis, so its ratio is 1.0 and only the
        // other axis can cause down-sampling.
        val downSampleWidthValue = if (desiredWidth > 0) desiredWidth.toDouble() / width else 1.0
        val downSampleHeightValue = if (desiredHeight > 0) desiredHeight.toDouble() / height else 1.0

        var inSampleSize = 1
        val smallerDownSampleValue = min(downSampleWidthValue, downSampleHeightValue)

        // The smaller ratio decides, and the power of two is rounded up, so the decoded image can
        // come out smaller than requested but never larger. Example: a 4000 px side with 1200
        // desired gives 0.3; ln(0.3)/ln(0.5) ≈ 1.74, ceil is 2, so the sample size is 4 and the
        // side decodes to 1000 px.
        if (smallerDownSampleValue < 1) {
            // Finds the power of two that brings the image down to the required sample value.
            inSampleSize = 2.0.pow(ceil(ln(smallerDownSampleValue) / ln(0.5))).toInt()
        }

        Log.i(TAG, "Picture scaled to 1/$inSampleSize")
        return inSampleSize
    }

    /**
     * Compute the scale at which an image should be scaled down.
     * Uses an exponentially increasing scale that finds the highest power of two.
     *
     * @param inBitmap  bitmap to be scaled down
     * @param maxWidth  ideal scaled width size
     * @param maxHeight ideal scaled height size
     * @return sample size
     */
    private fun calculateInSampleSizeForScaling(inBitmap: Bitmap, maxWidth: Int, maxHeight: Int): Int {
        // Raw height and width of image
        val width = inBitmap.width
        val height = inBitmap.height
        var inSampleSize = 1

        if (width > maxWidth || height > maxHeight) {
            val halfWidth = width / 2
            val halfHeight = height / 2

            // This finds the largest power of two that keeps both sides at least as large as the
            // target. Example: 1000x800 with a 200x200 limit halves to 500x400. The loop reaches 4
            // and stops because 125 < 200, leaving 250x200.
            while (halfWidth / inSampleSize >= maxWidth && halfHeight / inSampleSize >= maxHeight) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     *
     * Determines the center of a [.inBitmap] and creates a square bitmap using [.inBitmap] is center
     *
     *
     * Method currently called exclusively from [.resizeRotatePicture]
     *
     * @param inBitmap the input [Bitmap]
     * @return a square Bitmap center cropped from [.inBitmap]
     */
    @WorkerThread
    private fun centerCropBitmap(inBitmap: Bitmap): Bitmap {
        // The square side is the shorter dimension, centred on the longer one. Example: 400x300
        // gives a 300x300 crop starting at x = 200 - 150 = 50.
        val outputBitmap: Bitmap
        // Note: the method is only ever called after having verified that the bitmap is not square
        if (inBitmap.height == inBitmap.width) {
            // A square input is returned as the same instance.
            return inBitmap
        } else if (inBitmap.width >= inBitmap.height) {
            /*
            ###########
            # Bitmap is wider than tall
            # Example:
              x1------x2
            ################
            #              #
            #   #######    #
            #   #     #    #
            #   #     #    #
        y1  #   #     #    #
            #   #     #y2  #
            #   #######    #
            #              #
            ################
             */
            outputBitmap = Bitmap.createBitmap(inBitmap, inBitmap.width / 2 - inBitmap.height / 2, 0,
                inBitmap.height, inBitmap.height)
        } else {
            /*
            ###########
            # Bitmap is taller than wide
            # Example:
              x1------x2
            ################
            #      y1      #
            #   #######    #
            #   #     #    #
            #   #     #    #
        y1  #   #     #    #
            #   #     #    #
            #   #######y2   #
            #              #
            ################
             */
            outputBitmap = Bitmap.createBitmap(inBitmap, 0, inBitmap.height / 2 - inBitmap.width / 2,
                inBitmap.width, inBitmap.width)
        }
        return outputBitmap
    }

    /**
     * Reads the dimensions of the bitmap represented by the given input stream. Does so by only decoding
     * the bounds of the bitmap instead of decoding the whole bitmap.
     *
     * @param stream the input stream for the bitmap
     * @return the options used for decoding the bounds, from which the dimensions can then be retrieved.
     */
    @WorkerThread
    private fun readBitmapDimensions(stream: InputStream): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        // With this flag set, only outWidth and outHeight are filled and no pixels are allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(stream, null, options)
        return options
    }

    /**
     * Reduces the bitmap represented by the input stream to possess a relatively smaller sample size.
     *
     * The reduction is based on the [.calculateInSampleSize] before it is returned.
     *
     * @param inputStream    the input stream for the bitmap
     * @param inOptions      the decoding options to use; new options are created when null
     * @param sampleSizeLevel the sample size level to be reduced to
     * @return a [Bitmap] object reduced in size
     */
    @WorkerThread
    private fun reduceImageToSampleSizeLevel(
        inputStream: InputStream,
        inOptions: BitmapFactory.Options?,
        @IntRange(from = 0) sampleSizeLevel: Int
    ): Bitmap? {
        // An empty stream yields null instead of a decode attempt.
        if (inputStream.available() == 0) {
            return null
        }
        val options = inOptions ?: BitmapFactory.Options()
        options.inJustDecodeBounds = false
        // Values of 1 or less leave the decoder's default sample size in place.
        if (sampleSizeLevel > 1) {
            options.inSampleSize = sampleSizeLevel
        }
        return BitmapFactory.decodeStream(inputStream, null, options)
    }

    /**
     * Resizes and rotates picture data if needed.
     *
     * @param stream the input stream for the picture; must support reset
     * @param exif image EXIF information, if null rotation will not happen
     * @param width optional width or zero
     * @param height optional height or zero
     * @return image as bitmap
     */
    @WorkerThread
    private fun resizeRotatePicture(
        stream: InputStream,
        exif: ExifInterface?,
        @IntRange(from = 0) width: Int,
        @IntRange(from = 0) height: Int,
        centerCrop: Boolean
    ): Bitmap? {
        try {
            var rotation = 0
            if (exif != null) {
                try {
                    val attribute = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                    val orientation = attribute?.toInt() ?: ExifInterface.ORIENTATION_UNDEFINED
                    // Only the three pure rotations change the angle. Every other value, including
                    // mirrored orientations, leaves the image as decoded.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        rotation = 180
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotation = 90
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotation = 270
                    } else {
                        Log.e(TAG, "Undefined rotation")
                    }
                } catch (e: NumberFormatException) {
                    Log.w(TAG, "EXIF orientation attribute is not readable")
                }
            }
            var rotatedBitmap: Bitmap?
            val options = BitmapFactory.Options()
            // Decode without density scaling, in full ARGB_8888 color
            options.inScaled = false
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val inputDimensionOptions = readBitmapDimensions(stream)
            // Reading the bounds consumed the stream, so it must be rewound before the full
            // decode. A stream without mark support throws IOException here, which is logged and
            // yields null.
            stream.reset()
            val downSampledBitmap = reduceImageToSampleSizeLevel(
                stream, options, calculateInSampleSize(
                    inputDimensionOptions,
                    width, height
                )
            )
            if (rotation != 0 && downSampledBitmap != null) {
                // Falls back to the non-rotated bitmap if rotating fails on both attempts
                rotatedBitmap = downSampledBitmap
                var retry = 1
                Log.i(TAG, "Will rotate picture by $rotation degrees")
                val m = Matrix()
                m.postRotate(rotation.toFloat())
                // At most two attempts are made. After a first OutOfMemoryError the thread forces
                // a GC and waits 500 ms. After the second, the unrotated bitmap is returned and
                // left unrecycled.
                while (retry <= 2) {
                    try {
                        rotatedBitmap = Bitmap.createBitmap(downSampledBitmap, 0, 0,
                            downSampledBitmap.width, downSampledBitmap.height, m, true)
                        // Recycle bitmap
                        downSampledBitmap.recycle()
                        break
                    } catch (err: OutOfMemoryError) {
                        val notice = if (retry < 2) " - will retry" else " - returning non-rotated bitmap"
                        Log.e(TAG, "Failed to rotate bitmap into memory$notice")
                        if (retry < 2) {
                            // Try one more time; first force garbage collection
                            System.gc()
                            try {
                                Thread.sleep(500)
                            } catch (e: InterruptedException) {
                                Log.e(TAG, "Interrupted thread")
                            }

                        }
                    }

                    retry++
                }
            } else {
                rotatedBitmap = downSampledBitmap
            }
            // Cropping happens after rotation so that the square is taken from the upright image.
            return if (centerCrop && rotatedBitmap != null && rotatedBitmap.width != rotatedBitmap.height) {
                centerCropBitmap(rotatedBitmap)
            } else {
                rotatedBitmap
            }
        } catch (e: IOException) {
            Log.e(TAG, "An error occurred when resizing/rotating the picture", e)
        }

        return null
    }

    /**
     * Resizes and rotates picture represented by the given byte array and ensures that the resulting bitmap
     * is no larger than the dimensions specified.
     *
     * @param byteArray      the byte array for which to resize bitmap
     * @param pictureMaxSize the maximum size of image width/height
     * @param centerCrop     flag that controls whether to perform a center crop on the image
     * @return a [Bitmap] object resized and rotated
     */
    @WorkerThread
    fun getResizedImageBitmapFromByteArray(
        byteArray: ByteArray,
        @IntRange(from = 0) pictureMaxSize: Int,
        centerCrop: Boolean
    ): Bitmap? {

        if (byteArray.size == 0) {
            Log.d(TAG, "No bytes available to read image from")
            return null
        }

        // A size of zero returns null here, even though the resize step itself would treat zero as
        // no limit.
        if (pictureMaxSize > 0) {
            try {
                val stream = ByteArrayInputStream(byteArray)
                // Reading EXIF advances the stream. The reset rewinds this byte array stream to
                // its start before the bounds are read.
                val exifInfo = extractExif(stream)
                stream.reset()
                // The same bound is passed for width and height, so the smaller of the two ratios
                // decides the sample size.
                return resizeRotatePicture(stream, exifInfo, pictureMaxSize, pictureMaxSize, centerCrop)
            } catch (e: IOException) {
                Log.e(TAG, "getResizedImageBitmapFromByteArray: failed to resizeRotatePicture", e)
            }

        }

        return null
    }

    /**
     * Resizes and rotates picture represented by a file and ensures that the resulting bitmap
     * is no larger than the dimensions specified.
     *
     * @param imageFile      the file for which to resize bitmap
     * @param pictureMaxSize the maximum size of image width/height
     * @param centerCrop     flag that controls whether to perform a center crop on the image
     * @return a [Bitmap] object resized and rotated
     */
    @WorkerThread
    fun getResizedImageBitmapFromFile(imageFile: File, @IntRange(from = 0) pictureMaxSize: Int, centerCrop: Boolean): Bitmap? {

        val inputStream: InputStream
        try {
            // Buffered and marked so that the stream can be reset after reading the dimensions
            inputStream = BufferedInputStream(FileInputStream(imageFile))
            // A mark limit of Int.MAX_VALUE keeps every byte read so far available for the reset
            // after the bounds pass. The buffer can therefore grow up to the file size.
            inputStream.mark(Int.MAX_VALUE)
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "File does not exist, capture failed. Was looking for: $imageFile", e)
            return null
        }

        if (pictureMaxSize > 0) {
            // EXIF is read from the file path rather than the stream, so the stream stays at its
            // marked start for the bounds pass.
            val exifInfo = extractExif(imageFile)
            return inputStream.use { resizeRotatePicture(it, exifInfo, pictureMaxSize, pictureMaxSize, centerCrop) }
        }

        inputStream.close()
        return null
    }

    /**
     * Resizes and rotates picture represented by an input stream and ensures that the resulting bitmap
     * is no larger than the dimensions specified.
     *
     * @param stream         the input stream for which to resize bitmap
     * @param pictureMaxSize the maximum size of image width/height
     * @param centerCrop     flag that controls whether to perform a center crop on the image
     * @return a [Bitmap] object resized and rotated
     */
    @WorkerThread
    fun getResizedImageBitmapFromStream(
        stream: InputStream,
        @IntRange(from = 0) pictureMaxSize: Int,
        centerCrop: Boolean
    ): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            // If available() throws, the error is only logged and processing continues with the
            // resize.
            if (stream.available() == 0) {
                Log.d(TAG, "No bytes available to read on stream")
                return null
            }
        } catch (e: IOException) {
            Log.e(TAG, "Error reading image stream.", e)
        }

        if (pictureMaxSize > 0) {
            try {
                // EXIF information is read from the stream itself, which is then rewound for decoding
                val exifInfo = extractExif(stream)
                // The stream has to support mark and reset. Otherwise the IOException is logged
                // and null is returned.
                stream.reset()
                bitmap = resizeRotatePicture(stream, exifInfo, pictureMaxSize, pictureMaxSize, centerCrop)
            } catch (e: IOException) {
                Log.e(TAG, "getResizedImageBitmapFromStream: unable to resizeRotatePicture", e)
            }
        }

        return bitmap
    }

    /**
     * Scale a [Bitmap] according to specified dimensions.
     *
     *
     * The method down-samples the Bitmap in steps with bilinear down-sampling filter.
     *
     * @param bitmap        input Bitmap to be scaled
     * @param width         desired scaled width
     * @param height        desired scaled height
     * @param maxDimensions scale bitmap either to be exactly width * height, or scaled to fit the boundary keeping ratio unaltered
     * @return scaled bitmap
     */
    @WorkerThread
    fun scaleBitmap(
        bitmap: Bitmap,
        @IntRange(from = 1) width: Int,
        @IntRange(from = 1) height: Int,
        maxDimensions: Boolean = false
    ): Bitmap {

        // An exact size match returns the same instance rather than a copy.
        if (bitmap.width == width && bitmap.height == height) {
            return bitmap
        }

        var targetWidth = width
        var targetHeight = height

        if (maxDimensions) {
            val widthRatio = width.toFloat() / bitmap.width
            val heightRatio = height.toFloat() / bitmap.height
            // The smaller of the two ratios is applied to both sides, keeping the aspect ratio. One
            // side then matches the request and the other fits inside it. Example: 400x200 into
            // 100x100 gives ratios 0.25 and 0.5, so the target becomes 100x50.
            if (widthRatio < heightRatio) {
                targetHeight = (widthRatio * bitmap.height).toInt()
            } else {
                targetWidth = (heightRatio * bitmap.width).toInt()
            }
        }

        // Scale the bitmap in steps, halving each time, using the bilinear filter
        var inSampleSize = calculateInSampleSizeForScaling(bitmap, targetWidth, targetHeight).toDouble()
        var scaledBitmap: Bitmap = bitmap

        // The sample size is a power of two, so the last pass always uses 1 and produces exactly
        // targetWidth x targetHeight. Example: with a sample size of 4, passes produce 4x, then
        // 2x, then 1x the target, and each pass at most halves the previous size.
        while (inSampleSize >= 1) {
            val multiple = inSampleSize.toInt()
            val newBitmap = Bitmap.createScaledBitmap(scaledBitmap, multiple * targetWidth, multiple * targetHeight, true)
            // Intermediate bitmaps are recycled, but the caller's bitmap never is.
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle()
            }
            scaledBitmap = newBitmap
            inSampleSize /= 2
        }

        return scaledBitmap
    }
}
