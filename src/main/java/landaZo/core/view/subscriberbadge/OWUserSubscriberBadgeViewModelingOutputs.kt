package landaZo.core.view.subscriberbadge

import io.reactivex.rxjava3.core.Observable

/**
 * Streams observed by the badge view, which moves them to the main thread.
 */
interface OWUserSubscriberBadgeViewModelingOutputs {

    /**
     * Indicate user subscriber status
     */
    val isSubscriber: Observable<Boolean>

    /**
     * Image url endpoint
     */
    val imageURL: Observable<String>

    /**
     * Icon color
     */
    val iconColor: Observable<Int>
}
