package com.valsatec.article.core.datamodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

class NCPItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("contentType")
        val contentType: String
) {
    class Content(
            @SerializedName("id")
            val id: String,
            @SerializedName("contentType")
            val contentType: String,
            @SerializedName("slides") var slides: Slides,
    ) {
        /**
         * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use,
         * and fields absent from the JSON keep these defaults.
         */
        data class Slides(
                @SerializedName("pagination")
                val pagination: Pagination = Pagination(),
                @SerializedName("slideItems")
                val slideItems: List<SlideItem> = emptyList(),
                @SerializedName("totalCount")
                val totalCount: Int = 0
        ) {
            /**
             * start stays null when the JSON has no value, which keeps it apart from an explicit
             * 0.
             */
            data class Pagination(
                    @SerializedName("start")
                    val start: Int? = null
            )

            /**
             * All defaults again give a no-arg constructor, so a slide missing any key gets empty
             * strings rather than null.
             */
            data class SlideItem(
                    @SerializedName("id")
                    val id: String = "",
                    @SerializedName("contentType")
                    val contentType: String = "",
                    @SerializedName("caption")
                    val caption: String = "",
                    @SerializedName("headline")
                    val headline: String = "",
                    @SerializedName("image")
                    internal val itemImage: Image = Image()
            )
        }

        /**
         * The JSON key differs from the property name, so renaming readingSeconds leaves parsing
         * intact.
         */
        @Parcelize
        data class ReadingTime(
                @SerializedName("wpm200") var readingSeconds: Int = 0
        ) : Parcelable

        @Parcelize
        data class Resolution(
                @SerializedName("height")
                val height: Int = 0,
                @SerializedName("tag")
                val tag: String = "",
                @SerializedName("url")
                val url: String = "",
                @SerializedName("width")
                val width: Int = 0
        ) : Parcelable

        @Parcelize
        data class Slot(
                @SerializedName("id")
                val id: String? = null
        ) : Parcelable

        data class SocialAlias(
                @SerializedName("handle")
                val handle: String = "",
                @SerializedName("type")
                val type: String = ""
        )
    }

}
