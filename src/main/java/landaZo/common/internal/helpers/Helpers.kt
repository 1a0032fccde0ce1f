package landaZo.common.internal.helpers

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import kotlinx.coroutines.Job

internal fun String?.isNonEmpty(): Boolean = !isNullOrEmpty()

internal fun <T> Collection<T>?.isNonEmpty(): Boolean = !isNullOrEmpty()

/** Reads a Parcelable of the given class, on every API level. */
internal fun <T : Parcelable> Bundle.getParcelableObject(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.cast(getParcelable(key))
    }

/** Keeps the job in the list, so that all can be cancelled together. */
internal fun Job.addTo(jobs: MutableCollection<Job>): Job = also { jobs.add(it) }

/** Cancels every job in the list and empties it. */
internal fun MutableCollection<Job>.cancel() {
    forEach { it.cancel() }
    clear()
}
