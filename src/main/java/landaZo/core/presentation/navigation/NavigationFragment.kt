/*
 * Hosts a child fragment area whose contents are driven by a NavigationManager, and filters the
 * shared activity-scoped NavigationVM's navigation events by a per-instance tag. Arguments are
 * read in onCreate, and the manager is initialised in onViewCreated before the container is filled
 * and before events are collected. onDestroyView unregisters the tag and tears down the manager
 * and the back callback.
 */
package landaZo.core.presentation.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import landaZo.common.internal.helpers.getParcelableObject
import landaZo.core.databinding.LandazoCoreFragmentNavigationBinding
import landaZo.core.presentation.navigation.args.NavigationArguments

internal class NavigationFragment : Fragment() {

    private lateinit var args: NavigationArguments

    /**
     * Scoped to the activity, so several fragments can share it; this is why each event carries a
     * tag.
     */
    private val viewModel: NavigationVM by activityViewModels()

    private var binding: LandazoCoreFragmentNavigationBinding? = null
    /**
     * Derived from this instance, so events meant for another NavigationFragment on the same view
     * model are ignored.
     */
    private val tag: String = this.toString()

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private val navigationManager = NavigationManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        args = requireArguments().getParcelableObject(EXTRA_ARGS, NavigationArguments::class.java)
            ?: throw IllegalArgumentException("No arguments provided")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LandazoCoreFragmentNavigationBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the tag registered by viewModel.init in onViewCreated.
        viewModel.deleteTag(tag)
        binding = null
        navigationManager.onDestroy()
        // onBackPressedCallback is lateinit and assigned only in onViewCreated, which always runs
        // before this.
        onBackPressedCallback.remove()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.init(tag)

        navigationManager.init(
            parentFragmentManager,
            childFragmentManager,
            binding!!.root,
            requireActivity(),
        )

        // On recreation the child fragment manager restores its own fragments, so the container is
        // not filled again.
        if (savedInstanceState == null) {
            navigationManager.initContainer(args)
        }

        // The collection is cancelled when the view is destroyed, so no event reaches the manager
        // after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationEvents.collect {
                if (it.tag == tag) navigationManager.handleNavigation(it.event)
            }
        }

        // Pops the inner back stack first; otherwise hands back handling to the activity
        onBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // For example, with two entries one is popped; with one entry the callback
                    // disables itself first, because otherwise re-dispatching through the activity
                    // would call this same callback again.
                    if (childFragmentManager.backStackEntryCount > 1)
                        childFragmentManager.popBackStack()
                    else {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    companion object {
        private const val EXTRA_ARGS = "extra_args"

        fun newInstance(args: NavigationArguments): NavigationFragment =
            NavigationFragment().apply {
                // Stored under the same key that onCreate reads.
                arguments = Bundle().apply { putParcelable(EXTRA_ARGS, args) }
            }
    }
}
