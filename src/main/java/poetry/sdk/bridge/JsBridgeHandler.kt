/*
 * Answers named calls from web content by reading and writing stored key-value data, reporting
 * device and advertising identifiers, driving the hosting activity and forwarding analytics
 * events. Every call enters through handleMethod, which picks a branch by method name and reads
 * positional string arguments. Missing or blank arguments end a branch early with an empty string.
 * Branches that touch the activity or web view reach it through the launcher of the
 * FetchRcContinuation given to the constructor, and do nothing when that launcher is null. Stored
 * values live in two holders: one for Cocos data and one for Adjust identifiers.
 */
package poetry.sdk.bridge

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.adjust.sdk.Adjust
import common.IndexedRunnable
import org.json.JSONObject
import poetry.sdk.ui.WebActivity
import storage.AdjustHolder
import storage.CocosHolder
import storage.DeviceInfo
import tracking.AdjustEvents
import helper.AppHelper
import java.util.HashMap
import java.util.Locale

abstract class JsBridgeHandler(fetchRcContinuation: FetchRcContinuation) {
    /**
     * Assigned only from the constructor's FetchRcContinuation, so the casts back to
     * FetchRcContinuation in handleMethod always hold, even though the field is typed as
     * BridgeState.
     */
    @JvmField
    val mDependency: BridgeState = fetchRcContinuation

