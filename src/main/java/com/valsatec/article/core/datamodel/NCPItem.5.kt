package com.valsatec.article.core.datamodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

class NCPItem {
    /**
     * Gson sets this private val reflectively, so "" remains only when the key is absent.
     */
    @SerializedName("type")
    private val type: String = ""

    class Content {
        @Parcelize
        data class CoverData (
            @SerializedName("image")
            var image: Image = Image()
        ) : Parcelable

        data class HeroModule (@SerializedName("darkBackground")  var darkBackground: Boolean? = false,
                               @SerializedName("headlinePosition")  var headlinePosition: String? = "",
                               @SerializedName("type")    var type: String? = ""
        )

        @Parcelize
        data class NativeModule(
            @SerializedName("data")
            val moduleData: NativeModuleData? = null,
            @SerializedName("id")
            val moduleId: String? = null,
            @SerializedName("type")
            val moduleType: String? = null
        ) : Parcelable


        /**
         * Every parameter has a default, so Gson builds this through the no-arg constructor and
         * absent keys keep these values, though an explicit JSON null can still reach a non-null
         * field. Width and height stay 0 when absent, so any ratio from them needs a zero check.
         */
        @Parcelize
        data class Image(@SerializedName("altText")
                         var altText : String = "",
                         @SerializedName("caption")
                         val caption: String = "",
                         @SerializedName("headline")
                         val headline: String = "",
                         @SerializedName("originalHeight")
                         val originalHeight: Int = 0,
                         @SerializedName("originalUrl")
                         var originalUrl: String = "",
                         @SerializedName("originalWidth")
                         val originalWidth: Int = 0,
                         @SerializedName("resolutions")  var resolutions: List<Resolution> = listOf<Resolution>()):Parcelable
    }
}
