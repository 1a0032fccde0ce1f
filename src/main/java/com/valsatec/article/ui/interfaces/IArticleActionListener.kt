package com.valsatec.article.ui.interfaces

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity

/**
 * Every member has a default body, so an implementer overrides only the events it needs. The
 * Boolean callbacks return false by default, which means the click is not handled. The suspend
 * callbacks must be called from a coroutine. onModuleEvent is overridden with an empty body, so
 * events sent through that route are dropped unless it is overridden again.
 */
interface IArticleActionListener: IModuleViewActionListener {

    /**
     * Will be called when an relevant Article value has been updated.
     */
    @Deprecated("will be removed in future versions, please use onModuleActionEvent() instead")
    override fun onModuleEvent(eventInfo: IModuleEventInfo) { }

    /**
     * article view reports scroll position changes to parent
     *
     * @param scrollPercentage int value representing the current scroll percentage position of the
     * article view's content
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param context context associated with the action
     */
    fun onArticleViewScrolled(scrollPercentage: Int, content: ArticleContent, context: Context) {

    }

    /**
     * article view reports Audio playback progress changes to parent
     *
     * @param progressPercentage int value representing the current progress percentage position for
     * the Audio playback of an article
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param context context associated with the action
     */
    fun onAudioProgressChanged(progressPercentage: Int, content: ArticleContent, context: Context) {

    }

    /**
     * implementing class is notified when the user clicks on an article inner link.
     *
     * @param url non-null String value specified in a inner anchor tag (can be tweet url, relative
     * internal url, or just the uuid of an article)
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param context context associated with the action
     * @param trackingParams map of query params associated with the click event
     * @param isValidArticleUrl If available, boolean (permitting null values) that allows the caller
     * to specify if the url contains a valid article url
     *
     * @return Boolean value indicating whether the implementing class handled this click event (returns false by default)
     */
    suspend fun onArticleLinkClick(url: String,
                           content: ArticleContent,
                           context: Context,
                           trackingParams: Map<String, String>? = null,
                           isValidArticleUrl: Boolean? = null): Boolean = false

    /**
     * Kotlin picks the overload that leaves the fewest defaulted parameters unfilled. Calls
     * passing url, content and context, with or without trackingParams, therefore resolve to this
     * deprecated overload. Only calls that pass isValidArticleUrl reach the newer one.
     */
    @Deprecated(message = "Please use onArticleLinkClick() with the isValidArticleUrl param, this will be removed in a future release",
            replaceWith = ReplaceWith("onArticleLinkClick(url: String, content: ArticleContent, context: Context, trackingParams: Map<String, String>?, isValidArticleUrl: Boolean?)")
    )
    /**
     * This overload and the newer one have separate default bodies. Overriding just one leaves the
     * other returning false, so an implementation that must handle clicks from both call forms
     * overrides both.
     */
    suspend fun onArticleLinkClick(url: String,
                                   content: ArticleContent,
                                   context: Context,
                                   trackingParams: Map<String, String>? = null): Boolean = false

    /**
     * implementing class is notified when the user clicks on an article element.
     *
     * @param actionType the [ActionType] action type the user tapped on.
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param context context associated with the action
     * @param trackingParams map of query params associated with the click event
     * @return Boolean value indicating whether the implementing class handled this click event
     * (returns false by default)
     */
    fun onArticleElementClick(actionType: ActionType,
                      content: ArticleContent,
                      context: Context,
                      trackingParams: Map<String, String>? = null): Boolean = false

    /**
     * implementing class is notified when the user clicks on an article Ad-free option.
     *
     * @param context context associated with the action
     */
    fun onGoAdFreeOptionSelected(context: Context) { }

    /**
     * implementing class is notified when the user clicks on the consent link to opt-out of
     * receiving personalized contents or ads in PCE module.
     *
     * @param context context associated with the action
     */
    fun onPCEConsentLinkClicked(context: Context) { }

