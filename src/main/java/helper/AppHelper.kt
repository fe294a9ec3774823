package helper

import android.content.Context
import android.util.Log
import java.util.Locale

/** Logging, the app's context (set at its start) and the target country. */
object AppHelper {
    @JvmField
    var context: Context? = null

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun appContext(): Context? = context

    fun targetCountry(): String? = Locale.getDefault().country
}
