/*
 * Base activity for screens driven by a BaseViewModel. Subclasses supply `viewModel`, and
 * `viewModelFactory` and `advertisementManager` are injected. `onCreate` uses
 * `advertisementManager`, so injection must finish before it runs. `onCreate` reads the post id
 * from the intent, loads the ad configuration for that post and hands the id to the view model. It
 * then subscribes to the view model's LiveData, which drive toolbar and status-bar colouring and
 * connectivity toasts. Orientation is locked to portrait unless the view model allows landscape.
 */
package landaZo.core.presentation.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import landaZo.common.options.ConversationOptions
import landaZo.core.R
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.presentation.flow.ads.AdvertisementManager
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.setStatusBarColor
import landaZo.core.utils.showLightStatusBar

/**
 * Wraps a lambda so that null LiveData emissions are dropped. The lambda only ever receives
 * non-null values, even when Y itself is nullable.
 */
private class ActivityNullSafeObserver<Y>(private val observer: (Y) -> Unit) : Observer<Y> {
    override fun onChanged(t: Y) {
        t?.let {
            observer(it)
        }
    }
}

internal abstract class BaseMvvmActivity<VM : BaseViewModel>(@LayoutRes resId: Int) :
    BaseActivity(resId) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract val viewModel: VM

    @Inject
    lateinit var advertisementManager: AdvertisementManager

    /**
     * Wraps the base context before the activity uses it, so resources resolve through the
     * configuration LocaleManager builds. A null base stays null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { LocaleManager.createConfigurationContext(it) })
    }

    /**
     * setup default toolbar and status bar colos
     */
    private fun setupDefaultToolbarAndStatusBarColour(
        color: Int
    ) {
        toolbar?.let {
            setSupportActionBar(it)
        }
        // In dark mode the passed colour is ignored and the theme's dark colour is used for both
        // bars. Only the light branch requests a light status bar.
        if (themeParams.isDarkModeEnabled(this)) {
            setStatusBarColor(themeParams.darkColor)
            toolbar?.setBackgroundColor(themeParams.darkColor)
        } else {
            setStatusBarColor(color)
            toolbar?.setBackgroundColor(color)
            showLightStatusBar()
        }
    }

    /**
     * applies the given colour to the toolbar and status bar, or the dark colour in dark mode
     */
    private fun setupBrandColourToolbarAndStatusBarColour(color: Int) {
        toolbar?.let {
            setSupportActionBar(it)
        }
        // Same colouring as the default setup, except that a light status bar is never requested,
        // even in light mode.
        if (themeParams.isDarkModeEnabled(this)) {
            setStatusBarColor(themeParams.darkColor)
            toolbar?.setBackgroundColor(themeParams.darkColor)
        } else {
            setStatusBarColor(color)
            toolbar?.setBackgroundColor(color)
        }
    }

    /**
     * open access method to receive Post ID (Request id)
     */
    val postId by lazy {
        // Read once from the intent on first access because of lazy. The value is null when the
        // extra is absent.
        if (intent.hasExtra(POST_ID)) intent.getStringExtra(POST_ID) else null
    }

    fun <Y> observe(liveData: LiveData<Y>, observer: ((Y) -> Unit)) {
        // The activity is the LifecycleOwner, so updates arrive only while it is active and the
        // observer is removed when it is destroyed.
        liveData.observe(this, ActivityNullSafeObserver(observer))
    }

    /**
     * The extension compiles to the same JVM signature as observe(LiveData, lambda), so it needs a
     * distinct JVM name.
     */
    @JvmName("observeLiveData")
    fun <Y> LiveData<Y>.observe(observer: (Y) -> Unit) = observe(this, observer)

    companion object {
        const val POST_ID = "post_id"
    }

    override fun onBackPressed() {
        // The event is tracked before super runs, so it is reported before the activity finishes.
        viewModel.trackOnBackPressedEvent()
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Options come from the launching intent; fromBundle receives null when the intent
        // carries none.
        val conversationOptions =
            ConversationOptions.fromBundle(bundle = intent.getBundleExtra("conversation_options"))

        // This is the first read of the lazy postId. Without a post id, no ad configuration is
        // loaded and the view model never gets an id.
        if (postId != null) {
            postId?.let {
                // A missing article or URL gives an empty page URL.
                val articleUrl = conversationOptions.article?.url ?: ""
                advertisementManager.loadConfiguration(postId = it, pageUrl = articleUrl)
                viewModel.setupPostId(it)
            }
        } else {
            OWLogger.e(
                " Please, putExtra POST_ID to the new Intent for correct work current screen"
            )
        }

        /**
         * setup different toolbars, subscribe to livedata's
         */
        observe(viewModel.showDefaultToolbarLiveData) {
            setupDefaultToolbarAndStatusBarColour(it)
        }

        observe(viewModel.showBrandColorToolbarLiveData) {
            // The brand colour is applied only for DEPEND_ON_BRAND_COLOUR. Any other toolbar type
            // gets the default white styling and ignores the emitted colour.
            if (this.toolbarType == ToolbarType.DEPEND_ON_BRAND_COLOUR)
                setupBrandColourToolbarAndStatusBarColour(it)
            else
                setupDefaultToolbarAndStatusBarColour(
                    ContextCompat.getColor(this, R.color.landazo_core_white)
                )
        }

        // The emitted value is ignored, and the bars are reset to the default white styling.
        observe(viewModel.sdkDisableErrorLiveData) {
            setupDefaultToolbarAndStatusBarColour(
                ContextCompat.getColor(this, R.color.landazo_core_white)
            )
        }

        observe(viewModel.networkErrorLiveData) {
            Toast.makeText(
                this,
                R.string.landazo_core_error_connectivity,
                Toast.LENGTH_LONG
            ).show()
        }

        // Leaving the requested orientation untouched lets the system rotate freely.
        if (!viewModel.gerIsLandscapeEnabeled())
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        // The view model is notified each time the activity returns to the foreground.
        viewModel.resume()
    }
}
