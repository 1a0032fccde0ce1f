/*
 * Kotlin extension helpers shared across the core module, covering flow and LiveData gating,
 * one-shot observation, unit conversion, view visibility and margins, keyboard and system-bar
 * control, link spans, HTML text, and Glide image loading. The flow helpers build on combine,
 * first and flow, and the LiveData versions convert through asFlow and asLiveData to reuse them.
 * Most image helpers build a Glide request with the same placeholder and error drawable and size
 * it with the lazily cached displayWidth. The functions share no mutable state apart from that
 * cached width.
 */
@file:JvmName("ExtensionsKt")

package landaZo.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import landaZo.common.options.Article
import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.common.api.model.settings.conversation.style.OWConversationStyle
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.domain.model.Content
import landaZo.core.drawable.updateColor
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.math.max

/**
 * Filter dependent flow emissions.
 * Emit value if all dependencies (provided by [other]) are true
 */
fun <T, E> Flow<T>.dependOn(
    other: Flow<E>,
    condition: ((E) -> Boolean)? = null
): Flow<T> {
    // combine only emits once both flows have produced a value, then on every later emission of
    // either. A rejected condition maps to null, which filterNotNull drops, so a null T from this
    // flow is dropped too.
    return this
        .combine(other) { t, e ->
            if (condition != null && !condition(e)) return@combine null
            t
        }
        .filterNotNull()
}

/**
 * Loads only when both original dimensions are present; toInt converts them, and override asks
 * Glide for exactly that size. With either dimension null, nothing is loaded and the view keeps
 * its current drawable.
 */
internal fun Context.fetchImage(imageContent: Content, imageView: ImageView) {
    imageContent.originalWidth?.toInt()?.let { width ->
        imageContent.originalHeight?.toInt()?.let { height ->
            val imageUrl = "https://images.media.example/image/upload/" + imageContent.imageId
            Glide.with(this)
                .load(imageUrl).placeholder(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.landazo_core_ic_image_content_placeholder
                    )
                ).error(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.landazo_core_ic_image_content_placeholder
                    )
                ).override(width, height)
                .into(imageView)
        }
    }
}

/**
 * first suspends until the first emission and then cancels collection, so the action runs at most
 * once; an empty completed flow makes first throw NoSuchElementException.
 */
suspend fun <T> Flow<T>.observeOnce(action: (T) -> Unit) = action(first())

fun <T> Flow<T>.observeOnce(
    scope: CoroutineScope,
    coroutineContext: CoroutineContext = Dispatchers.Default,
    action: (T) -> Unit
) {
    // The coroutine belongs to the scope, so cancelling the scope before the first emission means
    // the action never runs.
    scope.launch(coroutineContext) { observeOnce(action) }
}

/**
 * Converts the UUID to its canonical string and then strips CR and LF characters.
 */
internal fun UUID.removeNewlines() = this.toString().removeNewlines()

/**
 * Get size in pixels from a size in dp
 */
internal fun Int.toDp(context: Context): Int = toFloat().toDp(context).toInt()

/**
 * Get size in pixels
 */
internal fun Int.toPx(context: Context): Int = toFloat().toPx(context).toInt()

/**
 * Removes every \n and every \r separately, so "a\r\nb" becomes "ab".
 */
internal fun String.removeNewlines(): String {
    return this.replace("\n", "").replace("\r", "")
}

/**
 * Get size in pixels from a size in dp
 */
internal fun Float.toDp(context: Context): Float {
    // Treats the receiver as dp and multiplies it by the display density, e.g. 8f at density 2.75
    // gives 22f; Int.toDp then truncates, so 5 gives 13.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )
}

/**
 * Get size in pixels
 */
internal fun Float.toPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX,
        this,
        context.resources.displayMetrics
    )
}

/**
 * Filter dependent flow emissions. Emit value if all dependencies (provided by [other]) are true
 */
fun <T, E> LiveData<T>.dependOn(
    other: LiveData<E>,
    condition: ((E) -> Boolean)? = null
): LiveData<T> {
    // asLiveData only collects while the result has active observers, so the gating runs only
    // while something observes.
    return this.asFlow().dependOn<T, E>(other.asFlow(), condition).asLiveData()
}

