package com.valsatec.fireplace.core.datamodel

import com.google.gson.annotations.SerializedName

data class Item
(
    @SerializedName("config")
    val config: Config?,
    @SerializedName("correctSelectableItems")
    val correctSelectableItems: List<Any>?, /* TODO: find out the type of correct selectable item */
    @SerializedName("correctSelectableItemsOrderRequired")
    val correctSelectableItemsOrderRequired: Boolean?,
    @SerializedName("displayDuration")
    val displayDuration: Int?,
    @SerializedName("displayItem")
    val displayItem: DisplayItem?,
    @SerializedName("displayStartTime")
    val displayStartTime: Int?,
    @SerializedName("explanation")
    val explanation: Explanation?,
    @SerializedName("itemId")
    val itemId: String, /* TODO: Auto-gen or item already has one? */
    @SerializedName("layout")
    val layout: String?, /* TODO: Enum for possible layout types */
    @SerializedName("relatedArticleUuid")
    val relatedArticleUuid: String?, /* TODO: What kind of UUID is this? */
    @SerializedName("resultFormat")
    val resultFormat: String?,
    @SerializedName("selectableItems")
    val selectableItems: List<SelectableItem>?,
    @SerializedName("showTotalVotes")
    val showTotalVotes: Boolean?,
    @SerializedName("type")
    val type: String? /* TODO: Enum for possible item types */
)
