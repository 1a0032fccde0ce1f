/*
 * Shows a login screen that lists connect networks in a RecyclerView and turns each LoginVM
 * LiveData emission into a UI change: toolbar and status-bar colours, icon, title, loading
 * indicator, toasts, custom-tab navigation or closing the screen. onCreate injects dependencies,
 * applies the enforced theme, inflates the binding, wires the adapter and the terms links to
 * view-model callbacks, registers observers, then calls loadInitialState with the post id from the
 * launching intent. onNewIntent stores the new intent so that onResume passes its data URI to
 * onDeeplinkResponse. The toolbar and back button are looked up in the overridden setContentView,
 * so they are null until the binding root is set.
 */
package landaZo.core.presentation.flow.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import landaZo.common.api.OWManager
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.databinding.LandazoCoreActivityLoginBinding
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.domain.model.LandaZoConnect
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.getThemeColor
import landaZo.core.utils.getThemeId
import landaZo.core.utils.makeLinks
import landaZo.core.utils.openChromeCustomTab
import landaZo.core.utils.setStatusBarColor
import landaZo.core.utils.showDarkStatusBarIcons

class LoginActivity : AppCompatActivity() {
    private var binding: LandazoCoreActivityLoginBinding? = null
    private var backButton: ImageView? = null
    private var toolbar: Toolbar? = null
    /**
     * Lazy so the factory is read on first use; that use must come after injection in onCreate, or
     * the lateinit factory is uninitialized.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LoginVM::class.java)
    }

    /**
     * Used for the terms strings, so they resolve through LocaleManager's configuration rather
     * than the activity's own resources.
     */
    private val localeContext by lazy {
        LocaleManager.createConfigurationContext(this)
    }

    /**
     * Cached on first read and null when the extra is absent; a later setIntent does not change
     * the cached value.
     */
    private val postId by lazy {
        intent.getStringExtra("post_id")
    }

    @Inject
    lateinit var owManager: OWManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var themeParams: OWThemeStyleEnforcement

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before owManager is read below; injection also precedes super.onCreate.
        LandaZoSdkManager.instance.coreComponent?.injectLoginActivity(this)
        super.onCreate(savedInstanceState)
        themeParams = owManager.ui.customizations.themeEnforcement
        // Set before inflation so the inflated views pick up the enforced theme's attributes.
        setTheme(themeParams.getThemeId(this))
        binding = LandazoCoreActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val isDarkModeOn = themeParams.isDarkModeEnabled(this)
        // In dark mode the adapter is configured before it is attached to the RecyclerView.
        if (isDarkModeOn) {
            adapter.setupDarkMode()
            binding!!.landazoLoginBackground.background = ColorDrawable(themeParams.darkColor)
        }

        binding!!.landazoLoginRecyclerView.adapter = adapter
        binding!!.landazoLoginRecyclerView.layoutManager = LinearLayoutManager(this)

        val termAndConditions = localeContext.getString(R.string.landazo_core_login_terms_and_privacy_policy)
        val terms = localeContext.getString(R.string.landazo_core_login_terms)
        val privacyPolicy = localeContext.getString(R.string.landazo_core_login_privacy_policy)

        binding!!.landazoLoginTermsPrivacyPolicy.text = termAndConditions
        // Each pair maps a substring of the full text to a click handler; the view model then
        // emits the matching navigate event.
        binding!!.landazoLoginTermsPrivacyPolicy.makeLinks(
                arrayOf(terms to { _: View -> viewModel.onTermsClicked() },
                        privacyPolicy to { _: View -> viewModel.onPrivacyPolicyClicked() }))

        adapter.setListener(object : LoginAdapter.LoginAdapterListener {
            override fun onClick(landazoConnect: LandaZoConnect) {
                viewModel.onLoginClicked(landazoConnect)
            }
        })
        observe(viewModel.showDefaultToolbarLiveData) {
            setupDefaultToolbarAndStatusBarColour(it)
        }

        observe(viewModel.showBrandColorToolbarLiveData) {
            // With toolbarType fixed at NONE, this check is false, so the emitted brand colour is
            // ignored and the g1 colour is used.
            if (toolbarType == ToolbarType.DEPEND_ON_BRAND_COLOUR) {
                setupBrandColourToolbarAndStatusBarColour(it)
            } else {
                setupDefaultToolbarAndStatusBarColour(ContextCompat.getColor(this, R.color.landazo_core_g1))
            }
        }

