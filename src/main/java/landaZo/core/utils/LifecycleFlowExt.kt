package landaZo.core.utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** Collects the flow while the fragment's view is started; every value is handled. */
internal fun <T> Fragment.collect(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}

/** Collects the flow while the fragment's view is started; a new value cancels the last one's handling. */
internal fun <T> Fragment.collectLatestLifecycleFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest(action)
        }
    }
}

/** As [collectLatestLifecycleFlow], for the latest pair of two flows' values. */
internal fun <A, B, R> Fragment.collectLatestCombinedFlow(
    first: Flow<A>,
    second: Flow<B>,
    transform: suspend (A, B) -> R,
    action: suspend (R) -> Unit,
) = collectLatestLifecycleFlow(first.combine(second, transform), action)

internal fun convertDpToPx(context: Context, dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

/** Dark status bar icons, for a light status bar. */
internal fun Activity.showLightStatusBar() {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
}
