/*
 * Shows a subscriber badge image, loaded with Glide into an inflated layout and then tinted with a
 * given color. configure() picks an image path from the configuration's type and name and starts
 * the load in a coroutine on the main dispatcher. Each launched job is kept in jobs, and all of
 * them are cancelled when the view leaves the window. A null configuration leaves the view
 * untouched.
 */
package landaZo.core.view.subscriberbadge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import landaZo.common.internal.helpers.addTo
import landaZo.common.internal.helpers.cancel
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreUserSubscriberBadgeLayoutBinding
import landaZo.core.domain.model.OWSubscriberBadgeConfiguration

@Suppress("UnnecessaryAbstractClass")
internal class OWUserSubscriberBadge @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // The scope uses the main dispatcher because Glide's into() and setColorFilter work on views
    // and must run on the UI thread.
    private val scope = CoroutineScope(Dispatchers.Main)
    private val jobs = ArrayList<Job>()
    private val binding: LandazoCoreUserSubscriberBadgeLayoutBinding? =
        LandazoCoreUserSubscriberBadgeLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        @Deprecated("")
        const val SUBSCRIBER_BADGE_BASE_URL = "https://static-cdn.example/production/icons/"

        @Deprecated("")
        const val SUBSCRIBER_BADGE_FONT_AWESOME_BASE_URL =
            "https://static-cdn.example/production/icons/font-awesome/v5.15.2/"
    }

    // Appends style/name.png to the font-awesome base; for style light and name star, the path
    // ends in light/star.png.
    private fun buildFontAwesomeIconUrl(
        style: String,
        name: String
    ): String = "$SUBSCRIBER_BADGE_FONT_AWESOME_BASE_URL$style/$name.png"

    fun configure(
        badgeConfiguration: OWSubscriberBadgeConfiguration?,
        @ColorInt iconColor: Int
    ) {
        badgeConfiguration ?: return
        scope.launch {
            val errorResId = R.drawable.landazo_core_ic_subscribed
            Glide.with(context)
                .load(
                    when (badgeConfiguration.type) {
                        "fa-light" ->
                            buildFontAwesomeIconUrl("light", badgeConfiguration.name)
                        "fa-solid" ->
                            buildFontAwesomeIconUrl("solid", badgeConfiguration.name)
                        "fa-regular" ->
                            buildFontAwesomeIconUrl("regular", badgeConfiguration.name)
                        "fa-brands" ->
                            buildFontAwesomeIconUrl("brands", badgeConfiguration.name)
                        else -> "${SUBSCRIBER_BADGE_BASE_URL}custom/${badgeConfiguration.name}.png"
                    }
                )
                .error(errorResId)
                .fallback(errorResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding!!.imageViewSubscriberBadge)
            // The filter is set right after the request and applies to whatever drawable the image
            // view shows, including the error icon.
            binding.imageViewSubscriberBadge.setColorFilter(iconColor)
        }.also { it.addTo(jobs) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the jobs collected by configure(), so a launch still waiting on the main
        // dispatcher does not load into a detached view.
        jobs.cancel()
    }
}
