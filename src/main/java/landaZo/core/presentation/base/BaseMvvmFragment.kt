/*
 * Base fragment for screens driven by a BaseViewModel, with an injected factory and advertisement
 * manager. `onCreate` reads the post id from the fragment arguments. With an id, it loads the ad
 * configuration for that post and passes the id to the view model; without one, it only logs an
 * error. The `observe` helper drops null emissions and binds observers to the fragment's
 * lifecycle.
 */
package landaZo.core.presentation.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import landaZo.common.options.ConversationOptions
import landaZo.core.presentation.flow.ads.AdvertisementManager
import landaZo.core.utils.logger.OWLogger

/**
 * Forwards only non-null values to the lambda, so null emissions never reach it.
 */
private class FragmentNullSafeObserver<Y>(private val observer: (Y) -> Unit) : Observer<Y> {
    override fun onChanged(t: Y) {
        t?.let {
            observer(it)
        }
    }
}

internal abstract class BaseMvvmFragment<VM : BaseViewModel>(@LayoutRes resId: Int) :
    BaseFragment(resId) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract val viewModel: VM

    @Inject
    lateinit var advertisementManager: AdvertisementManager

    val postId by lazy {
        // The value is null when there are no arguments or the key is absent. It is computed once,
        // on first access.
        return@lazy if (arguments != null && arguments!!.containsKey(POST_ID))
            arguments?.getString(
                POST_ID
            )
        else
            null
    }

    fun <Y> observe(liveData: LiveData<Y>, observer: (Y) -> Unit) {
        // The fragment itself, not its view, is the lifecycle owner, so observers live until the
        // fragment is destroyed.
        liveData.observe(this, FragmentNullSafeObserver(observer))
    }

    companion object {
        const val POST_ID = "post id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the lazy property and reads the arguments directly.
        val postId = arguments?.getString(
            POST_ID
        )
        val conversationOptions =
            ConversationOptions.fromBundle(bundle = arguments?.getBundle(
            "conversation_options"
        ))

        if (postId != null) {
            // A missing article or URL gives an empty page URL.
            val articleUrl = conversationOptions.article?.url ?: ""
            advertisementManager.loadConfiguration(postId = postId, pageUrl = articleUrl)
            viewModel.setupPostId(postId)
        } else {
            OWLogger.e(
                "To get the post into the pre conversation view you should setup postId. Use LandaZoSdkManager.instanse.getPreConversationFragment(conversationId: String?) method"
            )
        }
    }
}
