/*
 * Shows a follow or unfollow toggle for an article's content provider as a module view. bindView
 * finds the host lifecycle scope and the article's follow id, then collects that id's follow
 * record from the repository; each emission goes through the followItem setter, which picks which
 * of two overlapping child views is visible. A click first requires login, then starts a coroutine
 * that shows a toast and deletes or creates the followed item based on the last record seen. The
 * button flips only when the repository emits the changed record back to the collector. The other
 * module view callbacks do nothing, so bindView is the only way data reaches this view.
 */
package com.yahoo.mobile.client.android.newsabu.content.followbuttonmodule

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.asFlow
import androidx.lifecycle.coroutineScope
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ToastType
import com.yahoo.mobile.client.android.abu.common.utils.findNearestHostLifecycleOwner
import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.FollowedItemInput
import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.content.ArticleYi13nLogger
import com.yahoo.mobile.client.android.newsabu.content.followItemId
import kotlinx.coroutines.launch

/**
 * The only constructor takes custom arguments with no AttributeSet, so this view is built in code
 * rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ArticleFollowButtonView(
    context: Context,
    override val moduleType: String,
    private val followRepository: FollowRepository = FollowRepository,
    private val accountHelper: AccountHelper = AccountHelper.getInstance(),
    private val yi13nLogger: ArticleYi13nLogger
) : FrameLayout(context), IModuleView {

    private val trueView: View
    private val falseView: View
    /**
     * Any value other than a followed state, including null, shows falseView. INVISIBLE rather
     * than GONE keeps both views measured, so the frame keeps the same size in either state.
     */
    private var followItem: FollowDbItem? = null
        set(value) {
            field = value
            when (value?.isFollowed) {
                FollowState.TRUE -> {
                    trueView.visibility = View.VISIBLE
                    falseView.visibility = View.INVISIBLE
                }
                else -> {
                    trueView.visibility = View.INVISIBLE
                    falseView.visibility = View.VISIBLE
                }
            }
        }

    /**
     * Both buttons sit at the END edge of the same frame, so they overlap and only visibility
     * tells them apart. Until the first emission arrives, the layout file decides which one shows.
     */
    init {
        inflate(context, R.layout.follow_view_btn_follow, this)
        trueView = findViewById(R.id.follow_button_true)
        falseView = findViewById(R.id.follow_button_false)
        val trueLP: FrameLayout.LayoutParams = trueView.layoutParams as FrameLayout.LayoutParams
        trueLP.gravity = Gravity.END
        val falseLP: FrameLayout.LayoutParams = falseView.layoutParams as FrameLayout.LayoutParams
        falseLP.gravity = Gravity.END
    }

    override fun getView(): View = this
    override fun setViewLoadListener(viewLoadListener: IModuleViewLoadListener?) {}
    override fun setViewActionListener(viewActionListener: IModuleViewActionListener?) {}
    /**
     * Does nothing, so new data reaches this view only through another bindView call.
     */
    override fun refreshView(context: String, data: Any?, viewConfig: ModuleViewConfig?) {}

    override fun bindView(
        data: Any,
        viewConfig: ModuleViewConfig?,
        viewLoadListener: IModuleViewLoadListener?,
        viewActionListener: IModuleViewActionListener?,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?
    ) {
        // If any of these lookups fails, no collector or click listener is set, and the button
        // keeps the layout's default state.
        val hostLifeCycleOwner = findNearestHostLifecycleOwner() ?: return
        val hostCoroutineScope = hostLifeCycleOwner.lifecycle.coroutineScope ?: return
        val contentData = data as? ArticleContent ?: return
        val followItemId = contentData.followItemId ?: return

        // Job for fetching follow status
        hostCoroutineScope.launch {
            followRepository
                .getFollowItem(followItemId, FollowType.CONTENT_PROVIDER)
                .asFlow()
                .collect {
                    // Each emission, null included, runs the setter, which keeps the visible
                    // button in step with the stored record.
                    followItem = it
                }
        }

        // OnClickListener
        setOnClickListener {
            // A logged-out click only asks for login and returns before the click is logged.
            if (!accountHelper.isUserLoggedIn()) {
                accountHelper.requestLogIn()
                return@setOnClickListener
            }
            // A local copy keeps the branch and the later !! on the same value; the TRUE and FALSE
            // branches are reached only when it is non-null.
            val currentItem = followItem
            when (currentItem?.isFollowed) {
                FollowState.TRUE -> hostCoroutineScope.launch {
                    // The toast appears before the delete finishes, and the button flips later
                    // when the collector sees the change.
                    showToast(false, contentData.publisher)
                    followRepository.deleteFollowedItem(
                        itemId = currentItem!!.id, type = FollowType.CONTENT_PROVIDER
                    )
                }

                FollowState.FALSE -> hostCoroutineScope.launch {
                    showToast(true, contentData.publisher)
                    followRepository.createFollowedItem(
                        FollowedItemInput.newInstance(
                            dbItem = currentItem!!,
                        )
                    )
                }

                // With no record yet, or an unknown state, the item is created from the bare id
                // and type, since there is no database item to copy.
                FollowState.UNKNOWN, null -> {
                    hostCoroutineScope.launch {
                        showToast(true, contentData.publisher)
                        followRepository.createFollowedItem(
                            FollowedItemInput.newInstance(
                                itemId = followItemId,
                                type = FollowType.CONTENT_PROVIDER
                            )
                        )
                    }
                }
            }
            // Runs once per logged-in click in every branch, usually before the launched coroutine
            // has finished.
            yi13nLogger.logFollowButtonClick()
        }
    }

    /**
     * isFollow picks the message: follow gets a success toast with an action that opens the follow
     * tab, unfollow gets an info toast. A null publisher is formatted as an empty string.
     */
    private fun showToast(isFollow: Boolean, publisher: String?) {
        if (isFollow) {
            context.getString(R.string.subscription_create, publisher ?: "").let { msg ->
                FujiToastUtils.showMessage(
                    msg,
                    ToastType.SUCCESS_POSITIVE,
                    buttonText = context.getString(R.string.common_check),
                    action = ::openMyFollowTab
                )
            }
        } else {
            context.getString(R.string.subscription_delete, publisher ?: "").let { msg ->
                FujiToastUtils.showMessage(msg, ToastType.INFO)
            }
        }
    }

    /**
     * Takes a View so it can be passed as the toast action reference.
     */
    private fun openMyFollowTab(view: View) {
        context.startActivity(CommonModule.app.intentProvider.getMyFollowTabIntent(context))
    }
}
