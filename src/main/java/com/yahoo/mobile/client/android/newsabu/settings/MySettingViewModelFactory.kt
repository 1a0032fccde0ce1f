package com.yahoo.mobile.client.android.newsabu.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the settings screen's [MySettingViewModel] on the rows of [dataSource].
 */
class MySettingViewModelFactory(private val dataSource: MySettingDataSource) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MySettingViewModel(dataSource) as T
}
