/*
 * Launches WebActivity under Robolectric with a launcher intent, passing the url system property
 * as the page URL when set, prints logs and the result, and asserts the WebView loaded that URL or
 * the game_url resource.
 */
package app

import android.content.Intent
import android.os.Looper
import com.causal.galaxy.tanks.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import poetry.sdk.ui.WebActivity

/** The README's start command: opens WebActivity as the launcher does, or on -Durl=..., and prints what it did. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        val url = System.getProperty("url")
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), WebActivity::class.java)
        if (url != null) intent.putExtra("key_path_url_value", url)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // About one second of sleeping and idling the main looper, so results posted from
        // background work can run before the printout; the assertion does not wait on them.
        repeat(20) { // lets the start's config fetch finish
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val web = shadowOf(activity.getWebView())
        println("WebActivity loaded ${web.lastLoadedUrl}; bridge JsBridge: ${web.getJavascriptInterface("JsBridge")}")
        assertEquals(url ?: activity.getString(R.string.game_url), web.lastLoadedUrl)
    }
}
