package landaZo.core.utils

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Intents that get a picture for a comment: a camera capture written to a file of its own (read back
 * through [currentPhotoPath]) or a pick from the gallery (the result carries the image's uri).
 */
internal class ImagePickerHelper {

    /** The file the last camera intent asked the camera to write, or null before any. */
    var currentPhotoPath: String? = null
        private set

    fun getTakePictureIntent(context: Context): Intent {
        val photoFile = createImageFile(context)
        currentPhotoPath = photoFile.absolutePath
        val photoUri = FileProvider.getUriForFile(context, context.packageName + FILE_PROVIDER_SUFFIX, photoFile)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    fun getImageFromGalleryIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType(IMAGE_MIME_TYPE).addCategory(Intent.CATEGORY_OPENABLE)

    private fun createImageFile(context: Context): File {
        val timeStamp = SimpleDateFormat(FILE_DATE_PATTERN, Locale.US).format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    companion object {
        /** The authority of the SDK's FileProvider (res/xml/landazo_file_paths) is the app's package plus this. */
        const val FILE_PROVIDER_SUFFIX = ".landazo.fileprovider"
        private const val IMAGE_MIME_TYPE = "image/*"
        private const val FILE_DATE_PATTERN = "yyyyMMdd_HHmmss"
    }
}
