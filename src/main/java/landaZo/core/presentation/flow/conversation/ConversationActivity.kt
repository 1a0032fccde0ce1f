/*
 * Hosts a single conversation screen: onCreate reads the post, options and action extras from the
 * launching intent, builds a ConversationFragment from them (or reuses the one the FragmentManager
 * restored) and routes that fragment's navigation events to a NavigationManager. Toolbar title
 * colours and the notification icon and counter follow observers on ConversationActivityViewModel.
 * The companion's three builders produce the intents; the two that set CLEAR_TOP and SINGLE_TOP
 * can reach a running instance, whose onNewIntent then either queues a comment for scrolling or
 * finishes the screen. Extra keys are plain strings shared by writers and readers, so a key
 * changed on one side reads back as null on the other.
 */
package landaZo.core.presentation.flow.conversation

import android.widget.ImageView
import android.widget.TextView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import landaZo.common.options.ConversationOptions
import landaZo.common.options.toConversationOptions
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.navigation.NavigationManager
import landaZo.core.presentation.navigation.NavigationVM
import landaZo.core.presentation.base.BaseMvvmActivity
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.presentation.flow.notifications.NotificationsActivity
import landaZo.core.view.notificationsview.NotificationAnimationController
import landaZo.core.view.notificationsview.NotificationCounterTextView

internal class ConversationActivity : BaseMvvmActivity<ConversationActivityViewModel>(R.layout.landazo_core_activity_conversation) {

    /**
     * Set once in onCreate from the "conversation_options" bundle; being lateinit, any read before
     * that throws.
     */
    private lateinit var conversationOptions: ConversationOptions
    /**
     * Null until onCreate builds or restores the fragment; onNewIntent forwards scroll targets
     * through it, so while it is null those calls do nothing.
     */
    private var conversationFragment: ConversationFragment? = null
    /**
     * Initialised in onCreate with this activity's fragment manager and container before any
     * navigation event is collected.
     */
    private val navigatorManager: NavigationManager = NavigationManager()
    @IdRes
    override fun getToolbarId(): Int = R.id.includeConvToolbar
    override val toolbarType: ToolbarType = ToolbarType.DEPEND_ON_BRAND_COLOUR

    // The layout's views, looked up by id.
    private val landazo_core_notifications_icon: ImageView get() = findViewById(R.id.landazo_core_notifications_icon)
    /**
     * As getters, these call findViewById on every access instead of holding a reference, so each
     * use repeats the lookup.
     */
    private val landazo_core_notification_counter: NotificationCounterTextView get() = findViewById(R.id.landazo_core_notification_counter)
    private val toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
    /**
     * A single controller is kept for the activity's lifetime and reused for every counter update.
     */
    private val notificationAnimationController =
        NotificationAnimationController()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // activity's own setup runs; if coreComponent is null the injection call is skipped.
        LandaZoSdkManager.instance.initDagger(this)
        LandaZoSdkManager.instance.coreComponent?.injectConversationActivity(this)

        super.onCreate(savedInstanceState)

        // Read before the fragment is built because both branches below pass its converted form
        // into ConversationArguments.
        conversationOptions = ConversationOptions.fromBundle(
            intent.getBundleExtra("conversation_options")
        )

        // After recreation the FragmentManager restores the tagged fragment, so a new one is only
        // added when none exists. Otherwise the restored one is kept in conversationFragment.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            val tr = supportFragmentManager.beginTransaction()

