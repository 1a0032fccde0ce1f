package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Experience metadata.
 * @property activeEndTime When the experience expires
 * @property activeStartTime When the experience is activated
 * @property body Body text describing the experience
 * @property experienceData Experience details
 * @property experienceId Experience ID
 * @property lang Language of the experience
 * @property property Property in which the experience is rendered
 * @property region Region in which the experience is rendered
 * @property sponsor [Sponsor] information, when present
 * @property subTitle Subtitle of poll
 * @property title Title of poll
 *
 */
data class Experience(
    @SerializedName("activeEndTime") val activeEndTime: Long,
    @SerializedName("activeStartTime") val activeStartTime: Long,
    @SerializedName("body") val body: String?,
    @SerializedName("experienceData") val experienceData: ExperienceData,
    @SerializedName("experienceId") val experienceId: String,
    @SerializedName("lang") val lang: String?,
    @SerializedName("property") val property: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("sponsor") val sponsor: Sponsor?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("title") val title: String?
) {
    /**
     * Returns an error message when the experience data is invalid or unsupported, or null when it is valid.
     */
    fun validateData(): String? {
        val items = experienceData.items
        if (items.isNullOrEmpty()) {
            return "Invalid data"
        }
        // The first failing item decides the result, because return inside this inline forEach
        // exits validateData itself.
        items.forEach { item ->
            if (item.itemId.isNullOrBlank() ||
                item.displayItem == null ||
                item.displayItem?.text.isNullOrBlank()
            ) {
                return "Invalid data"
            }
            // The type is checked after the basic fields, so a non-POLL item with a blank ID
            // reports "Invalid data" rather than "Unsupported type".
            if (item.type != "POLL") {
                return "Unsupported type"
            }
            val selectableItems = item.selectableItems?.filter { selectableItem ->
                !(selectableItem.text.isNullOrBlank() || selectableItem.selectableItemId.isNullOrBlank())
            }
            // Only options with both text and an ID count. For example, three options where one
            // has a blank ID leaves two, which passes.
            if (selectableItems == null || selectableItems.isNullOrEmpty() || selectableItems.size < 2) {
                return "Invalid data"
            }
        }
        // Reached only when every item passes.
        return null
    }
}