fun <T> LiveData<T>.observeOnce(
    scope: CoroutineScope,
    coroutineContext: CoroutineContext = Dispatchers.Default,
    action: (T) -> Unit
) = this.asFlow().observeOnce(scope, coroutineContext, action)

/**
 * Same loading path as the Content overload, but the dimensions arrive as nullable Ints and the
 * image id is required.
 */
internal fun Context.fetchImage(
    originalWidth: Int?,
    originalHeight: Int?,
    imageId: String,
    imageView: ImageView
) {
    if (originalWidth != null && originalHeight != null) {
        val imageUrl = "https://images.media.example/image/upload/" + imageId
        Glide.with(this)
            .load(imageUrl).placeholder(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.landazo_core_ic_image_content_placeholder
                )
            ).error(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.landazo_core_ic_image_content_placeholder
                )
            ).override(originalWidth, originalHeight)
            .into(imageView)
    }
}

/**
 * Integer division truncates, e.g. 1500 gives "1K" and 999 stays "999"; negative values are never
 * abbreviated.
 */
@Deprecated(message = "use formatter", replaceWith = ReplaceWith("FormatHelper.formatCount"))
fun Int.addKAndToString(): String {
    this.let {
        return if (it > 999) "${it.div(1000)}K" else it.toString()
    }
}

/**
 * appendQueryParameter encodes each value and keeps existing and duplicate keys, e.g. "a?x=1" with
 * ("y","b c") gives "a?x=1&y=b%20c".
 */
fun String.appendUrlParams(params: List<Pair<String, String>>): String {
    val url = Uri.parse(this).buildUpon()

    params.forEach { pair ->
        url.appendQueryParameter(pair.first, pair.second)
    }

    return url.build().toString()
}

/**
 * Dark mode asks for light icons, which clears the light-status-bar appearance; light mode sets it
 * so the icons draw dark.
 */
fun Activity.configureStatusBarIconsColor(isDarkMode: Boolean) {
    if (isDarkMode) {
        showLightStatusBarIcons()
    } else {
        showDarkStatusBarIcons()
    }
}

/**
 * Each URLSpan is swapped for a ClickableSpan covering the same range, so a tap no longer opens
 * the URL by default and only reaches onUrlClick; with a null callback, a tap does nothing.
 */
fun TextView.configureUrlClicks(
    disableUnderline: Boolean = false,
    onUrlClick: ((String) -> Unit)? = null,
) {
    val spannable = SpannableStringBuilder.valueOf(text)
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    spans.forEach { span ->
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onUrlClick?.invoke(span.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = !disableUnderline
                // Uses the paint's theme link color, so the link keeps its color even though the
                // ClickableSpan default is not called.
                ds.color = ds.linkColor
            }
        }
        spannable.setSpan(clickable, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The original span is removed after its bounds are read, because getSpanStart and
        // getSpanEnd return -1 once it is gone.
        spannable.removeSpan(span)
    }

    text = spannable
    // Without LinkMovementMethod, touches never reach the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Runs the action once, just before the next draw pass, when the view has its measured size and
 * layout.
 */
fun <T : View> T.doOnPreDraw(action: T.() -> Unit) {
    val observer: ViewTreeObserver = viewTreeObserver
    val listener: ViewTreeObserver.OnPreDrawListener =
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                action(this@doOnPreDraw)
                // Removes through the current viewTreeObserver rather than the captured one, since
                // the captured observer may no longer be alive by the time the frame draws.
                viewTreeObserver.removeOnPreDrawListener(this)
                // Returning true lets the frame proceed; false would cancel this draw.
                return true
            }
        }
    observer.addOnPreDrawListener(listener)
}

fun String.extractHtml(): String? {
    // Matches only the first anchor whose href comes right after "<a" and whitespace,
    // non-greedily: '<a href="x">' gives "x", but '<a class="c" href="x">' gives null.
    val regex = "<a\\s+href=\"(.*?)\"".toRegex()
    val matchResult = regex.find(this)
    val href = matchResult?.groupValues?.getOrNull(1)
    return href
}

/**
 * These accessors only shorten the path into the options' nested settings objects.
 */
internal val ConversationOptions.article: Article?
    get() {
        return articleSettings?.getLocalArticle()
    }

