/*
 * Outputs a conversation view model exposes to its screen, extending the base output contract.
 * Most state is LiveData, realtime data is a Flow, and the filter tabs are a StateFlow. A few
 * values are plain properties that are read directly. Menu, share link and dialog outputs are
 * wrapped in LiveEvent.
 */
package landaZo.core.presentation.base

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import landaZo.core.data.ads.ShowBannerModel
import landaZo.core.domain.appenum.ConversationErrorType
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.CommentMenuData
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.domain.model.ExtractData
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.model.TranslationTextOverrides
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.presentation.flow.model.ReadOnlyData
import landaZo.core.utils.LiveEvent
import landaZo.core.view.rankview.CommentStyle
import landaZo.core.view.typingview.OWLiveIndicatorType

internal interface BaseConversationVMOutputsContract : BaseVMOutputsContract {
    val showPreWebViewAdsLiveData: LiveData<AdsWebViewData>
    val showPreBannerLiveData: LiveData<ShowBannerModel>
    val showFullBannerLiveData: LiveData<ShowBannerModel>
    val conversationErrorLiveData: LiveData<ConversationErrorType>
    val commentStyle: CommentStyle
    val extractLiveData: LiveData<ExtractData>
    val commentsMenuLiveData: LiveData<LiveEvent<CommentMenuData>>
    val shouldDisplayLoginPromptLiveData: LiveData<Boolean>
    val readOnlyLiveData: LiveData<ReadOnlyData>
    val communityGuidelinesLiveData: LiveData<String>
    val communityQuestionLiveData: LiveData<String>
    val shareLinkLiveData: LiveData<LiveEvent<String>>
    /**
     * Both realtime outputs carry nullable values, so observers must handle a null emission.
     */
    val realTimeAvailability: LiveData<RealTimeAvailability?>
    val realtimeDataFlow: Flow<RealtimeData?>
    val extraPaddingViewStateLiveData: LiveData<Boolean>
    /**
     * The same setting is exposed both as observable LiveData and as a plain Boolean for direct
     * reads.
     */
    val disableOnlineDotIndicatorLiveData: LiveData<Boolean>
    val disableOnlineDotIndicator: Boolean
    val liveIndicatorTypeLiveData: LiveData<OWLiveIndicatorType?>
    /**
     * This list is non-null, while the matching input setConversationFilterTabs accepts null.
     */
    val conversationFilterTabsState: StateFlow<List<Tab>>
    /**
     * The map may be null.
     */
    val translationTextOverrides: Map<TranslationTextOverrides, String>?
    fun getShareLink(comment: Comment)
    /**
     * Builds the menu action list synchronously from the given context and menu data.
     */
    fun getCommentMenuActions(
        context: Context,
        data: CommentMenuData
    ): List<MenuAction>

    /**
     * The LiveData value type is itself nullable, so a null may be posted in place of an event.
     */
    val showDialog: LiveData<LiveEvent<ConversationDialogData>?>
    /**
     * The result may be null, so callers need a fallback.
     */
    fun getCommentLabelConfigForCommentLabels(commentLabels: CommentLabels): CommentLabelConfig?
    fun observeLoginLiveData(lifecycleOwner: LifecycleOwner)
    /**
     * Both observe methods take a LifecycleOwner, so observation can follow that owner's
     * lifecycle.
     */
    fun observeErrorHandling(lifecycleOwner: LifecycleOwner)
}
