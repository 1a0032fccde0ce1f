// Stand-in for the small key-value preference library the sign-in code uses (package
// "preferences", not served by any registry): values kept in the account library's preferences file, where its own code reads them.
package preferences

import android.content.Context

object PreferenceStore {
    private const val FILE = "phoenix_preferences"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
