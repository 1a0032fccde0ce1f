/*
 * Shows a themed screen that lists notifications. onCreate injects dependencies, sets the status
 * bar from the theme, and wires a RecyclerView adapter whose clicks go to the view model. It then
 * observes the view model's list and counter LiveData before asking it to read notifications. The
 * companion start method builds the launching intent with a post id and the theme bundle.
 */
package landaZo.core.presentation.flow.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.presentation.base.BaseMvvmActivity
import landaZo.core.utils.applyThemeBackground
import landaZo.core.utils.setStatusBarColor
import landaZo.core.utils.showLightStatusBar
import landaZo.core.view.notificationsview.NotificationCounterTextView

internal class NotificationsActivity :
        BaseMvvmActivity<NotificationsViewModel>(R.layout.landazo_core_activity_notifications) {

  override val toolbarType: ToolbarType = ToolbarType.DEFAULT

  /**
   * This is resolved on every access, but ViewModelProvider returns the same instance for this
   * activity, so repeated reads share one view model.
   */
  override val viewModel: NotificationsViewModel
    get() = ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)

  private var notificationsAdapter: NotificationsAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // This runs before super.onCreate, so whatever it injects is set before the base class's
    // onCreate runs. When coreComponent is null the call is skipped.
    LandaZoSdkManager.instance.coreComponent?.injectNotificationActivity(this)
    super.onCreate(savedInstanceState)
    themeParams.apply {
      // In dark mode the status bar gets the theme's dark colour; otherwise the light status bar
      // style is used.
      if (isDarkModeEnabled(this@NotificationsActivity)) {
        this@NotificationsActivity.setStatusBarColor(darkColor)
      } else {
        this@NotificationsActivity.showLightStatusBar()
      }
    }

    notificationsAdapter = NotificationsAdapter { notification ->
      viewModel.onNotificationClicked(notification)
    }
    findViewById<RecyclerView>(R.id.landazo_core_notifications_list).apply {
      setHasFixedSize(true)
      adapter = notificationsAdapter
      layoutManager = LinearLayoutManager(this@NotificationsActivity)
    }

    observe(viewModel.notificationListLiveData) { notifications ->
      notificationsAdapter?.setNotifications(notifications)
    }

    observe(viewModel.notificationCounterLiveData) { count ->
      findViewById<NotificationCounterTextView>(R.id.landazo_core_notification_counter).setText(
          count.totalCount)
    }

    findViewById<AppCompatImageView>(R.id.landazo_core_close).setOnClickListener(
        CloseClickListener(this))
    // This is called only after both observers are attached, so results the view model posts reach
    // the adapter and the counter.
    viewModel.readNotifications()

    applyThemeBackground(
        themeParams,
        findViewById<LinearLayout>(R.id.landazo_core_notification_root),
        findViewById<NotificationCounterTextView>(R.id.landazo_core_notification_counter))
  }

  companion object {
    fun start(context: Context, postId: String, themeParams: LandaZoThemeParams) {
      context.startActivity(
          Intent(context, NotificationsActivity::class.java).putExtra("post_id", postId)
              .putExtras(themeParams.toBundle()))
    }
  }
}
