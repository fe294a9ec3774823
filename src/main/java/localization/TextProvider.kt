/*
 * Reads the four update-dialog texts from string resources anew on each property access; get()
 * builds one from AppHelper's context and throws NullPointerException if the app has not yet set
 * it.
 */
package localization

import android.content.Context
import com.causal.galaxy.tanks.R
import helper.AppHelper

/** The WebView update dialog's texts. */
class TextProvider(private val context: Context) {
    val updateMessage: String get() = context.getString(R.string.update_message)
    val positiveText: String get() = context.getString(R.string.update_positive)
    val negativeText: String get() = context.getString(R.string.update_negative)
    val neutralText: String get() = context.getString(R.string.update_neutral)

    companion object {
        @JvmStatic
        fun get() = TextProvider(AppHelper.appContext()!!)
    }
}
