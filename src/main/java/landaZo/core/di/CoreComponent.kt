package landaZo.core.di

import javax.inject.Singleton

import landaZo.core.LandaZoSdkManager
import landaZo.core.analytics.AnalyticsHelper
import landaZo.core.android.di.AndroidModule
import landaZo.core.data.api.di.CoreServiceModule
import landaZo.core.data.cache.di.LocalModule
import landaZo.core.data.remote.di.CoreRemoteModule
import landaZo.core.data.remote.di.NetworkModule
import landaZo.core.data.repository.di.CoreRepositoryModule
import landaZo.core.presentation.flow.clarity.CommentClarityFragment
import landaZo.core.presentation.flow.clarity.CommunityGuidelinesFragment
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationFragment
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.presentation.flow.di.ViewModelsModule
import landaZo.core.presentation.flow.login.LoginActivity
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupFragment
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitFragment
import landaZo.core.presentation.flow.conversation.ConversationActivity
import landaZo.core.presentation.flow.notifications.NotificationsActivity
import landaZo.core.presentation.flow.profile.ProfileActivity
import landaZo.core.presentation.flow.settings.SettingsActivity
import landaZo.core.presentation.navigation.NavigationActivity
import landaZo.core.view.filtertabs.FilterTabsView

/**
 * Dagger creates any listed module that has no Builder setter itself, which needs a no-arg
 * constructor. A module that needs arguments and is not set makes build() fail.
 */
@dagger.Component(
    modules = [
        AndroidModule::class,
        SdkModule::class,
        CoroutineModule::class,
        ViewModelBuilder::class,
        ViewModelsModule::class,
        NetworkModule::class,
        CoreRemoteModule::class,
        CoreRepositoryModule::class,
        CoreServiceModule::class,
        LocalModule::class,
        AnalyticsModule::class
    ]
)
@Singleton
internal interface CoreComponent : Component {

    /**
     * The setters may be called in any order before build(). Setting a module twice keeps the last
     * one.
     */
    @dagger.Component.Builder
    interface Builder {
        fun build(): CoreComponent
        fun androidModule(androidModule: AndroidModule): Builder
        fun networkModule(networkModule: NetworkModule): Builder
        fun repositoryModule(repositoryModule: CoreRepositoryModule): Builder
        fun remoteModule(remoteModule: CoreRemoteModule): Builder
        fun serviceModule(serviceModule: CoreServiceModule): Builder
        fun localModule(localModule: LocalModule): Builder
        fun analyticsModule(analyticsModule: AnalyticsModule): Builder
    }

    fun injectNavigationActivity(activity: NavigationActivity)
    fun injectPreConversationFragment(fragment: PreConversationFragment)
    fun injectCommentClarityFragment(fragment: CommentClarityFragment)
    fun injectConversationFragment(fragment: ConversationFragment)
    fun injectCommentCreationFragment(fragment: CommentCreationFragment)
    fun injectCommentThreadFragment(fragment: CommentThreadFragment)
    fun injectCommentCreationFloatingFragment(fragment: FloatingCommentCreationFragment)
    fun injectLandaZo(landaZo: LandaZoSdkManager)
    fun injectLoginActivity(activity: LoginActivity)
    fun injectCommunityGuidelinesFragment(fragment: CommunityGuidelinesFragment)
    fun injectReportReasonsPopupFragment(fragment: ReportReasonsPopupFragment)
    fun injectReportReasonsSubmitFragment(fragment: ReportReasonsSubmitFragment)
    fun injectAnalyticsHelper(analyticsHelper: AnalyticsHelper)
    fun injectFilterTabsView(view: FilterTabsView)
    fun injectSettingsActivity(activity: SettingsActivity)
    fun injectProfileActivity(activity: ProfileActivity)
    fun injectNotificationActivity(activity: NotificationsActivity)
    fun injectConversationActivity(activity: ConversationActivity)
}