    /** Dispatches a bridge call by name; unknown or unanswered calls yield an empty string. */
    fun handleMethod(method: String?, args: Array<out String?>): String? {
        val bridgeState = this.mDependency
        return when (method) {
            "close" -> {
                val launcher = (bridgeState as FetchRcContinuation).launcher
                if (launcher == null) {
                    return ""
                }
                val activity: Activity = launcher.controller.activity
                // Posting through runOnUiThread makes the runnable run on the main thread,
                // whatever thread the bridge call arrived on.
                activity.runOnUiThread(IndexedRunnable(10, activity))
                ""
            }
            "copyText" -> {
                if (args.isEmpty()) {
                    return ""
                }
                val text = args[0]
                if (TextUtils.isEmpty(text)) {
                    return ""
                }
                val appContext = AppHelper.appContext()
                // The service is fetched from the application context rather than an activity, so
                // this branch does not need a launcher.
                val clipboard = appContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                ""
            }
            "getBridgeVersion" -> {
                // A fixed value: the bridge version is always reported as "7".
                7.toString()
            }
            "getTDTargetCountry" -> {
                val targetCountry = AppHelper.targetCountry()
                // Returns null rather than an empty string when no target country is known;
                // otherwise the code is upper-cased in the default locale, so "us" becomes "US".
                targetCountry?.uppercase(Locale.getDefault())
            }
            "getBrand" -> {
                DeviceInfo.brand()
            }
            "getChannel" -> {
                DeviceInfo.channel()
            }
            "getDeviceID" -> {
                DeviceInfo.deviceId()
            }
            "getGoogleADID" -> {
                // The Google advertising ID is only read from the Adjust holder's cache here,
                // never fetched. A missing store or key yields "".
                val preferences = AdjustHolder.store.preferences
                val adId = if (preferences != null) {
                    preferences.getString("key_google_AD_ID", "")
                } else {
                    ""
                }
                if (adId == null) {
                    return ""
                }
                adId
            }
            "setCocosData" -> {
                if (args.size < 2) {
                    return ""
                }
                val key = args[0]
                val value = args[1]
                if (!key.isNullOrEmpty()) {
                    val sharedPrefsHolder = CocosHolder.store
                    // A null value is passed to the store unchanged; only the key must be
                    // non-empty.
                    sharedPrefsHolder.put(key, value)
                    // The session parameter is added after the put, so the frame version is
                    // registered only once this key has been written.
                    if (key == "_int_cocos_frame_version") {
                        Adjust.addSessionCallbackParameter("int_version", AdjustEvents.frameVersion())
                    }
                }
                ""
            }
            "getCocosData" -> {
                if (args.isEmpty()) {
                    return ""
                }
                val key = args[0]
                if (key.isNullOrEmpty()) {
                    return ""
                }
                val preferences = CocosHolder.store.preferences ?: return ""
                // A key that is absent from the store returns the "" default.
                preferences.getString(key, "")
            }
            "getAdjustDeviceID" -> {
                val sharedPrefsHolder = AdjustHolder.store
                val preferences = sharedPrefsHolder.preferences
                // The cached Adjust ID is preferred. Adjust is asked only when the cache is
                // missing or empty.
                var deviceId = if (preferences == null) "" else preferences.getString("key_adjust_device_ID", "")
                if (TextUtils.isEmpty(deviceId)) {
                    val adid = Adjust.getAdid()
                    if (TextUtils.isEmpty(adid)) {
                        // Nothing is cached when Adjust has no ID yet, so the next call asks
                        // Adjust again.
                        return ""
                    }
                    // The first non-empty ID is saved, and later calls return it from the store.
                    sharedPrefsHolder.put("key_adjust_device_ID", adid)
                    deviceId = adid
                }
                deviceId
            }
            "getCocosAllData" -> {
                val preferences = CocosHolder.store.preferences
                // A missing store gives an empty map, so the result is "{}".
                JSONObject(preferences?.all.orEmpty()).toString()
            }
            "onWebViewLoadChanged" -> {
                if (args.isEmpty()) {
                    return ""
                }
                val json = args[0]
                try {
                    val jsonObject = JSONObject(json)
                    // Absent fields fall back to the opt defaults: type 0, orientation "", hover
                    // false, data "". For example, {"type":2,"hover":true} leads to launch("", "",
                    // 2, true).
                    val type = jsonObject.optInt("type")
                    val orientation = jsonObject.optString("orientation")
                    val hover = jsonObject.optBoolean("hover")
                    val data = jsonObject.optString("data")
                    val launcher = (bridgeState as FetchRcContinuation).launcher
                    // Malformed JSON throws inside the try and is ignored, so launch is skipped.
                    launcher?.launch(orientation, data, type, hover)
                } catch (e: Exception) {
                }
                ""
            }
            "openUrlByBrowser" -> {
                if (args.isEmpty()) {
                    return ""
                }
                val url = args[0]
                val launcher = (bridgeState as FetchRcContinuation).launcher
                if (launcher == null) {
                    return ""
                }
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url))
                    // NEW_TASK starts the viewer in a task of its own. Failures such as no
                    // matching app are swallowed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    launcher.controller.activity.startActivity(intent)
                } catch (e: Exception) {
                }
                ""
            }
            "openUrlByWebView" -> {
                if (args.isEmpty()) {
                    return ""
                }
                val url = args[0]
                val launcher = (bridgeState as FetchRcContinuation).launcher
                if (launcher == null) {
                    return ""
                }
                val controller = launcher.controller
                try {
                    val intent = Intent(controller.activity, WebActivity::class.java)
                    // The URL goes to WebActivity under this extra key. Null is passed through as
                    // well.
                    intent.putExtra("key_path_url_value", url)
                    controller.activity.startActivity(intent)
                } catch (e: Exception) {
                }
                ""
            }
            "refresh" -> {
                val launcher = (bridgeState as FetchRcContinuation).launcher
                if (launcher == null) {
                    return ""
                }
                // Reloads the web view held by the controller's activity.
                launcher.controller.activity.getWebView().reload()
                ""
            }
            "trackAdjustEvent" -> {
                if (args.size < 2) {
                    return ""
                }
                val eventName = args[0]
                val json = args[1]
                var jsonObject: JSONObject? = null
                try {
                    jsonObject = JSONObject(json)
                } catch (e: Exception) {
                }
                val params = HashMap<String, String>()
                if (jsonObject != null) {
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // optString turns every value into text: {"level":3} gives "level" -> "3",
                        // and nested objects become their JSON text.
                        params.put(key, jsonObject.optString(key))
                    }
                }
                AdjustEvents.track(eventName, params)
                ""
            }
            else -> {
                ""
            }
        }
    }
}
