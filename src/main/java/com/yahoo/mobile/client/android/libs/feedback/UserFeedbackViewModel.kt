package com.yahoo.mobile.client.android.libs.feedback

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The feedback screens' state, shared by the fragments of one activity: sends the feedback and holds the outcome. */
class UserFeedbackViewModel : ViewModel() {

    /** true once the feedback server took the last feedback sent; false when it refused it or could not be reached. */
    val sendResult = MutableLiveData<Boolean>()

    /** Posts [text] with the device's facts (and the store's backyard user name, when its provider gives one). */
    fun sendFeedback(context: Context, text: String) {
        val appContext = context.applicationContext
        viewModelScope.launch {
            sendResult.value = withContext(Dispatchers.IO) {
                post(appContext, text, BackgroundQueryProvider(appContext).queryProvider())
            }
        }
    }

    private fun post(context: Context, text: String, username: String?): Boolean {
        val device = DeviceInfo(context)
        val body = JSONObject()
            .put("feedback", text)
            .put("androidVersion", device.androidVersion)
            .put("deviceModel", device.deviceModel)
            .put("deviceManufacturer", device.deviceManufacturer)
            .put("appVersionCode", device.appVersionCode)
            .put("appVersionName", device.appVersionName)
            .put("appPackageName", device.appPackageName)
            .put("username", username)
        val server = context.getString(R.string.feedback_server_url).ifBlank { Constants.FEEDBACK_SERVER_URL }
        return try {
            val connection = URL(server + Constants.FEEDBACK_URL_API).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                connection.responseCode in 200..299
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            false
        }
    }
}
