/*
 * Inflates a counter layout and, once configure gets a view model, shows its viewingCount strings
 * by subscribing on the main thread. One CompositeDisposable holds that subscription: detaching
 * clears it, and reattaching resubscribes to the kept view model only while the set is empty.
 */
package landaZo.core.view.onlineusersviewingcounter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import landaZo.core.R

internal class OnlineViewingUsersCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val disposables = CompositeDisposable()
    private lateinit var viewModel: OnlineViewingUsersCounterViewModeling

    init {
        View.inflate(context, R.layout.landazo_core_online_viewing_users_layout, this)
    }

    fun configure(viewModel: OnlineViewingUsersCounterViewModeling) {
        this.viewModel = viewModel

        // Clearing first stops an earlier configure call's subscription, so repeated calls never
        // leave two running at once.
        this.disposables.clear()
        this.disposables.add(this.viewModel.outputs.viewingCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConfigChangeListener(this))
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isInitialized check keeps a view attached before configure from touching the unset
        // lateinit field.
        if (::viewModel.isInitialized && this.disposables.size() == 0) {
            configure(this.viewModel)
        }
    }

    override fun onDetachedFromWindow() {
        this.disposables.clear()
        super.onDetachedFromWindow()
    }
}
