package androidx.media3.session

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.valsatec.article.ui.view.sections.relatedstories.ArticleRecirculationStoriesComposeView
import com.valsatec.article.ui.view.sections.relatedstories.compose.ArticleRecirculationViewModelStore
import com.valsatec.article.ui.view.sections.relatedstories.compose.RelatedStoryComposeVM

import java.lang.ref.WeakReference

/**
 * Deferred setup of a related-stories compose view (kind 1, the only kind left here): gives
 * [target] its lifecycle owner (the [argument] context), view model store and view model.
 */
class RelatedStoriesViewSetupRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        // Each branch casts target and argument to the types its kind expects, and a mismatch
        // throws ClassCastException. The other kinds once merged in here (a media3 session play
        // task, an OpenTelemetry context hand-off, a trace marshaler reset) are left to those
        // libraries: they read obfuscated members of them, and the app posts only kind 1.
        when (kind) {
            1 -> {
                val articleRecirculationStoriesComposeView =
                    target as ArticleRecirculationStoriesComposeView
                val context = argument as Context
                // The context must also be a LifecycleOwner, or this cast throws.
                articleRecirculationStoriesComposeView.lifecycleOwner = WeakReference(
                    context as LifecycleOwner
                )
                // The store owner is set first because the ViewModelProvider below is built from
                // it.
                articleRecirculationStoriesComposeView.viewModelStoreOwner =
                    ArticleRecirculationViewModelStore()
                // NewInstanceFactory creates RelatedStoryComposeVM through its no-argument
                // constructor.
                val androidXViewModelFactory = ViewModelProvider.NewInstanceFactory()
                articleRecirculationStoriesComposeView.relatedStoryViewModel = ViewModelProvider(
                    articleRecirculationStoriesComposeView.viewModelStoreOwner,
                    androidXViewModelFactory
                ).get(RelatedStoryComposeVM::class.java)
            }
        }
    }
}
