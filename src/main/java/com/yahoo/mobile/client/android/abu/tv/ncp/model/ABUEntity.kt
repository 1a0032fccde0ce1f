/*
 * Plain value record for an entity: required id and type, optional title, categories, description,
 * avatars and alias.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.model

data class ABUEntity(
    val id : String, val title : String?, val categoryIdList : List<String>?, val type : String,
    val description : String?, val avatarList: List<NCPThumbnail>?, val alias : String?) {
}
