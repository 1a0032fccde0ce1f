/*
 * Shared fields every content item, such as Video, must supply; because the class is sealed, its
 * set of subclasses is fixed at compile time.
 */
package com.yahoo.mobile.client.android.abu.tv.model.content

import com.yahoo.mobile.client.android.abu.tv.model.Image

sealed class ContentBase {
    abstract val uuid: String

    abstract val type: String

    abstract val title: String

    abstract val link: String

    abstract val publishedAt: Long

    abstract val publisher: String

    abstract val image: Image?
}
