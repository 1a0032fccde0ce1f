/*
 * Uploads an image to Cloudinary in two steps: uploadToCloudinary signs a public_id and timestamp
 * string through the sign use case, then uploadImage posts the signed request through a shared
 * Retrofit client that is created lazily. Results come back only through the callbacks, width and
 * height on success and a message on failure. A failure can be a synchronous exception, an HTTP
 * error body or a network error.
 */
package landaZo.core.utils

import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import landaZo.core.data.remote.model.requests.CloudinaryLoginRequest
import landaZo.core.domain.usecase.CloudinarySignUseCase
import landaZo.core.utils.logger.OWLogger

internal class CloudinaryFactory {
    companion object {
        private var cachedInstance: CloudinaryFactory? = null
        /**
         * The instance is built on first access and reused afterward, so the Retrofit client and
         * its timeouts are created once.
         */
        val instance: CloudinaryFactory
            get() {
                if (cachedInstance == null) {
                    cachedInstance = CloudinaryFactory()
                }
                return cachedInstance!!
            }
    }

    private val retrofit: Retrofit

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        // BASIC logging records only request and response lines, not bodies, so the image data is
        // kept out of the log.
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(interceptor)
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl("https://api.cloudinary.com/v1_1/YOUR_CLOUD_NAME/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    fun uploadImage(
        signature: String,
        imageDataBinary: String,
        publicId: String,
        timestamp: String,
        onSuccess: (Int, Int) -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        val request =
            CloudinaryUploadRequest(signature, imageDataBinary, "YOUR_CLOUDINARY_API_KEY", timestamp, publicId)
        // The try covers only synchronous errors while creating or enqueuing the call; network
        // errors arrive through the callback's onFailure.
        try {
            retrofit.create(CloudinaryApi::class.java)
                .upload(
                    request
                ).enqueue(object : Callback<CloudinaryUploadResponse> {
                    override fun onResponse(
                        call: Call<CloudinaryUploadResponse>,
                        response: Response<CloudinaryUploadResponse>
                    ) {
                        // A non-null error body means an HTTP error, so its text goes to onFailure
                        // and the return skips the success path; if both error body and body are
                        // null, neither callback runs.
                        response.errorBody()?.let {
                            onFailure(it.string())
                            return
                        }
                        response.body()?.let {
                            onSuccess(it.width, it.height)
                        }
                    }

                    override fun onFailure(call: Call<CloudinaryUploadResponse>, t: Throwable) {
                        OWLogger.e(t.message.orEmpty(), throwable = t)
                        onFailure(t.toString())
                    }
                })
        } catch (e: Exception) {
            OWLogger.e(e.message.orEmpty(), throwable = e)
            onFailure(e.toString())
        }
    }

    suspend fun uploadToCloudinary(
            cloudinarySignUseCase: CloudinarySignUseCase,
            postId: String,
            publicId: String,
            imageDataBinary: String,
            onSuccess: (Int, Int) -> Unit,
            onFailure: (message: String) -> Unit
    ) {
        // Seconds since the epoch with three decimals, e.g. 1234567 ms gives 1234.567; this same
        // string is both signed and sent, so the signature matches the upload.
        val timestamp = "%.3f".format(Date().time / 1000.0)
        val bodyParams = CloudinaryLoginRequest("public_id=$publicId&timestamp=$timestamp")
        try {
            cloudinarySignUseCase.execute(
                    CloudinarySignUseCase.InParams(
                            postId,
                            bodyParams
                    )
            ).let {
                // The use case's result becomes the upload signature.
                uploadImage(it, imageDataBinary, publicId, timestamp, onSuccess, onFailure)
            }
        } catch (e: java.lang.Exception) {
            OWLogger.e(e.message.orEmpty(), throwable = e)
            onFailure(e.toString())
        }
    }
}
