/*
 * Shows a web page inside this fragment. The URL from the navigation arguments gets a theme
 * parameter for dark or light mode, and then the WebView loads it. onViewCreated has to call
 * initUrl before loadUrl, because url is a lateinit field that only initUrl sets. The close button
 * asks the view model to navigate back.
 */
package landaZo.core.presentation.flow.clarity

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient

import kotlinx.parcelize.Parcelize

import landaZo.core.ConversationOptions
import landaZo.core.databinding.LandazoCoreFragmentCommunityGuidelinesBinding
import landaZo.core.di.CoreComponent
import landaZo.core.presentation.base.BaseFragmentViewModel
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.sample.ui.BaseViewModelContract
import landaZo.core.utils.appendUrlParams
import landaZo.core.utils.getTheme

internal class CommunityGuidelinesFragment :
    BaseFragment<LandazoCoreFragmentCommunityGuidelinesBinding, BaseFragmentViewModel<CommunityGuidelinesFragment.Arguments>, BaseViewModelContract, CommunityGuidelinesFragment.Arguments>() {

    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectCommunityGuidelinesFragment(this)
    }

    /**
     * Reading this before initUrl has run throws UninitializedPropertyAccessException.
     */
    lateinit var url: String

    @Parcelize
    data class Arguments(
        override val postId: String,
        override val conversationOptions: ConversationOptions,
        val url: String
    ) : BaseArgs, Parcelable

    // Adds the current theme mode so the page matches the app's appearance
    fun initUrl() {
        // The URL comes from the fragment arguments.
        val url = args.url
        val theme = owManager.getTheme()
        // The value is "dark" when the theme reports dark mode for this context, otherwise
        // "light".
        this.url = url.appendUrlParams(
            params = listOf(
                "theme" to if (theme.isDarkModeEnabled(requireContext())) "dark" else "light"
            )
        )
    }

    override fun getViewBinding(owInflater: LayoutInflater) =
        LandazoCoreFragmentCommunityGuidelinesBinding.inflate(owInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUrl()
        binding.landazoCoreClose.setOnClickListener { (viewModel as BaseFragmentViewModel<*>).navigateBack() }
        binding.landazoCoreWebView.settings.javaScriptEnabled = true
        // Colour 0 is fully transparent, so the fragment's own background shows behind the page.
        binding.landazoCoreWebView.setBackgroundColor(0)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.landazoCoreWebView.webViewClient = WebViewClient()
        binding.landazoCoreWebView.loadUrl(url)
    }
}
