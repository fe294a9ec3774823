package poetry.sdk.bridge

import android.webkit.JavascriptInterface
import org.json.JSONArray

/** The handler that WebActivity registers as "JsBridge": a page calls JsBridge.call(name, JSON array of arguments). */
class JsBridge(state: FetchRcContinuation) : JsBridgeHandler(state) {
    @JavascriptInterface
    fun call(method: String?, args: String?): String? {
        val array = JSONArray(args ?: "[]")
        return handleMethod(method, Array(array.length()) { array.optString(it) })
    }
}
