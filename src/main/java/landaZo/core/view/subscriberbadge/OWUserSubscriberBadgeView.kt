/*
 * Shows a subscriber badge image that follows a view model's reactive outputs. The layout is
 * inflated with the badge hidden. configure then subscribes on the main thread to subscriber
 * status, image URL and icon color, and each stream updates the same image view. All subscriptions
 * share one container, which is cleared on detach and rebuilt on reattach, so configure must run
 * once before reattaching can restore them.
 */
package landaZo.core.view.subscriberbadge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import landaZo.core.R
import landaZo.core.utils.showImage

/**
 *
 * UserSubscriberBadgeView is custom view class which shows the IconBadge of user as a subscriber
 */
internal class OWUserSubscriberBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by configure, and onAttachedToWindow checks that it is initialized before reusing
     * it.
     */
    private lateinit var viewModel: OWUserSubscriberBadgeViewModeling
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun configure(
        viewModel: OWUserSubscriberBadgeViewModeling,
    ) {
        this.viewModel = viewModel
        // Drops earlier subscriptions so that calling configure again never leaves two sets of
        // observers writing to the badge.
        disposables.clear()
        disposables.add(
            viewModel.outputs.isSubscriber
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isSubscriber ->
                    val subscriberBadgeView =
                        findViewById<AppCompatImageView>(R.id.imageViewSubscriberBadge)
                    subscriberBadgeView.isVisible = isSubscriber
                })
        disposables.add(
            viewModel.outputs.imageURL
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { imageURL ->
                    findViewById<AppCompatImageView>(R.id.imageViewSubscriberBadge)?.let {
                        context.showImage(imageURL, it)
                    }
                })

        disposables.add(viewModel.outputs.iconColor
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { iconColor ->
                findViewById<AppCompatImageView>(R.id.imageViewSubscriberBadge)?.let {
                    it.setColorFilter(iconColor)
                }
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clearing on detach empties the container, so a size of zero means the view was
        // configured, then detached, and needs new subscriptions. A non-zero size means they are
        // still live, and subscribing again would duplicate them.
        if (::viewModel.isInitialized && disposables.size() == 0) {
            configure(viewModel)
        }
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    init {
        inflate(context, R.layout.landazo_core_user_subscriber_badge_layout, this)
        findViewById<AppCompatImageView>(R.id.imageViewSubscriberBadge).isVisible = false
    }
}
