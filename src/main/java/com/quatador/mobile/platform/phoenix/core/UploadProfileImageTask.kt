/*
 * Uploads a bitmap as the user's profile image and reports the outcome to a listener. In the
 * background it builds a two-part multipart POST: a JSON crop spec and the JPEG-encoded bitmap. It
 * sends this to the images endpoint with the account's headers and parses the reply. If the upload
 * or parse throws, it records an error code and message instead. onPostExecute then reads that
 * stored state, or the parsed response, and calls onSuccess or onFailure.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import androidx.annotation.VisibleForTesting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.min

internal class UploadProfileImageTask(private val bitmap: Bitmap) : AsyncTask<Any, Void, UploadProfileImageResponse?>() {
    private lateinit var listener: UploadProfileImageListener
    /**
     * Set only by the catch blocks in doInBackground and read by onPostExecute when the response
     * is null.
     */
    private var errorCode = 0
    private var errorMessage: String? = null

    internal interface UploadProfileImageListener {
        fun onSuccess(url: String)
        fun onFailure(code: Int, message: String?)
    }

    /**
     * Expects params ordered as Context, account email String, then an element at index 2 that
     * must implement UploadProfileImageListener, or the cast throws.
     */
    override fun doInBackground(vararg params: Any): UploadProfileImageResponse? {
        val context = params[0] as Context
        val email = params[1] as String
        val config = params[2] as? AuthConfig
        // A null account leaves the request headers null.
        val account = AuthManager.getInstance(context).getAccount(email) as? Account
        listener = params[2] as UploadProfileImageListener
        val networkAPI = AccountNetworkAPI.getInstance(context)
        try {
            val cropSpecification = getCropSpecification(bitmap.width, bitmap.height)
            val formDataPart1 = AccountNetworkAPI.MultipartPart()
            formDataPart1.name = "image_post_body"
            formDataPart1.value = cropSpecification

            val imageFileName = "avatar_${System.currentTimeMillis()}.jpg"
            val imageMediaType = "image/jpeg"
            val fileBody: RequestBody = getImageBytes(bitmap).toRequestBody(imageMediaType.toMediaType())
            val formDataPart2 = AccountNetworkAPI.MultipartPart()
            formDataPart2.name = "image_file"
            formDataPart2.fileName = imageFileName
            formDataPart2.body = fileBody

            val resp = networkAPI.executeMultipartFormPost(
                context,
                buildImageUri(context, config ?: AuthConfig(context)),
                account?.getHeaders(context),
                listOf(formDataPart1, formDataPart2)
            )
            // Every caught exception below falls through to return null, so onPostExecute reports
            // the stored errorCode.
            return UploadProfileImageResponse.fromJson(resp)
        } catch (e: HttpConnectionException) {
            // The HTTP response code becomes the listener's failure code.
            errorCode = e.respCode
            errorMessage = e.message
        } catch (e: JSONException) {
            errorCode = ERROR_CODE_PARSE_RESPONSE_ERROR
            errorMessage = e.message
        } catch (e: IOException) {
            errorCode = ERROR_CODE_PARSE_RESPONSE_ERROR
            errorMessage = e.message
        }
        return null
    }

    override fun onPostExecute(resp: UploadProfileImageResponse?) {
        if (resp != null) {
            val url = resp.imageUrl
            // A parsed response with an empty URL still counts as a failure, with code 2.
            if (url.isNotEmpty()) {
                listener.onSuccess(url)
            } else {
                listener.onFailure(ERROR_CODE_EMPTY_URL, ERROR_MSG_EMPTY_URL)
            }
        } else {
            listener.onFailure(errorCode, errorMessage)
        }
    }

    // Centered square crop of the largest size that fits the image
    @VisibleForTesting
    fun getCropSpecification(width: Int, height: Int): String {
        val wh = min(width, height)
        // For 401x300, wh is 300, cropx is (401-300)/2 = 50 after integer division, and cropy is
        // 0.
        val cropx = (width - wh) / 2
        val cropy = (height - wh) / 2
        return "{\"cropx\":%s,\"cropy\":%s,\"cropw\":%s,\"croph\":%s}".format(cropx, cropy, wh, wh)
    }

    @Throws(IOException::class)
    fun getImageBytes(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100, and a false return becomes an IOException, which doInBackground reports
        // under ERROR_CODE_PARSE_RESPONSE_ERROR.
        if (!bitmap.compress(compressFormat, 100, byteArrayOutputStream)) {
            throw IOException("Unable to compress bitmap")
        }
        return byteArrayOutputStream.toByteArray()
    }

    companion object {
        const val ERROR_CODE_PARSE_RESPONSE_ERROR = 1
        const val ERROR_CODE_EMPTY_URL = 2
        const val ERROR_MSG_EMPTY_URL = "ImageUrl is empty"

        @JvmField
        val compressFormat = Bitmap.CompressFormat.JPEG

        private fun buildImageUri(context: Context, authConfig: AuthConfig): Uri {
            val uriBuilder = Uri.Builder()
            // The host is set as an already-encoded authority, and the builder passes through
            // AuthUriBuilder with the context before building.
            uriBuilder.scheme(authConfig.scheme).encodedAuthority(authConfig.host)
                .appendEncodedPath("api/v3/users/@me/images")
            return AuthUriBuilder(uriBuilder).withContext(context).build()
        }
    }
}
