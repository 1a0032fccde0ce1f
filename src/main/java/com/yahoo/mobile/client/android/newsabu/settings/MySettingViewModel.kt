/*
 * Holds the list of settings rows the screen shows. initList builds the notification, others and
 * about sections from the data source and starts listening for topic-subscription broadcasts.
 * Later calls edit the same MutableList in place, either appending the developer section or
 * swapping a section for fresh data, and then reassign it to the LiveData so observers are
 * notified. Call initList first, because the edit methods do nothing to the list while its value
 * is still null.
 */
package com.yahoo.mobile.client.android.newsabu.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData

class MySettingViewModel(
    private val dataSource: MySettingDataSource
) : ViewModel() {

    private val _adapterList = MutableLiveData<MutableList<SettingAdapterData>>()
    /**
     * Exposes the list as a read-only type, but each emission is the same mutable instance the
     * view model keeps editing.
     */
    val adapterList: LiveData<List<SettingAdapterData>> = _adapterList.map { list -> list!! }

    fun initList() {
        registerObserver()
        val list = prepareInitList()
        _adapterList.value = list
    }

    fun showDeveloperOptions() {
        // Mutates the current list and sets it back to the LiveData so observers run; if initList
        // has not run, the value stays null.
        _adapterList.value = _adapterList.value?.also {
            it.addAll(dataSource.getDeveloperSection())
        }
    }

    fun updateNotificationSection() {
        replaceWithNewSection(dataSource.getNotificationSection())
    }

    fun updateOthersSection() {
        replaceWithNewSection(dataSource.getOthersSection())
    }

    // Replaces the items from the first to the last id of newData with newData
    private fun replaceWithNewSection(newData: List<SettingAdapterData>) {
        val newList = _adapterList.value?.also {
            // newData must be non-empty, since first() and last() throw otherwise; e.g. list ids
            // [A,B,C,D] and newData ids B..C give index1 1 and index2 2, so positions 1 to 2 are
            // replaced.
            val index1 = it.indexOfFirst { data -> newData.first().id == data.id }
            val index2 = it.indexOfFirst { data -> newData.last().id == data.id }

            // If either boundary id is missing, the list is left unchanged but is still
            // reassigned.
            if (index1 != -1 && index2 != -1) {
                it.subList(index1, index2 + 1).clear()
                it.addAll(index1, newData)
            }
        }
        _adapterList.value = newList
    }

    private fun prepareInitList(): MutableList<SettingAdapterData> {
        return ArrayList<SettingAdapterData>().also {
            it.addAll(dataSource.getNotificationSection())
            it.addAll(dataSource.getOthersSection())
            it.addAll(dataSource.getAboutSection())
        }
    }

    private fun registerObserver() {
        LocalBroadcastManager.getInstance(CommonModule.application).registerReceiver(
            messageUpdateReceiver,
            IntentFilter("topic_subscription_request_finished")
        )
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so setting LiveData.value here is
     * allowed.
     */
    private val messageUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra yields -1, which the check below rejects.
            val type = intent.getIntExtra("topic_type", -1)
            // Only topic types 0 and 1 refresh the notification section
            if (type != 0 && type != 1) {
                return
            }
            updateNotificationSection()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the receiver from keeping this cleared view model reachable and from
        // updating it.
        LocalBroadcastManager.getInstance(CommonModule.application)
            .unregisterReceiver(messageUpdateReceiver)
    }
}
