/*
 * Builds MyFollowViewModel with the given follow types and its default repository. modelClass is
 * ignored, so the unchecked cast holds only when that class is requested.
 */
package com.yahoo.mobile.client.android.abu.follow.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yahoo.mobile.client.android.abu.follow.model.FollowType

class MyFollowViewModelFactory(
    private val types: List<FollowType>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyFollowViewModel(types) as T
    }
}
