/*
 * Hosts a single NavigationFragment built from the ConversationArguments that the companion
 * factory puts into the launching Intent. onCreate runs in a fixed order: dependencies are
 * injected before super.onCreate, then the theme enforcement and dark-mode flag are read before
 * any colour is chosen. The fragment is added only on first creation, and on the newest API levels
 * the root background and an insets listener are set as well. Colours come from the customized
 * theme for the current mode, with resolveThemeColor as the fallback.
 */
package landaZo.core.presentation.navigation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.f
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import javax.inject.Inject
import landaZo.common.api.OWManager
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.common.internal.helpers.getParcelableObject
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.databinding.LandazoCoreActivityNavigationBinding
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.presentation.navigation.args.NavigationArguments
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.configureStatusBarIconsColor
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getThemeColor
import landaZo.core.utils.getThemeId
import landaZo.core.utils.setNavigationBarColor
import landaZo.core.utils.setStatusBarColor

internal class NavigationActivity : AppCompatActivity() {

    @Inject
    lateinit var owManager: OWManager

    /**
     * Read lazily, first in onCreate when there is no saved state; the key must match the one used
     * by newInstance, and a missing extra throws.
     */
    private val args by lazy {
        intent.extras?.getParcelableObject(
            "args_conversation_activity",
            ConversationArguments::class.java
        ) ?: throw IllegalArgumentException("No arguments provided")
    }

    private var binding: LandazoCoreActivityNavigationBinding? = null

    private lateinit var themeEnforcement: OWThemeStyleEnforcement
    private var isDarkMode = false

    /**
     * The locale-adjusted context is attached before any resources are resolved, so every string
     * and layout uses that configuration.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.createConfigurationContext(newBase))
    }

    /**
     * Fallback whenever the customized theme leaves a colour null: the enforced dark colour in
     * dark mode, otherwise the g1_l6 theme attribute.
     */
    private fun resolveThemeColor(): Int =
        if (isDarkMode) themeEnforcement.darkColor
        else getThemeColor(R.attr.landazo_core_color_g1_l6)

    override fun onCreate(savedInstanceState: Bundle?) {
        // If coreComponent is null nothing is injected, and reading the lateinit owManager below
        // then throws.
        LandaZoSdkManager.instance.initDagger(this)
        LandaZoSdkManager.instance.coreComponent?.injectNavigationActivity(this)
        super.onCreate(savedInstanceState)

        themeEnforcement = owManager.ui.customizations.themeEnforcement
        // Must be set before resolveThemeColor and every getColor(isDarkMode) call below.
        isDarkMode = themeEnforcement.isDarkModeEnabled(this)

        // Applied before the layout is inflated, so its views resolve the theme's attributes.
        setTheme(themeEnforcement.getThemeId(this))
        binding = LandazoCoreActivityNavigationBinding.inflate(layoutInflater)

        setContentView(binding!!.root)

        this.configureStatusBarIconsColor(isDarkMode)
        this.setStatusBarColor(owManager.getCustomizedTheme().statusBarColor?.getColor(isDarkMode) ?: resolveThemeColor())
        this.setNavigationBarColor(owManager.getCustomizedTheme().navigationBarColor?.getColor(isDarkMode) ?: resolveThemeColor())

        // After recreation the fragment manager restores the existing fragment, so it is not
        // replaced.
        if (savedInstanceState == null) {
            val fragment = NavigationFragment.newInstance(NavigationArguments.Flow(args))
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(
                    binding!!.fragmentContainer.id,
                    fragment,
                    fragment.javaClass.getName()
                )
            }
        }

        // Runs only on API 35 and above; on lower levels neither the background nor the insets
        // listener is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding!!.root.setBackgroundColor(
                owManager.getCustomizedTheme().primaryBackgroundColor?.getColor(isDarkMode)
                    ?: resolveThemeColor()
            )

            ViewCompat.setOnApplyWindowInsetsListener(
                binding!!.fragmentContainer,
                f()
            )
        }
    }

    companion object {
        /**
         * A running instance may be reused rather than recreated; because onNewIntent is not
         * overridden and args is cached, a reused instance keeps the arguments it first read.
         */
        fun newInstance(context: Context, args: ConversationArguments): Intent =
            Intent(context, NavigationActivity::class.java)
                .putExtra("args_conversation_activity", args)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
