/*
 * Keeps the latest OnlineViewingUsers in a BehaviorSubject and maps it to count strings, serving
 * as its own inputs and outputs; configureModel pushes each new model to every viewingCount
 * subscriber.
 */
package landaZo.core.view.onlineusersviewingcounter

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject

import landaZo.core.domain.model.OnlineViewingUsers

internal class OnlineViewingUsersCounterViewModel(initialModel: OnlineViewingUsers? = null): OnlineViewingUsersCounterViewModeling,
    OnlineViewingUsersCounterViewModelingInputs, OnlineViewingUsersCounterViewModelingOutputs {

    override val inputs = this
    override val outputs = this

    /**
     * Replays the last model to each new subscriber; with no initial model nothing is emitted
     * until configureModel runs.
     */
    private val modelSubject = BehaviorSubject.create<OnlineViewingUsers>()
    override val viewingCount: Observable<String>

    init {
        initialModel?.let {
            modelSubject.onNext(it)
        }

        viewingCount = modelSubject.map(ViewingCountFormatter.instance)
    }

    override fun configureModel(model: OnlineViewingUsers) {
        modelSubject.onNext(model)
    }

    // Formats the viewer count as "(n)", never showing less than one viewer
    class ViewingCountFormatter : Function<OnlineViewingUsers, String> {

        override fun apply(t: OnlineViewingUsers): String {
            // %,d groups digits by the default locale, so 12345 gives "(12,345)" in English, and 0
            // gives "(1)".
            return String.format("(%,d)", if (t.count > 1) t.count else 1)
        }

        companion object {

            val instance: ViewingCountFormatter = ViewingCountFormatter()
        }
    }
}
