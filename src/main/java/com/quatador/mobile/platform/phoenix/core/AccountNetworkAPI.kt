package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri
import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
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
     * Asks the token endpoint for new tokens and stores what it answers in [account] (the tokens,
     * their expiry and the cookies it sends). A refused token (HTTP 400/401) means the account
     * must sign in again; any other failure is reported with its HTTP code or [ERROR_CODE_NETWORK].
     */
    internal fun refreshToken(account: Account, refreshToken: String, response: OnRefreshTokenResponse?) {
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
                        it.isSuccessful -> {
                            val tokens = runCatching { JSONObject(readResponseBody(it)) }.getOrNull()
                            if (tokens == null || tokens.optString("access_token").isEmpty()) {
                                response?.onError(ERROR_CODE_NETWORK)
                                return
                            }
                            storeTokens(account, tokens)
                            response?.onSuccess()
                        }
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

    /** A token answer: the new access token, a new refresh token if it turns them, their lifetime, the cookies. */
    private fun storeTokens(account: Account, tokens: JSONObject) {
        account.setUserData(Account.KEY_ACCESS_TOKEN, tokens.getString("access_token"))
        tokens.optString("refresh_token").ifEmpty { null }?.let { account.setUserData(Account.KEY_REFRESH_TOKEN, it) }
        if (tokens.has("expires_in")) {
            account.setUserData(Account.KEY_EXPIRY, (System.currentTimeMillis() / 1000 + tokens.getLong("expires_in")).toString())
        }
        tokens.optJSONArray("cookies")?.let { account.setUserData(Account.KEY_COOKIES, it.toString()) }
    }

    /** One part of a multipart form: a [value], or a file's [body] under [fileName]. */
    class MultipartPart {
        var name: String = ""
        var value: String? = null
        var fileName: String? = null
        var body: RequestBody? = null
    }

    /**
     * Posts [parts] as a multipart form to [uri] and waits for the answer: the body of a 2xx
     * answer; any other status throws [HttpConnectionException] with it and its body.
     */
    @Throws(IOException::class)
    fun executeMultipartFormPost(context: Context, uri: Uri, headers: Map<String, String>?, parts: List<MultipartPart>): String {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        parts.forEach { part ->
            val file = part.body
            if (file != null) form.addFormDataPart(part.name, part.fileName, file) else form.addFormDataPart(part.name, part.value ?: "")
        }
        val request = Request.Builder().url(uri.toString()).post(form.build())
        headers?.forEach { (name, value) -> request.header(name, value) }
        okHttpClient.newCall(request.build()).execute().use {
            val body = readResponseBody(it)
            if (!it.isSuccessful) throw HttpConnectionException(it.code, "Non 2xx response from server", body)
            return body
        }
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
        Uri.Builder().scheme(AuthConfig.getLoginScheme(appContext)).encodedAuthority(AuthConfig.getLoginHost(appContext)).appendEncodedPath(path).build().toString()

    companion object {
        const val ERROR_CODE_NETWORK = -24
        private const val TIMEOUT_SECONDS = 15L
        private const val TAG = "AccountNetworkAPI"
        private const val USER_INFO_PATH = "openid/v1/userinfo"
        private const val DEVICE_PATH = "api/v3/users/@me/devices"


        /** The answer's body as text (empty when it has none). */
        @JvmStatic
        fun readResponseBody(response: Response): String = response.body?.string() ?: ""

        @Volatile
        private var instance: AccountNetworkAPI? = null

        @JvmStatic
        fun getInstance(context: Context): AccountNetworkAPI =
            instance ?: synchronized(this) {
                instance ?: AccountNetworkAPI(context).also { instance = it }
            }
    }
}