    /**
     * implementing class is notified when a video recirculation item was clicked. This view will
     * not be launched until this method has returned from the implementing class.
     *
     * @param position index of the video recirculation item in the view that was clicked
     * @param uuids list of video uuids that are currently displayed in the recirculation view
     * @param context context associated with the action
     */
    fun onRecirculationVideoClick(position: Int, uuids: List<String>, context: Context, trackingParams: Map<String, String>? = null) {

    }

    /**
     * implementing class is notified when a story recirculation item was clicked. This view will
     * not be launched until this method has returned from the implementing class.
     *
     * @param position index of the story recirculation item in the view that was clicked
     * @param uuids list of story uuids that are currently displayed in the recirculation view
     * @param context context associated with the action
     */
    fun onRecirculationStoryClick(position: Int, uuids: List<String>, context: Context, trackingParams: Map<String, String>? = null) {

    }

    /**
     * implementing class is notified when an X-Ray function was clicked.
     *
     * @param entity specifies the [ArticleXRayEntity] entity type the user tapped on.
     * @param position index of the position of xray in the view that was clicked
     * @param context context associated with the action
     */
    suspend fun onXRayEntityClicked(entity: ArticleXRayEntity, position: Int, context: Context, trackingParams: Map<String, String>? = null): Boolean {
        // By default the X-Ray click is reported as not handled. An override returns true only
        // when it has handled the click itself.
        return false
    }

    /**
     * implementing class is notified when a video is clicked.
     *
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param context context associated with the action
     * @return true if the videoClicked was handled outside the UI plugin, false if the UI
     * plugin should handle the click with the mobile video player
     */
    fun onVideoClicked(content: ArticleContent, context: Context, playerView: PlayerView? = null, trackingParams: Map<String, String>? = null): Boolean {
        // With the default false, the plugin plays the video itself. An override returns true only
        // when it takes over playback completely. playerView and trackingParams may be null.
        return false
    }

    /**
     * optional method that can be implemented to track the docking of the video on scroll
     *
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param context context associated with the action
     * @param playerView the optional PlayerView representing the video that was clicked
     * @param trackingParams map of query params associated with the click event
     */
    fun onVideoDocked(content: ArticleContent, context: Context, playerView: PlayerView? = null, trackingParams: Map<String, String>? = null, aspectRatio: Float) {

    }

    /**
     * optional method that can be implemented to track the tapping on the custom item in the Engagement Bar.
     *
     * @param customItemId unique ID to differentiate multiple custom items that might exist in the Engagement Bar
     * @param customItem the View associated with the custom item that was clicked on
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param trackingParams the tracking params (if provided inside the CustomItem)
     */
    fun onEngagementBarCustomItemClicked(customItemId: String, customItem: ImageView, content: ArticleContent, trackingParams: Map<String, String>) {

    }

    /**
     * optional method that is invoked when the EngagementBar is provided a callback to Engagement Bar texts
     *
     * @param customItemId unique ID to differentiate multiple custom items that might exist in the Engagement Bar
     * @param customItem the View associated with the custom item that was shown
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param scope optional CoroutineScope provided that can be used to run any Coroutines
     */
    fun onEngagementBarCustomTextShown(customItemId: String, customItem: TextView, content: ArticleContent, scope: LifecycleCoroutineScope?) {
    }

    /**
     * optional method that is invoked when the EngagementBar is provided a callback to Engagement Bar icons
     *
     * @param customItemId unique ID to differentiate multiple custom items that might exist in the Engagement Bar
     * @param customItem the View associated with the custom item that was shown
     * @param content the [ArticleContent] parent model instance this event was triggered from
     * @param trackingParams the tracking params (if provided inside the CustomItem)
     * @param scope optional CoroutineScope provided that can be used to run any Coroutines
     */
    fun onEngagementBarCustomItemShown(customItemId: String, customItem: ImageView, content: ArticleContent, trackingParams: Map<String, String>, scope: LifecycleCoroutineScope?) {
    }
}
