/*
 * Shows a debug screen, outside production builds only, with Refresh and Share buttons above a
 * scrolling text view of MessageSubscribeManager debug messages. Refresh calls debug(), then
 * pushes getDebugMessages() into a LiveData that the text view observes. Share sends whatever that
 * LiveData holds as plain text. The screen is built in code through the addTo and fillTo helpers.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType

class NotificationDebuggerActivity : AppCompatActivity() {
    /**
     * Holds no value until the first Refresh, so the text view starts empty and an early Share
     * sends a null extra.
     */
    private val debugMessages = MutableLiveData<String>()
    private val messageSubscribeManager = MessageSubscribeManager.getInstance()

    /**
     * Runs the init block with the new view as receiver before adding it with wrap_content size.
     * Because of that receiver, nested blocks use this@NotificationDebuggerActivity to reach the
     * activity.
     */
    private fun <T : View> addTo(
        view: T,
        viewGroup: ViewGroup,
        viewInitAction: T.() -> Unit
    ) {
        view.apply(viewInitAction)
        viewGroup.addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    /**
     * Same as addTo, but sizes the view to match_parent so it fills the rest of the group.
     */
    private fun <T : View> fillTo(
        view: T,
        viewGroup: ViewGroup,
        viewInitAction: T.() -> Unit
    ) {
        view.apply(viewInitAction)
        viewGroup.addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    private fun shareDebugMessage() {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(
                Intent.EXTRA_SUBJECT,
                "MessageSubscribeManager ${System.currentTimeMillis()}"
            )
            putExtra(
                Intent.EXTRA_TEXT,
                debugMessages.value
            )
        }

        // Wrapping the intent in a chooser makes the system ask which app should receive the text.
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves before any view is built, so production users never see this screen.
        if (CommonModule.app.buildType == AppBuildType.PRODUCTION) {
            finish()
            return
        }

        messageSubscribeManager.debug()

        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL

        addTo(LinearLayout(this), layout) {
            orientation = LinearLayout.HORIZONTAL

            addTo(Button(this@NotificationDebuggerActivity), this) {
                text = "Refresh"
                setOnClickListener { view -> onRefreshClick(this@NotificationDebuggerActivity, view) }
            }

            addTo(Button(this@NotificationDebuggerActivity), this) {
                text = "Share"
                setOnClickListener { view -> onShareClick(this@NotificationDebuggerActivity, view) }
            }
        }

        fillTo(ScrollView(this), layout) {
            isScrollbarFadingEnabled = false

            fillTo(TextView(this@NotificationDebuggerActivity), this) {
                // Observing with the activity as lifecycle owner delivers updates only while it is
                // started and drops the observer on destroy.
                debugMessages.observe(this@NotificationDebuggerActivity) {
                    text = it
                    // Posting waits for the new text to be laid out, so fullScroll sees the new
                    // height. The cast holds because fillTo put this view inside the ScrollView.
                    post {
                        (parent as ScrollView).fullScroll(View.FOCUS_DOWN)
                    }
                }
            }
        }

        setContentView(layout)
    }

    companion object {
        // The Share button's click handler in the static form the merged phoenix click dispatcher calls.
        fun onShareClick(activity: NotificationDebuggerActivity, view: View) {
            activity.shareDebugMessage()
        }

        // The Refresh button's, in the form the merged player/ui ActionClickListener calls.
        fun onRefreshClick(activity: NotificationDebuggerActivity, view: View) {
            // Setting value from the click handler runs on the main thread, so the observer
            // updates the text at once.
            activity.messageSubscribeManager.debug()
            activity.debugMessages.value = activity.messageSubscribeManager.getDebugMessages()
        }
    }
}
