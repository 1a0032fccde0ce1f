/*
 * Binds a list of notifications to RecyclerView rows, each showing an avatar, a message and a
 * timestamp. The adapter keeps its own copy of the items, which setNotifications replaces
 * wholesale. It passes its constructor's click callback to every view holder it creates, and each
 * holder calls it with the notification bound at the moment of the click.
 */
package landaZo.core.presentation.flow.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.R
import landaZo.core.domain.model.Notification
import landaZo.core.utils.showAvatarImage
import landaZo.core.view.notificationsview.NotificationTextView

internal class NotificationsAdapter(private val onNotificationClicked: (notification: Notification) -> Unit) :
        RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder>() {

  /**
   * This list is owned by the adapter; setNotifications replaces its contents.
   */
  private val notifications: ArrayList<Notification> = ArrayList()

  init {
    // This is set in init, before any RecyclerView attaches, because RecyclerView rejects changing
    // it once observers are registered.
    setHasStableIds(true)
  }

  override fun getItemCount(): Int = notifications.size

  override fun getItemId(position: Int): Long {
    // Ids come from the hash of entityId, so an item with the same entityId keeps the same id
    // across setNotifications calls.
    return notifications[position].entityId.hashCode().toLong()
  }

  fun setNotifications(notificationsList: List<Notification>) {
    // Replaces the current items with the given list and triggers a full rebind.
    notifications.clear()
    notifications.addAll(notificationsList)
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
    holder.bind(notifications[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder {
    val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.landazo_core_item_notification, parent, false)
    return NotificationsViewHolder(view, onNotificationClicked)
  }

  class NotificationsViewHolder(
      val view: View, private val onNotificationClicked: (notification: Notification) -> Unit
  ) : RecyclerView.ViewHolder(view) {

    val avatarView: ImageView = view.findViewById(R.id.landazo_core_notification_avatar)
    val messageView: NotificationTextView = view.findViewById(R.id.landazo_core_notification_message)
    val dateView: AppCompatTextView = view.findViewById(R.id.landazo_core_date)

    fun bind(notification: Notification) {
      view.context.showAvatarImage(notification.userImageLink, avatarView)
      // The timestamp is shown in its raw toString form, with no date formatting.
      dateView.text = notification.timestamp.toString()
      messageView.setNotificationText(notification)

      // The listener is reassigned on each bind, so a recycled row reports only the notification
      // it currently shows.
      view.setOnClickListener {
        onNotificationClicked(notification)
      }
    }
  }

}
