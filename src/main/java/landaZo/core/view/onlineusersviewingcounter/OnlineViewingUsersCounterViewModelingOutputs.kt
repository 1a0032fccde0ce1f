/*
 * Declares the stream of formatted viewer-count strings that a view subscribes to.
 */
package landaZo.core.view.onlineusersviewingcounter

import io.reactivex.rxjava3.core.Observable

internal interface OnlineViewingUsersCounterViewModelingOutputs {

    val viewingCount: Observable<String>
}
