/*
 * Provides a shared base for SDK screens: it inflates the view binding through a themed, localized
 * inflater, runs Dagger injection, and links each screen to its own view model and to the
 * activity's navigation view model. onAttach injects dependencies first. onCreate then reads the
 * parcelable arguments, casts the view model to its contract, starts collecting navigation events
 * and applies orientation rules. onViewCreated initializes the view model, recolors backgrounds in
 * dark mode, and adds or removes a full-screen error overlay as the SDK state changes between
 * disabled and enabled.
 */
package landaZo.core.sample.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import javax.inject.Inject
import landaZo.common.api.OWManager
import landaZo.common.api.model.orientation.OWOrientation
import landaZo.common.api.model.orientation.OWOrientationEnforcement
import landaZo.common.internal.helpers.getParcelableObject
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.databinding.LandazoCoreFullScreenErrorViewBinding
import landaZo.core.di.CoreComponent
import landaZo.core.domain.model.SdkState
import landaZo.core.presentation.base.BaseFragmentViewModel
import landaZo.core.presentation.flow.LifecycleEvent
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.navigation.NavigationActivity
import landaZo.core.presentation.navigation.NavigationVM
import landaZo.core.utils.theme
import landaZo.core.utils.getThemeId
import landaZo.core.utils.getTypeClass
import landaZo.core.utils.hideKeyboard
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.setCustomBackgroundColor

/**
 * B is the binding inflated in onCreateView, VM is the concrete view model resolved by class
 * through the injected factory, VMC is the contract exposed to subclasses as viewModel, and ARGS
 * is the parcelable read from the arguments bundle.
 */
