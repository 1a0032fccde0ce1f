package com.valsatec.article.core.datamodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

class NCPItem(
        /**
         * Item ID.
         */
        @SerializedName("id")
        private val id: String
) {

    /**
     * Content within an individual Story Item.
     */
    class Content(

            /**
             * ID of the content
             */
            @SerializedName("id")
            private val id: String
    ) {
        /**
         * Native module data, identified by its id.
         */

        @Parcelize
        data class NativeModuleData(
                @SerializedName("id")
                val id: String? = null
        ) : Parcelable

        /**
         * An implementation that contains partner specific metadata.
         */

        @Parcelize
        data class PartnerData(

                @SerializedName("video_enrichment")
                var videoEnrichment: VideoEnrichment = VideoEnrichment(),

                @SerializedName("slots")
                val slots: List<Slot>? = null,

                @SerializedName("cover")
                var cover: CoverData = CoverData(),

                @SerializedName("lastModifiedTime")
                val lastModifiedTime: String = "",

                @SerializedName("url")
                var url: String = "",

                @SerializedName("totalBlogPostCount")
                val totalBlogPostCount: Int? = null,

                @SerializedName("mostRecentPostUUID")
                val mostRecentPostUUID: String? = null
        ) : Parcelable
    }
}