            // ADD_COMMENT and REPLY_COMMENT take the path that carries CreateCommentInfo or
            // ReplyCommentInfo; every other value, including a missing extra, takes the general
            // path.
            when (intent.getSerializableExtra("userActionType") as UserActionEventType?) {
                UserActionEventType.ADD_COMMENT,
                UserActionEventType.REPLY_COMMENT -> {
                    // Either info may be absent and is then passed as null; these are the extras
                    // newInstanceForRedirection writes.
                    val createComment =
                        intent.getParcelableExtra<CreateCommentInfo?>("create comment info")
                    val replyComment =
                        intent.getParcelableExtra<ReplyCommentInfo?>("reply comment info")
                    // postId comes from the base activity and must be non-null here, otherwise the
                    // !! throws before any fragment exists.
                    conversationFragment =
                        BaseFragment.newInstance(ConversationFragment::class.java, ConversationArguments(
                            postId!!,
                            conversationOptions.toConversationOptions(),
                            intent.getSerializableExtra("userActionType") as UserActionEventType?,
                            createCommentInfo = createComment,
                            replyCommentInfo = replyComment
                        ))
                }
                else -> {
                    val comment =
                        intent.getParcelableExtra<Comment?>("comment")
                    // A missing "total_message_count" extra gives null through the safe cast
                    // rather than failing.
                    val totalMessageCount =
                        intent.getSerializableExtra("total_message_count") as? Int
                    val userActionType =
                        intent.getSerializableExtra("userActionType") as UserActionEventType?

                    // Opening with the comment creation is the fragment's ADD_COMMENT action.
                    conversationFragment = BaseFragment.newInstance(ConversationFragment::class.java, ConversationArguments(
                        postId!!,
                        conversationOptions.toConversationOptions(),
                        userActionType ?: UserActionEventType.ADD_COMMENT.takeIf {
                            // Example: with no userActionType extra and open_create_comment true,
                            // the action becomes ADD_COMMENT; with the flag false, takeIf yields
                            // null and no action is passed; an explicit userActionType always wins
                            // over the flag.
                            intent.getBooleanExtra("open_create_comment", false)
                        },
                        comment,
                        totalMessageCount = totalMessageCount,
                        openedByPublisher = intent.getBooleanExtra(
                            "conv_opened_by_publisher",
                            false
                        )
                    ))
                }
            }

