package com.yahoo.mobile.client.android.libs.feedback

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The feedback SDK's screen (Constants.FEEDBACK_SDK_ACTIVITY, started by FeedbackManager.startFeedback): the user
 * writes feedback and sends it to the feedback server; the screen closes once the server took it, and stays, saying
 * so, when it did not.
 */
class UserFeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_user_feedback)
        val text = findViewById<EditText>(R.id.feedback_text)
        val send = findViewById<Button>(R.id.feedback_send)
        val viewModel = ViewModelProvider(this)[UserFeedbackViewModel::class.java]
        viewModel.sendResult.observe(this) { sent ->
            send.isEnabled = true
            Toast.makeText(this, if (sent) R.string.feedback_sent else R.string.feedback_send_failed,
                Toast.LENGTH_LONG).show()
            if (sent) finish()
        }
        send.setOnClickListener {
            send.isEnabled = false
            viewModel.sendFeedback(this, text.text.toString())
        }
    }
}