internal abstract class BaseFragment<
    B : ViewBinding,
    VM : BaseFragmentViewModel<ARGS>,
    VMC : BaseViewModelContract,
    ARGS : BaseArgs
    > : Fragment() {

    companion object {
        /**
         * Key that newInstance writes the args under and that the args getter reads back.
         */
        const val EXTRA_ARGS = "extra_args"

        // The error view's close click in the static form the merged ClickRouter calls.
        fun onCloseClick(fragment: BaseFragment<*, *, *, *>, v: View) {
            fragment.navigationViewModel.navigate(NavigationEvent.NavigateBack())
        }
        /**
         * Builds the fragment without setting any arguments, so reading args on it later throws
         * unless arguments are supplied separately.
         */
        inline fun <reified T : BaseFragment<*, *, *, *>> newInstance(): T =
            T::class.java.getDeclaredConstructor().newInstance()

        /**
         * Puts args under EXTRA_ARGS in a fresh bundle. The fragment class needs an accessible
         * no-arg constructor because it is created by reflection.
         */
        fun <F : BaseFragment<*, *, *, ARGS>, ARGS : BaseArgs> newInstance(fragmentType: Class<F>, args: ARGS? = null): F {
            val fragment = fragmentType.getDeclaredConstructor().newInstance()
            val b = Bundle()
            b.putParcelable(EXTRA_ARGS, args)
            fragment.arguments = b
            return fragment
        }
    }

    lateinit var conversationOptions: ConversationOptions

    // Non-null only between onCreateView and onDestroyView, so the fragment does not keep a
    // destroyed view tree.
    var mBinding: B? = null

    // Throws NullPointerException when read outside that window, for example from a callback that
    // runs after onDestroyView.
    val binding: B
        get() = mBinding!!

    // Read from the bundle on every access rather than cached. Throws when the bundle has no value
    // under EXTRA_ARGS that can be read as ARGS.
    val args: ARGS
        get() {
            val b = requireArguments()
            return b.getParcelableObject<ARGS>(EXTRA_ARGS, getTypeClass<ARGS>(3))
                ?: throw Exception("Arguments not found")
        }

    // Assigned in onCreate, so subclasses can use it only from onCreate onward.
    lateinit var viewModel: VMC

    @Inject
    lateinit var owManager: OWManager

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Scoped to the host activity, so all fragments in it send navigation through the same
    // instance.
    private val navigationViewModel: NavigationVM by activityViewModels()

    // Created on first access with the injected factory, which is why inject must run first;
    // onAttach makes sure it does.
    private val baseViewModel: VM by lazy {
        ViewModelProvider(this, viewModelFactory)[getTypeClass(1)]
    }

    // Subclasses should inflate with the given inflater so their views get the locale, theme and
    // font prepared by owInflater.
    abstract fun getViewBinding(owInflater: LayoutInflater): B

    // Bound to the view lifecycle, so it must be called after onCreateView. Null values are
    // dropped and never reach observer.
    fun <Y> LiveData<Y>.observe(observer: (value: Y) -> Unit) {
        observe(viewLifecycleOwner) { it?.let { observer(it) } }
    }

    @JvmName("observeLiveData")
    fun <Y> observe(liveData: LiveData<Y>, observer: (value: Y) -> Unit) = liveData.observe(observer)

    private fun getViewBinding() = getViewBinding(owInflater)

    // Recurses depth-first through every descendant, so the color swap reaches the whole tree and
    // not only the root.
    private fun applyBackgroundColorToViews(view: View, oldColor: Int, newColor: Int) {
        view.setCustomBackgroundColor(oldColor, newColor)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyBackgroundColorToViews(view.getChildAt(i), oldColor, newColor)
            }
        }
    }

    abstract fun inject(coreComponent: CoreComponent)

    // Built again on each read. It wraps a locale-configured context in the SDK theme, applies
    // that theme to the fragment's own context as well, adds the custom font style, and then
    // clones the inflater onto the wrapper.
    private val owInflater: LayoutInflater
        get() {
            val context = LocaleManager.createConfigurationContext(requireContext())
            val themeId = owManager.theme.getThemeId(context)
            val contextThemeWrapper = ContextThemeWrapper(context, themeId)
                .also {
                    requireContext().theme.applyStyle(themeId, true)
                }
            setUpCustomFontFamily(contextThemeWrapper)
            return layoutInflater.cloneInContext(contextThemeWrapper)
        }

    // Injection has to happen here, before onCreate, because onCreate uses owManager and the view
    // model factory.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val coreComponent = with(LandaZoSdkManager.instance) {
            initDagger(requireContext())
            coreComponent!!
        }
        inject(coreComponent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the options come from args, onCreate throws if the fragment was created without
        // arguments.
        conversationOptions = initConversationOptions()
        LocaleManager.init(owManager)

        @Suppress("UNCHECKED_CAST")
        viewModel = baseViewModel as VMC

        // Collection stays active from creation until destruction, so navigation events are still
        // forwarded while the fragment is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { observeViewModel() }
        }

        setupOrientationSupport()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = getViewBinding()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // If screen orientation was forced during CommentCreationFragment, unforce it now
        if (this is CommentCreationFragment) {
            // Passing false skips the portrait lock and applies the SDK-wide orientation setting
            // instead.
            setupOrientationSupport(calledFromOnCreate = false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Locks the screen to portrait again on every resume, undoing the reset done in onPause.
        if (this is CommentCreationFragment) {
            setupOrientationSupport()
        }
        // Sent on every resume with the current options, not only the first time.
        baseViewModel.onUIEvent(BaseFragmentUIEvent.Lifecycle(conversationOptions, LifecycleEvent.OnResume))
    }

    private fun initConversationOptions(): ConversationOptions = args.conversationOptions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, so returning from the back stack initializes the view
        // model again with the same args.
        baseViewModel.init(args)
        // In dark mode, every view in the tree is given the l6 core color as the old color and the
        // theme's darkColor as the new one.
        if (owManager.theme.isDarkModeEnabled(requireContext())) {
            applyBackgroundColorToViews(
                binding.root,
                resourceProvider.getColor(R.color.landazo_core_l6),
                owManager.theme.darkColor
            )
        }
        // States other than Disabled and Enabled leave the overlay as it is.
        baseViewModel.sdkStateLiveData.observe { sdkState ->
            when (sdkState) {
                SdkState.Disabled -> showErrorView()
                SdkState.Enabled -> hideErrorView()
                else -> {
                    // ignore
                }
            }
        }
    }

    // Suspends for as long as the collection runs. Only navigation events are handled, and each
    // one is forwarded to the activity-scoped navigation view model.
    private suspend fun observeViewModel(): Unit = with(baseViewModel) {
        internalVmEventFlowEvent.collect { event ->
            when (event) {
                is BaseVMEvent.OnNavigationEvent -> {
                    navigationViewModel.navigate(event.navigation)
                }
            }
        }
    }

    // With the default flag, comment creation is locked to portrait. In every other case
    // owManager's enforcement decides: EnableAll clears any lock, Enable pins the given
    // orientation, and any other value leaves the activity's setting unchanged.
    private fun setupOrientationSupport(calledFromOnCreate: Boolean = true) {
        if (this is CommentCreationFragment && calledFromOnCreate) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            when (val orientationEnforcement = owManager.helpers.orientationEnforcement) {
                is OWOrientationEnforcement.EnableAll ->
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                is OWOrientationEnforcement.Enable ->
                    requireActivity().requestedOrientation = when (orientationEnforcement.orientation) {
                        OWOrientation.PORTRAIT ->
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        OWOrientation.LANDSCAPE ->
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    // The style is applied with force so that its attributes override the same ones in the base
    // theme. Nothing changes when no style resource is set.
    private fun setUpCustomFontFamily(contextThemeWrapper: ContextThemeWrapper) {
        owManager.ui.customizations.fontFamily.styleResId?.let { styleResId ->
            contextThemeWrapper.theme.applyStyle(styleResId, true)
        }
    }

    // Does nothing if the root is not a ViewGroup or if no overlay is present.
    private fun hideErrorView() {
        val parentView = view as? ViewGroup
        parentView?.findViewById<View>(R.id.full_screen_error_view)?.run {
            parentView.removeView(this)
        }
    }

    private fun showErrorView() {
        // Posted so the keyboard is hidden after the current work on the view. view is checked
        // again because it may be gone by the time the post runs.
        view?.post {
            view?.hideKeyboard()
        }
        val parentView = view as? ViewGroup ?: return
        // A repeated Disabled state does not add a second overlay.
        if (parentView.findViewById<View>(R.id.full_screen_error_view) != null) {
            return
        }
        // Attaches the overlay directly to the root using the plain layoutInflater, not
        // owInflater.
        val binding = LandazoCoreFullScreenErrorViewBinding.inflate(layoutInflater, parentView, true)
        binding.ivClose.run {
            // The close button is visible only when the host is NavigationActivity; in any other
            // host it is gone.
            visibility = if ((activity is NavigationActivity)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener { v -> onCloseClick(this@BaseFragment, v) }
        }
    }
}
