package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri
import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Talks to the sign-in service over HTTP. */
class AccountNetworkAPI private constructor(context: Context) {
    private val appContext = context.applicationContext

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    /**
     * Asks the token endpoint for new tokens. A refused token (HTTP 400/401) means the account
     * must sign in again; any other failure is reported with its HTTP code or [ERROR_CODE_NETWORK].
     */
    internal fun refreshToken(refreshToken: String, response: OnRefreshTokenResponse?) {
        val config = AuthConfig(appContext)
        val body = FormBody.Builder()
            .add("client_id", config.clientId)
            .add("grant_type", "refresh_token")
            .add("refresh_token", refreshToken)
            .build()
        val request = Request.Builder().url(config.getTokenEndpoint().toString()).post(body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, result: Response) {
                result.use {
                    when {
                        it.isSuccessful -> response?.onSuccess()
                        it.code == 400 || it.code == 401 -> response?.onError(Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE)
                        else -> response?.onError(it.code)
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                response?.onError(ERROR_CODE_NETWORK)
            }
        })
    }

    /** Reads the signed-in user's profile; [result] gets the profile, or null and the error code. */
    internal fun fetchUserProfile(accessToken: String, result: (JSONObject?, Int) -> Unit) {
        val request = Request.Builder().url(endpoint(USER_INFO_PATH))
            .header("Authorization", "Bearer $accessToken").build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val profile = if (it.isSuccessful) runCatching { JSONObject(it.body!!.string()) }.getOrNull() else null
                    result(profile, if (profile == null && it.isSuccessful) ERROR_CODE_NETWORK else it.code)
                }
            }

            override fun onFailure(call: Call, e: IOException) = result(null, ERROR_CODE_NETWORK)
        })
    }

    /** Registers this device with the sign-in service for the account the token belongs to. */
    internal fun registerDevice(accessToken: String, device: Map<String, String>) {
        val body = FormBody.Builder().apply { device.forEach { (name, value) -> add(name, value) } }.build()
        val request = Request.Builder().url(endpoint(DEVICE_PATH))
            .header("Authorization", "Bearer $accessToken").post(body).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                response.use { if (!it.isSuccessful) Log.w(TAG, "device registration refused: ${it.code}") }
            }

            override fun onFailure(call: Call, e: IOException) {
                Log.w(TAG, "device registration failed", e)
            }
        })
    }

    private fun endpoint(path: String): String =
        Uri.Builder().scheme("https").encodedAuthority(AuthConfig.getLoginHost(appContext)).appendEncodedPath(path).build().toString()

    companion object {
        const val ERROR_CODE_NETWORK = -24
        private const val TIMEOUT_SECONDS = 15L
        private const val TAG = "AccountNetworkAPI"
        private const val USER_INFO_PATH = "openid/v1/userinfo"
        private const val DEVICE_PATH = "api/v3/users/@me/devices"


        @Volatile
        private var instance: AccountNetworkAPI? = null

        @JvmStatic
        fun getInstance(context: Context): AccountNetworkAPI =
            instance ?: synchronized(this) {
                instance ?: AccountNetworkAPI(context).also { instance = it }
            }
    }
}
