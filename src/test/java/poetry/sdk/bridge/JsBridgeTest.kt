/*
 * Opens a fresh WebActivity before each test and calls its registered JsBridge object directly
 * with a JSON array of strings, then checks the answer and the effects on the activity, clipboard,
 * preferences, Adjust and started intents.
 */
package poetry.sdk.bridge

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.provider.Settings
import com.adjust.sdk.Adjust
import helper.AppHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import poetry.sdk.ui.WebActivity
import poetry.sdk.ui.open
import poetry.sdk.ui.web
import java.util.Locale

/** Calls the bridge as a page's script does: JsBridge.call(name, JSON array of arguments). */
@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    private lateinit var activity: WebActivity

    @Before
    fun start() {
        activity = open().get()
    }

    /**
     * call("setCocosData", "level", "3") sends the text ["level","3"].
     */
    private fun call(name: String, vararg args: String) =
        (activity.web.getJavascriptInterface("JsBridge") as JsBridge).call(name, JSONArray(args.toList()).toString())

    /**
     * Each call takes the next recorded intent off the queue, so two calls read two different
     * starts.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun close() {
        assertEquals("", call("close"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun copyText() {
        call("copyText", "score 42")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("score 42", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun deviceAnswers() {
        // The bridge version is fixed at "7", and the country comes back uppercased.
        assertEquals("7", call("getBridgeVersion"))
        assertEquals(Locale.getDefault().country.uppercase(), call("getTDTargetCountry"))
        assertEquals(Build.BRAND, call("getBrand"))
        assertEquals("default", call("getChannel"))
        assertEquals(Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID), call("getDeviceID"))
    }

    @Test
    fun googleAdIdStoredAtStart() {
        // The ID is present only while App.onCreate reruns and is cleared before the call, so the
        // answer must come from what onCreate stored.
        Adjust.googleAdId = "gaid-1"
        activity.application.onCreate()
        Adjust.googleAdId = null
        assertEquals("gaid-1", call("getGoogleADID"))
    }

    @Test
    fun cocosDataRoundTrips() {
        call("setCocosData", "level", "3")
        // Storing the frame version also sets Adjust's int_version session parameter.
        call("setCocosData", "_int_cocos_frame_version", "12")
        assertEquals("3", call("getCocosData", "level"))
        assertEquals("12", JSONObject(call("getCocosAllData")!!).getString("_int_cocos_frame_version"))
        assertEquals("12", Adjust.sessionCallbackParameters["int_version"])
        // Without a context the cocos store cannot be read, and getCocosAllData answers an empty
        // JSON object.
        AppHelper.context = null
        assertEquals("{}", call("getCocosAllData"))
    }

    @Test
    fun adjustDeviceIdIsAskedOnceAndStored() {
        // Empty while Adjust has no ID; the first ID it gives is kept, so adid-2 is never
        // returned.
        Adjust.adid = null
        assertEquals("", call("getAdjustDeviceID"))
        Adjust.adid = "adid-1"
        assertEquals("adid-1", call("getAdjustDeviceID"))
        Adjust.adid = "adid-2"
        assertEquals("adid-1", call("getAdjustDeviceID"))
    }

    @Test
    fun onWebViewLoadChangedOpensANewScreen() {
        // The JSON argument's type, hover, orientation and data fields become the new screen's
        // extras and page URL.
        call("onWebViewLoadChanged", """{"type":2,"orientation":"portrait","hover":true,"data":"http://localhost/next"}""")
        val intent = started()
        assertEquals(2, intent.getIntExtra("key_type_value", 0))
        assertTrue(intent.getBooleanExtra("key_hover_value", false))
        // Building a screen from the captured intent shows WebActivity reads those extras back.
        val next = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("http://localhost/next", next.web.lastLoadedUrl)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, next.requestedOrientation)
    }

    @Test
    fun openUrlByBrowserAndByWebView() {
        // openUrlByBrowser starts an ACTION_VIEW intent for the URL, while openUrlByWebView starts
        // another WebActivity with it as the path extra.
        call("openUrlByBrowser", "http://localhost/help")
        val browser = started()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://localhost/help", browser.dataString)
        call("openUrlByWebView", "http://localhost/news")
        val web = started()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("http://localhost/news", web.getStringExtra("key_path_url_value"))
    }

    @Test
    fun refreshReloads() {
        call("refresh")
        assertEquals(1, activity.web.reloadInvocations)
    }

    @Test
    fun trackAdjustEventCarriesItsParameters() {
        // The second argument is a JSON object whose entries become the event's callback
        // parameters.
        call("trackAdjustEvent", "level_up", """{"level":"4"}""")
        val event = Adjust.events.last()
        assertEquals("level_up", event.eventToken)
        assertEquals(mapOf("level" to "4"), event.callbackParameters)
    }

    @Test
    fun unknownNamesAndMissingArgumentsAnswerEmpty() {
        // Unknown names and too few arguments answer an empty string instead of throwing;
        // setCocosData given no value stores nothing, so the later read is empty too.
        assertEquals("", call("noSuchMethod"))
        assertEquals("", call("setCocosData", "level"))
        assertEquals("", call("getCocosData", "level"))
    }
}