        // The emitted value is ignored; any non-null emission resets the bars to the default
        // colour.
        observe(viewModel.sdkDisableErrorLiveData) {
            setupDefaultToolbarAndStatusBarColour(ContextCompat.getColor(this, R.color.landazo_core_g1))
        }

        observe(viewModel.networkErrorLiveData) {
            Toast.makeText(this, R.string.landazo_core_error_connectivity, Toast.LENGTH_LONG).show()
        }

        observe(viewModel.appIconLiveData) {
            binding!!.landazoLoginAppIcon.background = it
        }

        observe(viewModel.titleLiveData) {
            binding!!.landazoLoginTitle.text = it
        }

        observe(viewModel.navigateToTermsLivaData) {
            openChromeCustomTab(it)
        }

        observe(viewModel.navigateToPrivacyPolicyLivaData) {
            openChromeCustomTab(it)
        }

        observe(viewModel.navigateToLoginLivaData) {
            openChromeCustomTab(it)
        }

        observe(viewModel.connectNetworksLiveData) {
            adapter.items = it
        }

        observe(viewModel.openWebLogoLiveData) {
            binding!!.landazoLoginPoweredBy.text = it.poweredByText
            binding!!.landazoLoginLogo.setImageDrawable(it.logoIcon)
            binding!!.landazoLoginLogo.setColorFilter(getThemeColor(R.attr.landazo_core_color_g2_g1))
        }

        observe(viewModel.closeScreenLiveData) {
            finish()
        }

        // Showing and hiding come from separate streams; only a non-null emission matters, not its
        // value.
        observe(viewModel.showLoadingLiveData) {
            binding!!.landazoLoginLoading.visibility = View.VISIBLE
        }

        observe(viewModel.hideLoadingLiveData) {
            binding!!.landazoLoginLoading.visibility = View.GONE
        }

        observe(viewModel.showErrorLiveData) {
            Toast.makeText(baseContext, it, Toast.LENGTH_LONG).show()
        }

        // Runs last, after every observer is registered.
        viewModel.loadInitialState(postId)
    }

    // Observes the live data and forwards only non-null values.
    private fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit) {
        // Bound to this activity's lifecycle: values are delivered only while it is at least
        // started, and the observer is removed on destroy.
        liveData.observe(this) {
            if (it != null) {
                observer(it)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, onResume would keep reading the original launch intent and miss the
        // new data URI.
        setIntent(intent)
    }

    /**
     * Re-sets the support action bar on every call; skipped when the layout has no landazo_toolbar
     * view.
     */
    private fun setupBrandColourToolbarAndStatusBarColour(color: Int) {
        toolbar?.let {
            setSupportActionBar(it)
        }

        // Dark mode overrides the given colour with the theme's dark colour.
        if (themeParams.isDarkModeEnabled(this)) {
            applyDarkThemeColours()
        } else {
            setStatusBarColor(color)
            toolbar?.setBackgroundColor(color)
        }
    }

    private fun setupDefaultToolbarAndStatusBarColour(color: Int) {
        toolbar?.let {
            setSupportActionBar(it)
        }

        if (themeParams.isDarkModeEnabled(this)) {
            applyDarkThemeColours()
        } else {
            setStatusBarColor(color)
            toolbar?.setBackgroundColor(color)
            // Only the light default path requests dark status-bar icons; the brand-colour path
            // leaves them as they are.
            showDarkStatusBarIcons()
        }
    }

    private fun applyDarkThemeColours() {
        setStatusBarColor(themeParams.darkColor)
        toolbar?.setBackgroundColor(themeParams.darkColor)
    }

    /**
     * Initialized during construction, so it exists before onCreate uses it even though it is
     * declared here.
     */
    private val adapter = LoginAdapter()
    private val toolbarType = ToolbarType.NONE

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and after onNewIntent, so the same URI is passed again on each
        // resume while the intent is unchanged.
        intent.data?.let { uri -> viewModel.onDeeplinkResponse(uri) }
    }

    /**
     * Called with the binding root from onCreate; the lookups need the content view to be set
     * first.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        backButton = findViewById(R.id.ivBack)
        toolbar = findViewById(R.id.landazo_toolbar)
        backButton?.setOnClickListener { onBackPressed() }
    }

    companion object {
        /**
         * The extra key must match the one read by postId.
         */
        fun start(context: Context, postId: String) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("post_id", postId)
            context.startActivity(intent)
        }
    }
}