internal val ConversationOptions.commentCreationStyle: OWCommentCreationStyle
    get() {
        return additionalSettings.commentCreationSettings.commentCreationStyle
    }

internal val ConversationOptions.conversationStyle: OWConversationStyle
    get() {
        return additionalSettings.conversationSettings.conversationStyle
    }

/**
 * Read once from system resources on first access and then cached, so later configuration changes
 * do not update it.
 */
internal val displayWidth: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }

internal val ConversationOptions.preConversationStyle: OWPreConversationStyle
    get() {
        return additionalSettings.preConversationSettings.preConversationStyle
    }

/**
 * Get color from theme using TypedValue
 * Uses to get the color according to the attribute, using the theme of activity
 */
fun Context.getThemeColor(@AttrRes attributeColor: Int, @ColorRes defaultValue: Int = R.color.landazo_core_g2): Int {
    // resolveAttribute is called with resolveRefs true, so a color held directly by the attribute
    // arrives as a color int in data; otherwise resourceId is loaded as a color resource.
    val typedValue = TypedValue()
    val theme = theme as Resources.Theme
    theme.resolveAttribute(attributeColor, typedValue, true)
    val color = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..
        TypedValue.TYPE_LAST_COLOR_INT
    ) {
        typedValue.data
    } else {
        ContextCompat.getColor(this, typedValue.resourceId)
    }

    // A fully transparent resolved color counts as missing and is replaced by defaultValue.
    return if (color == Color.TRANSPARENT) {
        ContextCompat.getColor(this, defaultValue)
    } else {
        color
    }
}

/**
 * Reads the generic arguments of the direct superclass, e.g. class VM : Base<User, Repo> with
 * position 1 gives Repo; when the direct superclass is a plain class, it looks one level higher.
 */
fun <T> Any.getTypeClass(genericTypePosition: Int): Class<T> {
    val superClass = this.javaClass.genericSuperclass
    val parameterized = superClass as? ParameterizedType
    if (parameterized == null) {
        if (superClass is Class<*>) {
            val genericSuperclass = superClass.genericSuperclass
            if (genericSuperclass is ParameterizedType) {
                val type = genericSuperclass.actualTypeArguments[genericTypePosition]
                // The cast only holds for arguments that are plain classes; an argument such as
                // List<String> is itself a ParameterizedType and fails the cast.
                return type as Class<T>
            }
        }
        throw IllegalStateException("Cannot determine the type class)")
    }
    val type = parameterized.actualTypeArguments[genericTypePosition]
    return type as Class<T>
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * A null receiver does nothing; hiding uses the view's window token, so the view must be attached.
 */
fun View?.hideKeyboard() {
    this?.let {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Fragment.resources needs an attached fragment; it goes through requireContext.
 */
fun Fragment.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun TextView.makeLinks(
    links: Array<Pair<String, (View) -> Unit>>,
    actionColor: Int? = null,
    enableUnderline: Boolean = false
) {
    // If a link text is missing, indexOf returns -1 and setSpan throws. The empty catch then ends
    // the method before the text, link color or movement method are set.
    try {
        val spannableString = SpannableString(text)
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Resetting the selection to 0 clears the highlight LinkMovementMethod leaves
                    // on the tapped span; the cast holds because the text is set as SPANNABLE
                    // below.
                    Selection.setSelection((view as TextView).text as Spannable,
                        0)
                    view.invalidate()
                    link.second.invoke(view)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the link color and underline, so only the underline is
                    // overridden afterwards.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = enableUnderline
                }
            }
            // Only the first occurrence of each link text gets a span.
            val startIndexOfLink = text.toString().indexOf(link.first)
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first
                    .length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        setLinkTextColor(actionColor ?: ContextCompat.getColor(this.context,
            R.color.landazo_core_brand_color))
        movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    } catch (_: Exception) { }
}

/**
 * Adds a new listener on every call. The cast requires a LinearLayoutManager or a subclass of it.
 */
internal fun RecyclerView.onLoading(onLoading: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Upward and zero scrolls are ignored; only scrolling toward the end can trigger
            // loading.
            if (dy <= 0) return

            val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
            val itemCount = layoutManager.itemCount
            val childCount = layoutManager.childCount
            val lastVisiblePosition = max(
                layoutManager.findLastVisibleItemPosition(),
                layoutManager.findLastCompletelyVisibleItemPosition()
            )

            // Fires on every qualifying scroll event, e.g. itemCount 20, last visible position 15
            // and childCount 6 give 21 > 20. Callers must ignore repeated calls while a load is in
            // flight.
            if ((itemCount < lastVisiblePosition + childCount)) {
                onLoading()
            }
        }
    })
}

