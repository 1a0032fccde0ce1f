/*
 * Routes navigation requests into one fragment container and out to the host activity. `init`
 * stores a parent and a child FragmentManager, the container id and the activity, and `onDestroy`
 * clears them. Until `init` runs, and after `onDestroy`, most calls do nothing. `initContainer`
 * places the first screen. `handleNavigation` then turns each `NavigationEvent` into a fragment
 * transaction, a new `NavigationActivity`, or one of several back actions.
 */
package landaZo.core.presentation.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import landaZo.core.R
import landaZo.core.presentation.flow.clarity.CommentClarityFragment
import landaZo.core.presentation.flow.clarity.CommunityGuidelinesFragment
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationFragment
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupFragment
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitFragment
import landaZo.core.presentation.navigation.args.EntryScreen
import landaZo.core.presentation.navigation.args.NavigationArguments
import landaZo.core.presentation.navigation.args.toPreConversationArgs
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.sample.ui.NavigationEvent

internal class NavigationManager {
    private var parentFragmentManager: FragmentManager? = null
    private var childFragmentManager: FragmentManager? = null
    private var activity: FragmentActivity? = null
    private var containerId = 0

    /**
     * Shows [fragment] in the container, either added on top of the current one or replacing it,
     * and puts it on the back stack under its class name.
     */
    private fun showFragment(
        fragment: BaseFragment<*, *, *, *>,
        shouldAdd: Boolean = false,
        isEnterAnimationRequired: Boolean = false
    ) {
        // With no child manager (before `init` or after `onDestroy`), the request is silently
        // dropped.
        val fragmentManager = childFragmentManager ?: return

        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            if (isEnterAnimationRequired) {
                // The enter animation applies to the incoming fragment; `no_animation` is the exit
                // animation, so the outgoing fragment leaves without one.
                setCustomAnimations(
                    R.anim.animation_enter,
                    R.anim.no_animation
                )
            }

            // Adding keeps the current fragment in the container underneath the new one; replacing
            // removes it.
            if (shouldAdd) {
                add(containerId, fragment, fragment::class.java.name)
            } else {
                replace(containerId, fragment, fragment::class.java.name)
            }
            // The back-stack entry gets the same class-name string as the fragment tag, so each
            // shown screen adds one entry to the child stack.
            addToBackStack(fragment::class.java.name)
            commit()
        }
    }

    /**
     * Returns null when the activity is missing or the report popup is refused; every other branch
     * yields Unit.
     */
    private fun navigateToDirection(direction: NavigationDirection): Unit? =
        when (direction) {
            is NavigationDirection.ConversationIntent -> activity?.let {
                // This branch starts a separate `NavigationActivity` carrying the args instead of
                // changing the current container.
                it.startActivity(
                    NavigationActivity.newInstance(
                        it,
                        direction.args
                    )
                )
            }

            is NavigationDirection.Conversation -> {
                showFragment(
                    BaseFragment.newInstance(ConversationFragment::class.java, direction.args)
                )
            }
            is NavigationDirection.CommentCreation -> {
                showFragment(
                    BaseFragment.newInstance(CommentCreationFragment::class.java, direction.args),
                    shouldAdd = true,
                    isEnterAnimationRequired = true
                )
            }
            is NavigationDirection.FloatingCommentCreation -> {
                showFragment(
                    BaseFragment.newInstance(FloatingCommentCreationFragment::class.java, direction.args),
                    shouldAdd = true
                )
            }
            is NavigationDirection.ReportReasonSubmit -> {
                showFragment(
                    BaseFragment.newInstance(ReportReasonsSubmitFragment::class.java, direction.args),
                    isEnterAnimationRequired = true
                )
            }
            is NavigationDirection.ReportReasonPopup -> {
                // The popup is only shown when the last fragment in the child manager's list is
                // the submit screen; otherwise nothing happens and the result is null.
                val lastFragment = childFragmentManager?.fragments?.lastOrNull()
                if (lastFragment is ReportReasonsSubmitFragment) {
                    showFragment(
                        BaseFragment.newInstance(ReportReasonsPopupFragment::class.java, direction.args),
                        isEnterAnimationRequired = true
                    )
                } else {
                    null
                }
            }
            is NavigationDirection.CommentClarity -> {
                showFragment(
                    BaseFragment.newInstance(CommentClarityFragment::class.java, direction.args),
                    isEnterAnimationRequired = true
                )
            }
            is NavigationDirection.CommentThread -> {
                showFragment(
                    BaseFragment.newInstance(CommentThreadFragment::class.java, direction.args)
                )
            }
            is NavigationDirection.CommunityGuidelines -> {
                showFragment(
                    BaseFragment.newInstance(CommunityGuidelinesFragment::class.java, direction.args)
                )
            }
        }

    /**
     * `NavigateTo` passes the direction's nullable result through, while `NavigateBack` always
     * evaluates to Unit.
     */
    fun handleNavigation(navigation: NavigationEvent): Unit? =
        when (navigation) {
            is NavigationEvent.NavigateTo -> navigateToDirection(navigation.direction)
            is NavigationEvent.NavigateBack -> {
                val destination = navigation.destination
                if (destination != null) {
                    // Flag 0 pops back to the named entry but leaves that entry itself on the
                    // stack.
                    childFragmentManager?.popBackStack(
                        destination.name,
                        0
                    )
                } else {
                    // Fallback order, for example: with 2 child entries, one is popped. With 1,
                    // only the first screen remains, so a `NavigationActivity` is finished.
                    // Otherwise the parent stack is popped if it has entries, and failing that the
                    // activity's own back handling runs.
                    when {
                        (childFragmentManager?.backStackEntryCount ?: 0) > INITIAL_FRAGMENT_COUNT -> childFragmentManager?.popBackStack()
                        activity is NavigationActivity -> (activity as? NavigationActivity)?.finish()
                        (parentFragmentManager?.backStackEntryCount ?: 0) > 0 -> parentFragmentManager?.popBackStack()
                        else -> activity?.onBackPressed()
                    }
                }
                Unit
            }
        }

    /**
     * Must run before `initContainer` or `handleNavigation`, since every transaction and back
     * action reads these references.
     */
    fun init(
        parentManager: FragmentManager,
        childManager: FragmentManager,
        containerView: FragmentContainerView,
        activity: FragmentActivity
    ) {
        this.parentFragmentManager = parentManager
        this.childFragmentManager = childManager
        // Only the id is kept; all transactions target this container through the child manager.
        this.containerId = containerView.id
        this.activity = activity
    }

    /**
     * A flow entry screen other than the two handled falls through to the empty branch and shows
     * nothing.
     */
    fun initContainer(args: NavigationArguments): Unit? =
        when (args) {
            is NavigationArguments.Flow -> when (args.entryScreen) {
                EntryScreen.PRE_CONVERSATION -> {
                    showFragment(
                        BaseFragment.newInstance(
                            PreConversationFragment::class.java,
                            args.args.toPreConversationArgs()
                        )
                    )
                }

                EntryScreen.CONVERSATION -> {
                    showFragment(
                        BaseFragment.newInstance(ConversationFragment::class.java, args.args)
                    )
                }

                else -> {}
            }

            is NavigationArguments.Independent -> navigateToDirection(args.navigationDirection)
        }

    /**
     * Drops the activity and manager references. Afterwards `showFragment` returns early and back
     * events reach only null-safe calls that do nothing.
     */
    fun onDestroy() {
        activity = null
        parentFragmentManager = null
        childFragmentManager = null
    }

    companion object {
        /**
         * One entry counts as just the initial screen that `initContainer` pushed, which back
         * navigation does not pop.
         */
        const val INITIAL_FRAGMENT_COUNT = 1
    }
}
