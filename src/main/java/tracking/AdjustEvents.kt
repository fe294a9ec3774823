package tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import storage.CocosHolder

object AdjustEvents {
    fun frameVersion(): String? = CocosHolder.store.preferences?.getString("_int_cocos_frame_version", "")

    /** Tracks the event [name] with [params] as its callback parameters. */
    fun track(name: String?, params: Map<String, String>?) {
        val event = AdjustEvent(name)
        params?.forEach { (key, value) -> event.addCallbackParameter(key, value) }
        Adjust.trackEvent(event)
    }
}
