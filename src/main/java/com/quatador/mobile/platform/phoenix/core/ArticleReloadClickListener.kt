/*
 * Dispatches a click by action code. 0 runs ControllerConnection with the dialog on the web-view
 * activity's UI thread. 1 flags an article view as reload-clicked and notifies a listener. Any
 * other code goes to the story view holder's static handler. target and extra must fit the chosen
 * branch, or the casts throw.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.valsatec.article.ui.interfaces.IArticleReloadClickListener
import com.valsatec.article.ui.view.ArticleView
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamStoryViewHolder

class ArticleReloadClickListener(
    val action: Int,
    val target: Any,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as BaseWebViewActivity
                activity.runOnUiThread(ControllerConnection(activity, extra as Dialog))
            }
            1 -> {
                val articleView = target as ArticleView
                // extra may be null here: the listener call is then skipped, but reloadClicked is
                // still set.
                val listener = extra as IArticleReloadClickListener?
                articleView.reloadClicked = true
                listener?.onArticleReloadClicked(articleView.articleViewConfig.additionalTrackingParams)
            }
            else -> ProviderStreamStoryViewHolder.onStoryItemClick(target as ProviderStreamStoryViewHolder.EventListener, extra as ProviderStreamStoryViewHolder, view)
        }
    }
}