/**
 * The initial value is emitted before the upstream is collected, so collectors always see it
 * first, even if the upstream never emits.
 */
internal fun <T> Flow<T>.onStart(initialValue: T): Flow<T> = flow {
    emit(initialValue)
    collect {
        emit(it)
    }
}

/**
 * Opens the URL in a Custom Tab built with default options.
 */
fun Context.openChromeCustomTab(url: String) {
    val intentBuilder = CustomTabsIntent.Builder()
    val customTabsIntent = intentBuilder.build()
    customTabsIntent.launchUrl(this, Uri.parse(url))
}

internal fun Context.openURL(url: String?) {
    // Null or empty URLs are ignored; any other value is handed to an ACTION_VIEW intent.
    if (!url.isNullOrEmpty()) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
}

internal fun View.setCustomBackgroundColor(
    oldColor: Int,
    newColor: Int
) {
    // A view with no background is left unchanged.
    background?.updateColor(this, oldColor, newColor)
}

internal fun TextView.setHtmlText(htmlString: String) {
    // Strips inline color attributes written with exactly six hex digits, so '<span
    // style="color:#FF0000">x</span>' becomes '<span>x</span>' and the text uses the view's color.
    val regex = " style=\"color:#([0-9a-fA-F]{6})\"".toRegex()
    val cleanedHtml = regex.replace(htmlString, "")
    this.text = Html.fromHtml(
        cleanedHtml,
        Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_MODE_COMPACT
    )
}

internal fun TextView.setHtmlTextCompact(
    context: Context,
    url: String,
    onClicked: ((String) -> Unit)? = null,
    brandColor: Int?
) {
    // The strings come from the localized context, not from the view's context.
    val localizedContext = LocaleManager.createConfigurationContext(context)
    val link = url?.extractHtml() ?: ""
    val validationMessage = localizedContext.getString(R.string.landazo_core_community_guidelines_prefix)
    val link_ = localizedContext.getString(R.string.landazo_core_community_guidelines_suffix)

    // The text is set before makeLinks, because makeLinks reads the current text to find the
    // suffix; a tap passes the first href found in url, or "" if none.
    text = "$validationMessage $link_"
    makeLinks(
        arrayOf(
            link_ to { _: View ->
                onClicked?.invoke(link)
            }
        ),
        actionColor = brandColor,
        enableUnderline = true
    )
}

fun Activity.setNavigationBarColor(@ColorInt color: Int) {
    // Without this flag the window does not draw the system bar background, and the color is not
    // applied.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.navigationBarColor = color
}

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = color
}

/**
 * asGif decodes the resource as an animated GIF; corners are rounded with a 16-pixel radius, and
 * the size is capped at displayWidth by the view's maxHeight.
 */
fun Context.showAnimationContent(url: String?, imageView: ImageView) {
    val optionalGlide =
        Glide.with(this).asGif().load(url)
            .transform(RoundedCorners(16))
    optionalGlide
        .placeholder(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        ).error(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        )
        .override(displayWidth, imageView.maxHeight)
        .into(imageView)
}

/**
 * Same request as showAnimationContent, but without the rounded-corner transform.
 */
fun Context.showAnimationContentWithoutCorners(url: String?, imageView: ImageView) {
    val optionalGlide =
        Glide.with(this).asGif().load(url)
    optionalGlide
        .placeholder(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        ).error(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        )
        .override(displayWidth, imageView.maxHeight)
        .into(imageView)
}

fun Context.showArticleImage(resource: Any?, imageView: ImageView) {
    Glide.with(this)
        .load(resource)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // On failure the view's width is set to 0 so it takes no horizontal space.
                imageView.apply {
                    val layoutParams: ViewGroup.LayoutParams = layoutParams
                    layoutParams.width = 0
                    this.layoutParams = layoutParams
                }
                // Returning true marks the failure as handled, so Glide does not pass it on to the
                // target.
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the loaded drawable into the view as usual.
                return false
            }
        })
        .transform(CenterInside(), RoundedCorners(16))
        .into(imageView)
}

