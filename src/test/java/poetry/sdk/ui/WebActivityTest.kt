/*
 * Opens WebActivity through the Screen.kt helpers and checks its start wiring, the load effect,
 * the error title with Retry, lifecycle forwarding to the WebView, the WebGL update dialog and its
 * remote flag, and the docked button's limits and close.
 */
package poetry.sdk.ui

import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import app.webview.WebActivityChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import poetry.sdk.bridge.JsBridge
import storage.AdjustHolder

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun startLoadsTheUrlWithTheBridgeAndOrientation() {
        val activity = open().get()
        assertEquals("http://localhost/game", activity.web.lastLoadedUrl)
        assertTrue(activity.web.getJavascriptInterface("JsBridge") is JsBridge)
        assertTrue(activity.web.webChromeClient is WebActivityChromeClient)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun loadEffectShowsUntilThePageHasLoaded() {
        val activity = open().get()
        // loading starts true, so the load effect shows until onPageFinished sets it false.
        assertEquals(1, activity.nodes("Loading…").size)
        activity.web.webViewClient.onPageFinished(activity.getWebView(), "")
        assertEquals(0, activity.nodes("Loading…").size)
    }

    @Test
    fun errorTitleOffersARetryThatReloads() {
        val activity = open().get()
        val chrome = activity.web.webChromeClient
        // An ordinary title leaves isReloadPending false; an error title sets it, but the Retry
        // screen only appears once onPageFinished recomposes.
        chrome.onReceivedTitle(activity.getWebView(), "Tank Game")
        assertFalse(activity.isReloadPending)
        chrome.onReceivedTitle(activity.getWebView(), "Webpage not available")
        activity.web.webViewClient.onPageFinished(activity.getWebView(), "")
        // Retry reloads once and removes itself while the load effect returns.
        activity.click("Retry")
        assertEquals(1, activity.web.reloadInvocations)
        assertEquals(0, activity.nodes("Retry").size)
    }

    @Test
    fun lifecycleReachesTheWebView() {
        val screen = open()
        val web = screen.get().web
        assertTrue(web.wasOnResumeCalled())
        screen.pause()
        assertTrue(web.wasOnPauseCalled())
        screen.stop().destroy()
        assertTrue(web.wasDestroyCalled())
        // Lets work posted during destroy run before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun webGlOffOffersTheUpdateDialogOnce() {
        // With a WebView package set, the check evaluates a script mentioning webgl; "true" shows
        // no dialog, and two "false" answers still show only one.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo())
        val activity = open().get()
        assertTrue(activity.web.lastEvaluatedJavascript.contains("webgl"))
        activity.web.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        repeat(2) { activity.web.lastEvaluatedJavascriptCallback.onReceiveValue("false") }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the looper before reading the intent that the positive button started for the
        // WebView's store page.
        activity.root()
        assertEquals("market://details?id=com.google.android.webview", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun incompatibleWebViewOffersTheDialogUnlessFinishing() {
        val finishing = open().get()
        finishing.finish()
        finishing.web.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        // The same "true" answer that showed nothing above offers the dialog here, but not to an
        // activity that is finishing.
        open().get().web.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun noUpdateDialogWhenTheRemoteFlagIsOff() {
        // The false flag the remote config would store suppresses the dialog even on a "false"
        // answer.
        AdjustHolder.store.putBoolean("key_show_webview_update_dialog", false)
        open().get().web.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun dockedButtonStaysInsideTheScreenAndCloses() {
        val activity = open(hover = true).get()
        val bounds = { activity.nodes("Close").single().boundsInRoot }
        // The button starts at the right limit.
        assertEquals(activity.rightOffset.toFloat(), bounds().left)
        // Dragging 2000 px past both limits leaves the button at rightOffset and bottomOffset.
        drag(activity, bounds().center.x, bounds().center.y, 2000f)
        assertEquals(activity.rightOffset.toFloat(), bounds().left)
        assertEquals(activity.bottomOffset.toFloat(), bounds().top)
        // Dragging back past the left edge stops at 0 and docks left.
        drag(activity, bounds().center.x, bounds().center.y, -2000f)
        assertEquals(0f, bounds().left)
        assertEquals("dockLeft", activity.dockSide)
        activity.click("Close")
        assertTrue(activity.isFinishing)
    }

    /**
     * Sends down, two moves and up, 20 ms apart, each offset on both axes by half of by times its
     * index: with by 2000, at +0, +1000, +2000 and +3000. Laying out after each event lets Compose
     * see the move.
     */
    private fun drag(activity: WebActivity, x: Float, y: Float, by: Float) {
        val view = activity.root() as View
        val time = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            val d = if (i == 0) 0f else by * i / 2f
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20L, action, x + d, y + d, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
            activity.root()
        }
    }
}
