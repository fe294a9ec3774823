/*
 * Wraps a named SharedPreferences file that is looked up again on every access through AppHelper's
 * context, so while that context is null every write is skipped and every read returns its
 * default; store is the "app" file, which AppState also exposes.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import helper.AppHelper

/** A SharedPreferences file of the given name, read through the app's context. */
class Holder(private val name: String) {
    val preferences: SharedPreferences?
        get() = AppHelper.appContext()?.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: String?) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun getBoolean(key: String, defValue: Boolean) = preferences?.getBoolean(key, defValue) ?: defValue

    fun putBoolean(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    companion object {
        @JvmField
        val store = Holder("app")
    }
}

class AppState {
    val prefs: SharedPreferences? get() = Holder.store.preferences

    companion object {
        @JvmField
        val instance = AppState()
    }
}
