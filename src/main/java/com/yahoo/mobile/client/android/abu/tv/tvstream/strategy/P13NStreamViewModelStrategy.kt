/*
 * Backs the TV stream with a personalized stream view model obtained through the fragment's
 * ViewModelProvider, so the view model is stored with that fragment. The view model and its
 * repository are created lazily on first access to viewModel. Every override then forwards to that
 * view model: the observed row list, loading, paging, completion events and the coroutine scope.
 * getLaunchScope ties launched work to the view model's lifetime, so that work is cancelled when
 * the view model is cleared.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.strategy

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepositoryImpl
import com.yahoo.mobile.client.android.abu.tv.p13n.P13nStreamViewModel
import com.yahoo.mobile.client.android.abu.tv.p13n.P13nStreamViewModelFactory
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdapterData

import kotlinx.coroutines.CoroutineScope

class P13NStreamViewModelStrategy(fragment: Fragment) : TvStreamViewModelStrategy() {

    // View model scoped to the given fragment
    val viewModel: P13nStreamViewModel by lazy {
        // The provider uses this factory only when it has no stored instance yet, so a retained
        // view model keeps its earlier repository.
        val repository = NcpVideoRepositoryImpl()
        val factory = P13nStreamViewModelFactory(repository)
        ViewModelProvider(fragment, factory)
            .get(P13nStreamViewModel::class.java)
    }

    override fun getLaunchScope(): CoroutineScope = viewModel.viewModelScope

    override fun getObservableData(): LiveData<List<VideoStreamAdapterData>> {
        return viewModel.adapterDataList
    }

    override fun loadMoreIfNeed(
        context: Context,
        totalCount: Int,
        lastVisiblePosition: Int,
        errorListener: ((Throwable) -> Unit)?): Boolean {
        return viewModel.loadMoreIfNeed(context, totalCount, lastVisiblePosition, errorListener)
    }

    override fun loadStream(context: Context, errorListener: ((Throwable) -> Unit)?) {
        viewModel.loadStream(context, errorListener)
    }

    override fun onVideoCompleted(video: Video) {
        viewModel.onVideoCompleted(video)
    }
}
