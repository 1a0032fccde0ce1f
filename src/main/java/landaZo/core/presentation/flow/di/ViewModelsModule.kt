/*
 * Registers the SDK's screen view models with Dagger so that any of them can be looked up by
 * class. Each abstract method binds one concrete view model into a multibound map whose key is the
 * class named in its ViewModelKey annotation and whose value is supplied as a ViewModel. Dagger
 * generates the wiring, so whatever injects that map gets a provider per class without knowing the
 * concrete types. Adding a screen means adding one more method of the same shape here.
 */
package landaZo.core.presentation.flow.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import landaZo.core.di.ViewModelKey
import landaZo.core.presentation.flow.clarity.CommentClarityVM
import landaZo.core.presentation.flow.comment.CommentCreationVM
import landaZo.core.presentation.flow.comment.CommentCreationViewModel
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationVM
import landaZo.core.presentation.flow.commentThread.CommentThreadVM
import landaZo.core.presentation.flow.conversation.ConversationVM
import landaZo.core.presentation.flow.login.LoginVM
import landaZo.core.presentation.flow.preconversation.PreConversationVM
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupVM
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitVM
import landaZo.core.presentation.flow.notifications.NotificationsViewModel
import landaZo.core.presentation.flow.conversation.ConversationActivityViewModel
import landaZo.core.presentation.flow.profile.ProfileViewModel
import landaZo.core.presentation.flow.settings.SettingsViewModel
import landaZo.core.view.filtertabs.FilterTabsVM

@Module
internal abstract class ViewModelsModule {

    @Binds
    @IntoMap
    @ViewModelKey(ConversationVM::class)
    abstract fun bindConversationViewModel(viewModel: ConversationVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PreConversationVM::class)
    abstract fun bindPreConversationViewModel(viewModel: PreConversationVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CommentThreadVM::class)
    abstract fun bindCommentThreadFragmentViewModel(commentThreadViewModel: CommentThreadVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ReportReasonsSubmitVM::class)
    abstract fun bindReportReasonSubmitViewModel(viewModel: ReportReasonsSubmitVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ReportReasonsPopupVM::class)
    abstract fun bindReportReasonsPopupViewModel(viewModel: ReportReasonsPopupVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CommentCreationVM::class)
    abstract fun bindCommentCreationViewModel(creationViewModel: CommentCreationVM): ViewModel

    /**
     * CommentCreationViewModel is a separate class from CommentCreationVM, so it gets its own key
     * and both entries live side by side in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CommentCreationViewModel::class)
    abstract fun bindLegacyCommentCreationViewModel(viewModel: CommentCreationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FloatingCommentCreationVM::class)
    abstract fun bindCommentCreationFloatingViewModel(creationViewModel: FloatingCommentCreationVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginVM::class)
    abstract fun bindLoginViewModel(viewModel: LoginVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CommentClarityVM::class)
    abstract fun bindCommentClarityViewModel(viewModel: CommentClarityVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FilterTabsVM::class)
    abstract fun bindFilterTabsViewModel(viewModel: FilterTabsVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    abstract fun bindNotificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    /**
     * The return type stays ViewModel for every entry, which is what lets all of them share one
     * map value type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ConversationActivityViewModel::class)
    abstract fun bindConversationActivityViewModel(viewModel: ConversationActivityViewModel): ViewModel
}
