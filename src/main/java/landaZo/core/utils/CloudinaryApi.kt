package landaZo.core.utils

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Cloudinary's image upload; the SDK's server signs each upload beforehand. */
internal interface CloudinaryApi {
    @POST("image/upload")
    fun upload(@Body request: CloudinaryUploadRequest): Call<CloudinaryUploadResponse>
}