            // Tagging the fragment with FRAGMENT_TAG is what lets the restore branch find it after
            // recreation; commit is scheduled rather than run immediately.
            conversationFragment?.let {
                tr.replace(R.id.fragment_container, it, FRAGMENT_TAG)
                tr.commit()
            }
        } else {
            // The safe cast yields null if a fragment of another type holds the tag, leaving
            // onNewIntent with no fragment to forward to.
            conversationFragment =
                supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ConversationFragment
        }

        // The conversation fragment navigates (comment creation, threads, reports) through the
        // activity's NavigationVM; this screen's navigation manager shows those screens here.
        val navigationVM = ViewModelProvider(this)[NavigationVM::class.java].apply { init(FRAGMENT_TAG) }
        // The manager is initialised before collection starts, so it already has its fragment
        // managers and container when the first event arrives.
        navigatorManager.init(supportFragmentManager, supportFragmentManager, findViewById(R.id.fragment_container), this)
        // Collection runs in lifecycleScope and so ends when the activity is destroyed; events
        // with another tag are dropped, keeping other hosts' navigation off this screen.
        lifecycleScope.launch {
            navigationVM.navigationEvents.collect {
                if (it.tag == FRAGMENT_TAG) navigatorManager.handleNavigation(it.event)
            }
        }

        with(supportActionBar) {
            // The action bar's own title is hidden because the toolbarTitle view shows the title
            // instead.
            this?.setDisplayShowTitleEnabled(false)
        }

        landazo_core_notifications_icon.setOnClickListener {
            // Does nothing while postId is null; otherwise opens the notifications screen with a
            // custom enter animation and no exit animation.
            postId?.run {
                NotificationsActivity.start(this@ConversationActivity, this, themeParams)
                overridePendingTransition(R.anim.animation_enter, R.anim.no_animation)
            }
        }

        viewModel.loadInitialState()
        viewModel.showDefaultToolbarLiveData.observe {
            // With resolveRefs true, data holds the resolved colour; the same colour goes to the
            // back icon (skipped when ivBack is null) and the title, and
            // customizeNavigationTitleTextView then runs on top of it.
            with(TypedValue()) {
                theme.resolveAttribute(R.attr.landazo_core_white_navigation_text_color, this, true)
                ivBack?.setColorFilter(this.data)
                toolbarTitle.setTextColor(this.data)
            }
            viewModel.customizeNavigationTitleTextView(
                toolbarTitle,
                themeParams.isDarkModeEnabled(this@ConversationActivity)
            )
        }
        viewModel.notificationIconColorLiveData.observe { notificationIconColor ->
            if (!themeParams.isDarkModeEnabled(this)) {
                landazo_core_notification_counter
                    .setBackgroundColor(notificationIconColor)
            }
        }
        viewModel.notificationCounterLiveData.observe {
            landazo_core_notification_counter.text = it.totalCount
            // An empty totalCount means there is no count to show, so the animation only starts
            // for a non-empty string; the icon's current visibility is passed along to the
            // controller.
            if (it.totalCount.isNotEmpty()) {
                notificationAnimationController.startNewNotificationAnimation(
                    landazo_core_notifications_icon,
                    landazo_core_notification_counter,
                    landazo_core_notifications_icon.visibility
                )
            }
        }
        // Icon and counter are always shown or hidden together by these two observers.
        viewModel.showNotificationViewLiveData.observe {
            landazo_core_notifications_icon.visibility = View.VISIBLE
            landazo_core_notification_counter.visibility = View.VISIBLE
        }
        viewModel.hideNotificationViewLiveData.observe {
            landazo_core_notifications_icon.visibility = View.GONE
            landazo_core_notification_counter.visibility = View.GONE
        }

        // Also applied once at creation with the current dark-mode setting, independent of whether
        // showDefaultToolbarLiveData ever emits.
        viewModel.customizeNavigationTitleTextView(
            toolbarTitle,
            themeParams.isDarkModeEnabled(this@ConversationActivity)
        )
    }

    /**
     * Reached when an intent with CLEAR_TOP and SINGLE_TOP targets an instance already in the
     * task; both comment actions hand the comment to the fragment as a pending scroll target,
     * BACK_TO_PRE_CONVERSATION closes the screen, and other or unreadable types are ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("userActionType")) {
            when (intent.getSerializableExtra("userActionType") as? UserActionEventType) {
                UserActionEventType.ADD_COMMENT -> {
                    // Example: afterCommentCreatedIntent with ADD_COMMENT and a comment lands
                    // here; without a "comment" extra nothing is forwarded.
                    intent.getParcelableExtra<Comment>("comment")?.run {
                        conversationFragment?.setPendingScrollingComment(this)
                    }
                }
                UserActionEventType.REPLY_COMMENT -> {
                    intent.getParcelableExtra<Comment>("comment")?.run {
                        conversationFragment?.setPendingScrollingComment(this)
                    }
                }
                UserActionEventType.BACK_TO_PRE_CONVERSATION -> {
                    finish()
                }
                else -> Unit
            }
        }
    }

    /**
     * A new ViewModelProvider is made on every access, but it returns the same cached instance
     * from this activity's ViewModelStore each time.
     */
    override val viewModel: ConversationActivityViewModel
        get() = ViewModelProvider(this, viewModelFactory).get(ConversationActivityViewModel::class.java)

    companion object {
        // Used both as the fragment transaction tag and as the navigation event filter, so the two
        // uses must stay identical.
        private const val FRAGMENT_TAG = "openWebFullConversationFragment"

        // Builds the full launch intent read by onCreate's general branch: post id, optional
        // comment and count, action, theme and options, plus the publisher and create-comment
        // flags.
        fun newInstance(
            context: Context,
            postId: String,
            totalMessageCount: Int?,
            comment: Comment? = null,
            userActionType: UserActionEventType? = null,
            themeParams: LandaZoThemeParams,
            conversationOptions: ConversationOptions,
            openedByPublisher: Boolean = false,
            openCreateComment: Boolean = false
        ): Intent {
            return Intent(context, ConversationActivity::class.java)
                .putExtra("post_id", postId)
                .putExtra("total_message_count", totalMessageCount)
                .putExtra("comment", comment)
                .putExtra("userActionType", userActionType)
                .putExtras(themeParams.toBundle())
                .putExtra(
                    "conversation_options",
                    conversationOptions.toBundle()
                ).apply {
                    putExtra("conv_opened_by_publisher", openedByPublisher)
                    putExtra("open_create_comment", openCreateComment)
                }
        }

        // Carries only post id, action and comment, without theme or options; CLEAR_TOP with
        // SINGLE_TOP delivers it to onNewIntent of an instance already in the task instead of
        // stacking a new one.
        fun afterCommentCreatedIntent(
            context: Context,
            postId: String,
            userActionType: UserActionEventType,
            comment: Comment
        ): Intent {
            return Intent(context, ConversationActivity::class.java)
                .putExtra("post_id", postId)
                .putExtra("userActionType", userActionType)
                .putExtra("comment", comment)
                .apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
        }

        // Builds the intent for the ADD_COMMENT and REPLY_COMMENT branch of onCreate, with create
        // or reply info that may be null, and the same flags so a running instance is reused.
        fun newInstanceForRedirection(
            context: Context,
            postId: String,
            userActionType: UserActionEventType,
            createComment: CreateCommentInfo? = null,
            replyComment: ReplyCommentInfo? = null,
            themeParams: LandaZoThemeParams,
            conversationOptions: ConversationOptions
        ): Intent {
            return Intent(context, ConversationActivity::class.java).apply {
                putExtra("post_id", postId)
                putExtra("userActionType", userActionType)
                putExtra("create comment info", createComment)
                putExtra("reply comment info", replyComment)
                putExtras(themeParams.toBundle())
                putExtra(
                    "conversation_options",
                    conversationOptions.toBundle()
                )
                this.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
