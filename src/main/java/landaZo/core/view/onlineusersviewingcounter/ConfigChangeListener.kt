package landaZo.core.view.onlineusersviewingcounter

import androidx.appcompat.widget.AppCompatTextView
import io.reactivex.rxjava3.functions.Consumer
import landaZo.core.R

/** Shows each viewing count the view model emits in the counter view's text. */
internal class ConfigChangeListener(private val view: OnlineViewingUsersCounterView) : Consumer<String> {
    override fun accept(count: String) {
        view.findViewById<AppCompatTextView>(R.id.textViewOnlineUsers).text = count
    }
}