fun Context.showAvatarImage(imageId: String?, imageView: ImageView) {
    // Each '#' in the id becomes the "avatars/" path segment before the id is appended to the PNG
    // base path; circleCrop clips the result to a circle.
    val imageUrl = "https://images.media.example/image/upload/f_png/${imageId?.replace("#", "avatars/")}"
    val optionalGlide =
        Glide.with(this).load(imageUrl).circleCrop()

    optionalGlide
        .placeholder(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_default_avatar
            )
        ).error(ContextCompat.getDrawable(this, R.drawable.landazo_core_ic_default_avatar))
        .into(imageView)
}

fun Context.showCloudinaryImageContent(
    imageId: String?, width: Int?, height: Int?,
    imageView: ImageView
) {
    var url = "https://images.media.example/image/upload/f_png/${imageId?.replace("#", "avatars/")}"
    // Both dimensions must be positive to add sizing. dropLast removes the trailing slash so size
    // parameters can follow the format segment, e.g. width 300 and height 200 give
    // "…f_png,h_200,w_300/id".
    if (width != null && height != null && height > 0 && width > 0) {
        url = "${"https://images.media.example/image/upload/f_png/".dropLast(1)}," +
            "h_$height,w_$width/${imageId?.replace("#", "avatars/")}"
    }
    showImageContent(url, imageView)
}

fun Activity.showDarkStatusBarIcons() {
    // API 30 and later use WindowInsetsController; older versions OR the deprecated flag into
    // systemUiVisibility, keeping the other bits.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        (this.window.insetsController)?.setSystemBarsAppearance(
            APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
    } else {
        this.window.decorView.systemUiVisibility =
            this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

fun Context.showImage(resource: Any?, imageView: ImageView) {
    Glide.with(this)
        .load(resource)
        .into(imageView)
}

fun Context.showImageContent(url: String?, imageView: ImageView) {
    val optionalGlide =
        Glide.with(this).load(url)
            .timeout(60000).transform(RoundedCorners(16))
    optionalGlide
        .placeholder(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        ).error(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        )
        .override(displayWidth, imageView.maxHeight)
        .into(imageView)
}

fun View?.showKeyboard() {
    this?.let {
            // post defers the request until the view's queued work runs, and the keyboard is shown
            // only if the view actually takes focus.
            it.post {
                if (it.requestFocus()) {
                    val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
}

fun Activity.showLightStatusBarIcons() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Passing 0 with the mask clears just the light-status-bar appearance; the older path ANDs
        // with the inverted flag.
        window?.insetsController?.setSystemBarsAppearance(0, APPEARANCE_LIGHT_STATUS_BARS)
    } else {
        this.window.decorView.systemUiVisibility =
            this.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Context.showPreviewLinkImage(imageId: String?, imageView: ImageView) {
    val imageUrl = "https://images.media.example/image/upload/f_png/${imageId?.replace("#", "avatars/")}"
    // MultiTransformation applies CenterCrop first, so the rounded corners fall on the cropped
    // frame.
    val optionalGlide = Glide.with(this).load(imageUrl)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners(16),

            )
        )

    optionalGlide
        .placeholder(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        )
        .error(
            ContextCompat.getDrawable(
                this,
                R.drawable.landazo_core_ic_image_content_placeholder
            )
        )
        .into(imageView)
}

/**
 * Legacy mode separates block elements with blank lines.
 */
internal fun String.toHtmlSpan(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

fun String.toOWPostId(): String {
    // Keeps the text after the last underscore: "abc_123" gives "123", a string with no underscore
    // is returned whole, and "abc_" gives "".
    return this.split("_").last()
}

/**
 * -1 means "leave unchanged", so a margin cannot be set to -1. The cast throws if the layout
 * params are not MarginLayoutParams.
 */
fun View.updateMargins(left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.apply {
        if (left != -1) leftMargin = left
        if (top != -1) topMargin = top
        if (right != -1) rightMargin = right
        if (bottom != -1) bottomMargin = bottom
    }
    // Reassigning layoutParams requests a new layout so the changed margins take effect.
    layoutParams = params
}

fun View.visible() {
    visibility = View.VISIBLE
}
