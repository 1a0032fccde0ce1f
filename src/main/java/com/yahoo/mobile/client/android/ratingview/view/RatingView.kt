/*
 * An abstract like button for one rating target that shows its like state and count and turns a
 * tap into a like or unlike request. setup must run first: it stores the target's state, merges it
 * into the shared RatingViewHelper store and draws it. When the user is logged in, setup also
 * subscribes to that target's LiveData through a private CustomLifecycleOwner, so a change made by
 * any view on the same target redraws this one. Attaching to a window starts that owner, or builds
 * a new one if it was destroyed. Detaching stops it and drops the subscription.
 */
package com.yahoo.mobile.client.android.ratingview.view

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.lifecycle.CustomLifecycleOwner
import com.yahoo.mobile.client.android.ratingview.api.RatingApiLoader
import com.yahoo.mobile.client.android.ratingview.model.RatingState
import com.yahoo.mobile.client.android.ratingview.model.RatingType
import com.yahoo.mobile.client.android.ratingview.model.TargetType
import com.yahoo.mobile.client.share.logging.Log

import kotlinx.coroutines.launch

abstract class RatingView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The FragmentActivity found by unwrapping the constructor context. It is null when there is
     * none, and then a tap while logged out does nothing.
     */
    private val activity: FragmentActivity?
    private var ratingStateLiveData: LiveData<RatingState>? = null
    private var callback: ClickCallback? = null
    private var logger: LogRating? = null
    private var ratingState: RatingState? = null
    val apiLoader: RatingApiLoader
    private val accountHelper: AccountHelper

    private val ratingViewHelper = RatingViewHelper.getInstance(context)
    var mCustomLifecycleOwner: CustomLifecycleOwner? = null

    abstract fun inflateView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    abstract fun updateRatingViewState(ratingType: RatingType, showAnimation: Boolean? = false)
    abstract fun updateRatingViewCount(count: Int)

    interface ClickCallback {
        fun onLikeViewClicked(ratingState: RatingState)
    }

    interface LogRating {
        fun logRatingEvent(isLike: Boolean)
    }

    /**
     * Handles every state emitted for the observed target. The object is changed in place before
     * it is adopted.
     */
    private val observer = Observer<RatingState> { newRatingState ->
        when (newRatingState.ratingType) {
            RatingType.LIKE-> {
                // A liked target never shows fewer than one like. For example, LIKE with count 0
                // is drawn as 1.
                if (newRatingState.count == 0) { //update count
                    newRatingState.count = 1
                }
            }
            // An unknown state asks the API loader for the real one. This needs the lifecycle
            // scope, so nothing is fetched before startObserve has made an owner.
            RatingType.UNKNOW-> {
                //get rating state
                mCustomLifecycleOwner?.lifecycleScope?.let { coroutineScope ->
                    apiLoader.getRatingState(coroutineScope, newRatingState.targetType, newRatingState.targetId)
                }

            }
            else -> {}
        }
        // Emissions for any target other than the current one are ignored. After clear() the
        // current state is null, so every emission is ignored.
        if (ratingState?.targetId == newRatingState.targetId) {
            ratingState = newRatingState
            updateRatingView(newRatingState, true)
        }
    }

    init {
        inflateView(context, attrs, defStyleAttr)
        // The listener reads apiLoader and accountHelper only when tapped, so it can be registered
        // before those fields are assigned below.
        setOnClickListener {
            if (!accountHelper.isUserLoggedIn()) {
                activity?.let {
                    accountHelper.requestLogIn(it)
                }
            } else {
                ratingState?.let { curRatingState ->
                    val ratingType = curRatingState.ratingType
                    val ratingCount = curRatingState.count

                    if (ratingType == RatingType.LIKE) {
                        //unlike
                        curRatingState.ratingType = RatingType.UNLIKE
                        // The count is decremented but never goes below zero. For example, 3
                        // becomes 2 and 0 stays 0.
                        curRatingState.count = if (ratingCount > 0) ratingCount - 1 else 0
                        // A delete needs the ratingId from an earlier like. Without it only the
                        // local state flips to UNLIKE and an error is logged.
                        if (!TextUtils.isEmpty(curRatingState.ratingId)) {
                            mCustomLifecycleOwner?.let { lifecycleOwner ->
                                apiLoader.deleteRating(lifecycleOwner.lifecycleScope, curRatingState, ratingCallbacks)
                                logger?.logRatingEvent(false)
                            }
                        } else {
                            Log.e(TAG, "click failed: ratingId is empty")
                        }
                    } else {
                        curRatingState.ratingType = RatingType.LIKE
                        curRatingState.count = ratingCount + 1
                        mCustomLifecycleOwner?.let { lifecycleOwner ->
                            lifecycleOwner.lifecycleScope.launch {
                                apiLoader.postRating(mCustomLifecycleOwner?.lifecycleScope!!, curRatingState, ratingCallbacks)
                            }
                        }
                        logger?.logRatingEvent(true)
                    }
                    callback?.onLikeViewClicked(curRatingState)

                    // The fresh timestamp makes this count win over older counts that
                    // RatingViewHelper.setRatingCount later receives for the same target.
                    curRatingState.cacheCountUpdateTs = System.currentTimeMillis()
                    // Publishing through the helper updates every view observing this target,
                    // including this one through its observer.
                    ratingViewHelper.setRatingState(curRatingState)
                    updateRatingView(curRatingState, true)
                }
            }
        }
        apiLoader = RatingApiLoader.getInstance(context)
        accountHelper = AccountHelper.getInstance()
        activity = getFragmentActivity(context)
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds a FragmentActivity. If the
     * chain ends first, it prints a stack trace and returns null instead of throwing.
     */
    private fun getFragmentActivity(context: Context): FragmentActivity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        RuntimeException("Unable to get FragmentActivity from context: " + ctx.javaClass.simpleName).printStackTrace()
        return null
    }

    /**
     * Each call replaces mCustomLifecycleOwner with a new owner. Removing the observer first keeps
     * it from being registered twice on the same LiveData.
     */
    private fun startObserve(targetId: String, targetType: TargetType) {
        mCustomLifecycleOwner = CustomLifecycleOwner()

        ratingStateLiveData = ratingViewHelper.getRatingStateLiveData(targetId, targetType)
        ratingStateLiveData?.let {observer ->
            observer.removeObserver(this.observer)
            mCustomLifecycleOwner?.let { observer.observe(it, this.observer) }
        }
    }

    /**
     * Must run after ratingState is set, since it dereferences it. A logged-out user sees the
     * UNKNOW state and no subscription is made.
     */
    private fun checkLoginUIState() {
        if (!accountHelper.isUserLoggedIn()) { //not login --> normal
            updateRatingViewState(RatingType.UNKNOW)
        } else { // login
            startObserve(ratingState!!.targetId, ratingState!!.targetType)
        }
    }

    val ratingCallbacks = object : RatingApiLoader.RatingCallbacks {
        // Adopts the loader's result for the current target, such as a new ratingId, without
        // redrawing.
        override fun onRating(newRatingState: RatingState) {
            if (this@RatingView.ratingState?.targetId == newRatingState.targetId) {
                this@RatingView.ratingState = newRatingState
            }
        }

        override fun onActionFailed(ratingState: RatingState) {

        }

        override fun onCancelRating(newRatingState: RatingState) {

        }
    }

    /**
     * The caller's state is pushed into the helper first. A cached state for the same targetId
     * then takes priority over the one passed in, and the owner id is stamped on whichever is
     * kept.
     */
    fun setup(targetOwnerId: String?, ratingState: RatingState) {
        ratingState.targetOwnerId = targetOwnerId
        ratingViewHelper.setRatingCount(ratingState)
        this.ratingState = ratingViewHelper.getRatingState(ratingState.targetId) ?: ratingState
        this.ratingState!!.targetOwnerId = targetOwnerId
        // The first draw is done without animation.
        updateRatingView(this@RatingView.ratingState!!)
        checkLoginUIState()
    }

    fun clear() {
        // Clears the target so that late observer emissions and loader callbacks no longer match
        // it.
        ratingState = null
        clearInternal()
    }

    /**
     * Leaves the destroyed owner in place. onAttachedToWindow uses its DESTROYED state as the sign
     * that it must call startObserve again.
     */
    private fun clearInternal() {
        mCustomLifecycleOwner?.let { customLifecycleOwner ->
            customLifecycleOwner.stop()
            customLifecycleOwner.destroy()
        }
        ratingStateLiveData?.let { ratingStateLiveData ->
            ratingStateLiveData.removeObserver(observer)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ratingStateLiveData?.let { ratingStateLiveData ->
            if (mCustomLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                ratingState?.let {
                    startObserve(it.targetId, it.targetType)
                }
            }
        }

        // Observers are only notified while the owner is started, so updates arrive only while the
        // view is attached.
        mCustomLifecycleOwner?.let { customLifecycleOwner ->
            customLifecycleOwner.create()
            customLifecycleOwner.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearInternal()
    }

    companion object {
        const val TAG = "RatingView"
    }

    private fun updateRatingView(ratingState: RatingState, showAnimation: Boolean?= false) {
        updateRatingViewState(ratingState.ratingType, showAnimation)
        updateRatingViewCount(ratingState.count)
    }

    open fun setLikeViewCallback(callback: ClickCallback) {
        this.callback = callback
    }

    fun setLogRating(logRating: LogRating) {
        this.logger = logRating
    }
}
