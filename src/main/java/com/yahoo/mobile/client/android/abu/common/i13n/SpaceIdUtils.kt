package com.yahoo.mobile.client.android.abu.common.i13n

object SpaceIdUtils {
    private const val TAG = "SpaceIdUtils"

    const val KEY_SPACE_ID = "SPACE_ID"

    /**
     * Reading before init throws UninitializedPropertyAccessException. Calling init again replaces
     * the group.
     */
    @JvmStatic
    lateinit var spaceIdGroup: ISpaceIdsGroup
        private set

    /**
     * Sets the group of space ids used when logging events.
     */
    fun init(spaceIdsGroup: ISpaceIdsGroup) {
        this.spaceIdGroup = spaceIdsGroup
    }
}
