/*
 * Turns the comment view model's LiveData into view changes on CommentCreationActivity. Each
 * observer holds the activity and looks its views up by id on every call. It then writes the value
 * into a view or hands it to the activity or the view model. Event observers take each LiveEvent's
 * content only once, so a value that LiveData delivers again does nothing the second time. Several
 * observers end by calling updatePostButtonState, so the post button follows media, upload and
 * user changes.
 */
package landaZo.core.presentation.flow.comment

import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import landaZo.common.api.ui.gif.GifSelectionListener
import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.common.api.ui.gif.GiphyRating
import landaZo.common.api.ui.gif.GiphySetting
import landaZo.common.api.ui.gif.GiphyTheme
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.R
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.utils.LiveEvent

// The observers CommentCreationActivity hands to its view model's LiveData, in the order the
// activity observes them (the others stand in their own files).

internal class CommentCreationHideKeyboardObserver
    (private val activity: CommentCreationActivity) : Function1<LiveEvent<Unit>, Unit> {
    // Hides the keyboard once per event, for example when postMessage starts.
    override fun invoke(event: LiveEvent<Unit>) {
        event.getContentIfNotHandled()?.let { activity.hideKeyboard() }
    }
}

internal class CommentCreationFinishObserver
    (private val activity: CommentCreationActivity) : Function1<LiveEvent<Unit>, Unit> {
    // Finishes the activity once per leave event.
    override fun invoke(event: LiveEvent<Unit>) {
        event.getContentIfNotHandled()?.let { activity.finish() }
    }
}

internal class CommentCreationDescriptionObserver
    (private val activity: CommentCreationActivity) : Function1<String, Unit> {
    override fun invoke(description: String) {
        // An empty description, as given to a user who need not log in, shows nothing.
        activity.findViewById<AppCompatTextView>(R.id.landazo_core_tv_description).text = description
    }
}

internal class CommentCreationInitialTextObserver
    (private val activity: CommentCreationActivity) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // The cursor goes after the last character: the text "Hi" puts the selection at 2.
        activity.findViewById<EditText>(R.id.landazo_core_et_comment_text).apply {
            setText(text)
            setSelection(text.length)
        }
    }
}

internal class CommentCreationMaxTextLengthObserver
    (private val activity: CommentCreationActivity) : Function1<Int, Unit> {
    override fun invoke(maxLength: Int) {
        // Replaces every input filter on the field with this single length cap, so edits beyond
        // maxLength are cut off.
        activity.findViewById<EditText>(R.id.landazo_core_et_comment_text).filters =
            arrayOf(InputFilter.LengthFilter(maxLength))
    }
}

internal class CommentCreationHintObserver
    (private val activity: CommentCreationActivity) : Function1<String, Unit> {
    override fun invoke(hint: String) {
        activity.findViewById<EditText>(R.id.landazo_core_et_comment_text).hint = hint
    }
}

internal class CommentCreationArticleHeaderObserver
    (private val activity: CommentCreationActivity) : Function1<CreateCommentInfo, Unit> {
    override fun invoke(info: CreateCommentInfo) {
        // Only the article title is shown here; the other CreateCommentInfo fields are ignored.
        activity.findViewById<AppCompatTextView>(R.id.landazo_core_article_preview).text = info.articleTitle
    }
}

internal class CommentCreationPublisherNameObserver
    (private val activity: CommentCreationActivity) : Function1<String, Unit> {
    override fun invoke(publisherName: String) {
        // The publisher name becomes the activity title.
        activity.title = publisherName
    }
}

internal class CommentCreationConfigObserver
    (private val activity: CommentCreationActivity) : Function1<Config, Unit> {
    override fun invoke(config: Config) {
        // The button stays visible unless the flag is exactly true, so a missing conversation
        // config or flag keeps the photo button shown.
        activity.findViewById<ImageView>(R.id.landazo_core_btn_photo).isVisible =
            config.conversationConfig?.disableImageUploadButton != true
    }
}

internal class CommentCreationPostButtonTextObserver
    (private val activity: CommentCreationActivity) : Function1<String, Unit> {
    override fun invoke(text: String) {
        activity.findViewById<AppCompatButton>(R.id.landazo_core_btn_post).text = text
    }
}

internal class CommentCreationUserPostObserver
    (private val activity: CommentCreationActivity) : Function1<User, Unit> {
    override fun invoke(user: User) {
        // The user's registration decides whether a nickname is needed to post.
        activity.updatePostButtonState()
    }
}

internal class CommentCreationGiphyMediaObserver
    (private val activity: CommentCreationActivity) : Observer<GiphyMedia?> {
    override fun onChanged(value: GiphyMedia?) {
        // A GIF with an original url is shown. Null media or a null url falls through to the
        // branch below.
        val url = value?.original?.url
        if (url != null) {
            activity.showAnimation(url)
        } else if (activity.viewModel.getImageData() == null && activity.viewModel.uploadingPublicId == null) {
            // The image views are hidden only when no image is set and no upload is pending, so
            // clearing a GIF keeps a picked image.
            activity.findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image).isVisible = false
            activity.findViewById<ImageView>(R.id.landazo_core_iv_remove_media_content).isVisible = false
        }
        // Runs in every case, so the button follows each media change.
        activity.updatePostButtonState()
    }
}

internal class CommentCreationGifButtonVisibilityObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        activity.findViewById<ImageView>(R.id.landazo_core_btn_gif).isVisible = isVisible
    }
}

internal class CommentCreationDisableImageButtonObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(disable: Boolean) {
        // True disables both the photo and GIF buttons, so only one media item can be attached.
        activity.findViewById<ImageView>(R.id.landazo_core_btn_photo).isEnabled = !disable
        activity.findViewById<ImageView>(R.id.landazo_core_btn_gif).isEnabled = !disable
    }
}

internal class CommentCreationImageLoadingObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        // The picked image shows faded until its upload is done; the post button waits for it.
        activity.findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image).alpha =
            if (isLoading) 0.5f else 1f
        activity.updatePostButtonState()
    }
}

internal class CommentCreationShowGiphyObserver
    (private val activity: CommentCreationActivity) : Function1<GiphyRating, Unit> {
    // The dialog follows the theme's dark mode and uses the tag giphy_dialog. A chosen GIF goes to
    // the view model before the post button is refreshed.
    override fun invoke(giphyRating: GiphyRating) {
        // Nothing opens until the provider is known (CommentCreationGiphyProviderObserver keeps it
        // computed).
        activity.viewModel.giphyProviderLiveData.value?.showGiphyDialogFragment(
            GiphySetting(
                giphyRating,
                if (activity.themeParams.isDarkModeEnabled(activity)) GiphyTheme.DARK else GiphyTheme.LIGHT,
            ),
            activity.supportFragmentManager,
            "giphy_dialog",
            object : GifSelectionListener {
                // The search term is not used.
                override fun onGifSelected(media: GiphyMedia, searchTerm: String?) {
                    activity.viewModel.onGifSelected(media)
                    activity.updatePostButtonState()
                }
            },
        )
    }
}

internal class CommentCreationGiphyProviderObserver
    (private val activity: CommentCreationActivity) : Function1<SpotGiphyProvider, Unit> {
    override fun invoke(provider: SpotGiphyProvider) {
        // Observing keeps the provider computed from the config; the GIF picker reads it.
    }
}

internal class CommentCreationLabelsConfigObserver
    (private val activity: CommentCreationActivity) : Function1<CommentLabelsConfig, Unit> {
    override fun invoke(config: CommentLabelsConfig) {
        activity.setupCommentLabelsUi(config)
    }
}
