package poetry.sdk.bridge

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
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
    @JvmField
    val mDependency: BridgeState = fetchRcContinuation

    /** Dispatches a bridge call by name; unknown or unanswered calls yield an empty string. */
    fun handleMethod(str: String?, strArr: Array<out String?>): String? {
        val bridgeState = this.mDependency
        return when (str) {
            "close" -> {
                val launcher = (bridgeState as FetchRcContinuation).launcher
                if (launcher == null) {
                    return ""
                }
                val activity: Activity = launcher.controller.activity
                activity.runOnUiThread(IndexedRunnable(10, activity))
                ""
            }
            "copyText" -> {
                if (strArr.isEmpty()) {
                    return ""
                }
                val str3 = strArr[0]
                if (TextUtils.isEmpty(str3)) {
                    return ""
                }
                val appContext2 = AppHelper.appContext()
                val systemService = appContext2?.getSystemService("clipboard") as ClipboardManager
                systemService.setPrimaryClip(ClipData.newPlainText(null, str3))
                ""
            }
            "getBridgeVersion" -> {
                7.toString()
            }
            "getTDTargetCountry" -> {
                val targetCountry = AppHelper.targetCountry()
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
                val preferences = AdjustHolder.store.preferences
                val str2 = if (preferences != null) {
                    preferences.getString("key_google_AD_ID", "")
                } else {
                    ""
                }
                if (str2 == null) {
                    return ""
                }
                str2
            }
            "setCocosData" -> {
                if (strArr.size < 2) {
                    return ""
                }
                val str4 = strArr[0]
                val str5 = strArr[1]
                if (!str4.isNullOrEmpty()) {
                    val sharedPrefsHolder = CocosHolder.store
                    sharedPrefsHolder.put(str4, str5)
                    if (str4 == "_int_cocos_frame_version") {
                        Adjust.addSessionCallbackParameter("int_version", AdjustEvents.frameVersion())
                    }
                }
                ""
            }
            "getCocosData" -> {
                if (strArr.isEmpty()) {
                    return ""
                }
                val str6 = strArr[0]
                if (str6.isNullOrEmpty()) {
                    return ""
                }
                val preferences2 = CocosHolder.store.preferences ?: return ""
                preferences2.getString(str6, "")
            }
            "getAdjustDeviceID" -> {
                val sharedPrefsHolder2 = AdjustHolder.store
                val preferences3 = sharedPrefsHolder2.preferences
                var string = if (preferences3 == null) "" else preferences3.getString("key_adjust_device_ID", "")
                if (TextUtils.isEmpty(string)) {
                    val adid = Adjust.getAdid()
                    if (TextUtils.isEmpty(adid)) {
                        return ""
                    }
                    sharedPrefsHolder2.put("key_adjust_device_ID", adid)
                    string = adid
                }
                string
            }
            "getCocosAllData" -> {
                val preferences4 = CocosHolder.store.preferences
                JSONObject(preferences4?.all.orEmpty()).toString()
            }
            "onWebViewLoadChanged" -> {
                if (strArr.isEmpty()) {
                    return ""
                }
                val str7 = strArr[0]
                try {
                    val jSONObject = JSONObject(str7)
                    val optInt = jSONObject.optInt("type")
                    val optString = jSONObject.optString("orientation")
                    val optBoolean = jSONObject.optBoolean("hover")
                    val optString2 = jSONObject.optString("data")
                    val launcher2 = (bridgeState as FetchRcContinuation).launcher
                    launcher2?.launch(optString, optString2, optInt, optBoolean)
                } catch (e: Exception) {
                }
                ""
            }
            "openUrlByBrowser" -> {
                if (strArr.isEmpty()) {
                    return ""
                }
                val str8 = strArr[0]
                val launcher3 = (bridgeState as FetchRcContinuation).launcher
                if (launcher3 == null) {
                    return ""
                }
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setAction("android.intent.action.VIEW")
                    intent.setData(Uri.parse(str8))
                    intent.setFlags(268435456)
                    launcher3.controller.activity.startActivity(intent)
                } catch (e: Exception) {
                }
                ""
            }
            "openUrlByWebView" -> {
                if (strArr.isEmpty()) {
                    return ""
                }
                val str9 = strArr[0]
                val launcher4 = (bridgeState as FetchRcContinuation).launcher
                if (launcher4 == null) {
                    return ""
                }
                val controller = launcher4.controller
                try {
                    val intent2 = Intent(controller.activity, WebActivity::class.java)
                    intent2.putExtra("key_path_url_value", str9)
                    controller.activity.startActivity(intent2)
                } catch (e: Exception) {
                }
                ""
            }
            "refresh" -> {
                val launcher5 = (bridgeState as FetchRcContinuation).launcher
                if (launcher5 == null) {
                    return ""
                }
                launcher5.controller.activity.getWebView().reload()
                ""
            }
            "trackAdjustEvent" -> {
                if (strArr.size < 2) {
                    return ""
                }
                val str10 = strArr[0]
                val str11 = strArr[1]
                var jSONObject2: JSONObject? = null
                try {
                    jSONObject2 = JSONObject(str11)
                } catch (e: Exception) {
                }
                val hashMap = HashMap<String, String>()
                if (jSONObject2 != null) {
                    val keys = jSONObject2.keys()
                    while (keys.hasNext()) {
                        val next = keys.next()
                        hashMap.put(next, jSONObject2.optString(next))
                    }
                }
                AdjustEvents.track(str10, hashMap)
                ""
            }
            else -> {
                ""
            }
        }
    }
}
