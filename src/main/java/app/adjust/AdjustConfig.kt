/*
 * Supplies the steps of a remote config load: fetchConfig reads the whole body at url as text,
 * parseConfig turns it into a JSONObject, and applyConfig copies two keys into the "app" and
 * "adjust" preference files, while onFetchStart and onFetchComplete only log.
 */
package app.adjust

import app.storage.AppState
import com.causal.galaxy.tanks.R
import helper.AppHelper
import org.json.JSONObject
import storage.AdjustHolder
import java.net.URL

/** The remote config: fetched from [url] (the config_url setting), parsed as JSON and stored where its readers look. */
class AdjustConfig(private val url: String = AppHelper.appContext()!!.getString(R.string.config_url)) {
    fun fetchConfig() = URL(url).readText()

    fun parseConfig(raw: String) = JSONObject(raw)

    fun onFetchStart() = AppHelper.logInfo(TAG, "fetching $url")

    fun onFetchComplete(cause: Throwable?) = AppHelper.logInfo(TAG, "fetch complete, cause: $cause")

    fun applyConfig(config: JSONObject) {
        // optString stores an empty string when the key is missing.
        AppState.instance.prefs?.edit()?.putString(EVENT_START, config.optString(EVENT_START))?.apply()
        // A missing flag counts as true, keeping the update dialog enabled.
        AdjustHolder.store.putBoolean(SHOW_UPDATE_DIALOG, config.optBoolean(SHOW_UPDATE_DIALOG, true))
    }

    companion object {
        const val TAG = "AdjustConfig"
        const val EVENT_START = "CONFIG_BEAN_ADJUST_EVENT_START"
        const val SHOW_UPDATE_DIALOG = "key_show_webview_update_dialog"
    }
}
