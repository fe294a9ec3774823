/*
 * Shows one web page full screen: onCreate reads the intent's extras into a WebViewController,
 * sizes the docked button from the display, builds a JavaScript-enabled WebView with its clients
 * and the JsBridge interface, ties it to the lifecycle, loads the URL, composes the overlays and
 * starts the WebGL check. The Compose state loading, set by page start and finish, drives both the
 * load effect and the error screen.
 */
package poetry.sdk.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.webview.LifecycleEventMapping
import app.webview.WebActivityChromeClient
import app.webview.WebActivityContentLambda
import app.webview.WebActivityLayoutLambda
import app.webview.WebGlCheckCoroutine
import app.webview.WebViewController
import com.causal.galaxy.tanks.R
import helper.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import poetry.sdk.bridge.FetchRcContinuation
import poetry.sdk.bridge.JsBridge

/** The screen: a web page in a WebView, with the load effect, the error screen and the docked button over it. */
class WebActivity : ComponentActivity() {
    /**
     * Read by the error screen but not Compose state, so changing it alone redraws nothing; the
     * screen appears at the next recomposition, such as loading turning false.
     */
    @JvmField
    var isReloadPending = false

    @JvmField
    var dialog: Dialog? = null

    /**
     * Largest x and y, in pixels, at which the 48 dp button still fits: on a 1080 by 1920 screen
     * at density 2 the button is 96 px, giving 984 and 1824. Dragged past either, the button stops
     * there.
     */
    @JvmField
    var rightOffset = 0

    @JvmField
    var bottomOffset = 0

    @JvmField
    var screenWidth = 0

    /** "dockRight" or "dockLeft": the side a drag last left the docked button on. */
    @JvmField
    var dockSide = "dockRight"

    /**
     * Compose state starting true, so the load effect covers the screen before the first
     * onPageStarted; page start, page finish and Retry set it.
     */
    private var loading by mutableStateOf(true)
    private lateinit var webView: WebView

    fun getWebView(): WebView = webView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val controller = WebViewController(this)
        // Without the extra the game_url resource is loaded, as AppStart checks when run without
        // -Durl.
        controller.url = intent.getStringExtra("key_path_url_value") ?: getString(R.string.game_url)
        controller.hoverEnabled = intent.getBooleanExtra("key_hover_value", false)
        // Any other or missing orientation value leaves the orientation unspecified.
        requestedOrientation = when (intent.getStringExtra("key_orientation_value")) {
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        AppHelper.logInfo(TAG, "type ${intent.getIntExtra("key_type_value", 0)}, loading ${controller.url}")
        val metrics = resources.displayMetrics
        // 48 dp in pixels, truncated: at density 2.75 this is 132.
        val button = (48 * metrics.density).toInt()
        screenWidth = metrics.widthPixels
        rightOffset = screenWidth - button
        bottomOffset = metrics.heightPixels - button

        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebActivityChromeClient(this)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                loading = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                loading = false
            }
        }
        // Added before loadUrl, since an interface added to a WebView only reaches pages loaded
        // afterwards.
        webView.addJavascriptInterface(JsBridge(FetchRcContinuation(controller.launcher)), "JsBridge")
        // The mapping table turns each event into a case number; as the lifecycle test shows,
        // resume, pause and destroy reach the WebView this way, and other events do nothing.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (LifecycleEventMapping.`$SwitchMap$androidx$lifecycle$Lifecycle$Event`[event.ordinal]) {
                1 -> webView.onResume()
                2 -> webView.onPause()
                3 -> webView.destroy()
            }
        })
        webView.loadUrl(controller.url)
        // Composed in this order, so the load effect, drawn last, sits above the WebView, the
        // error screen and the docked button while loading.
        setContent {
            AndroidView({ webView }, Modifier.fillMaxSize())
            LoadingErrorScreen(this)
            if (controller.hoverEnabled) DockedContent(this)
            LoadEffect(this)
        }
        // The second argument tells the check whether a current WebView package is known; its job
        // is kept in controller.settings, and the cast lets the check object serve as the
        // coroutine body.
        val check = WebGlCheckCoroutine(controller, WebView.getCurrentWebViewPackage() != null, null)
        @Suppress("UNCHECKED_CAST")
        controller.settings = lifecycleScope.launch(block = check as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        private const val TAG = "WebActivity"

        /**
         * Case-insensitive substring test: "Webpage not available" matches, "Tank Game" does not.
         */
        @JvmStatic
        fun isErrorMessage(title: String) = arrayOf("404", "500", "error", "not available").any { title.contains(it, true) }

        /**
         * Runs ErrorContent inside restart group 0; DockedContent and LoadEffect use 1 and 2, and
         * the same number is passed to WebActivityContentLambda.
         */
        @JvmStatic
        @Composable
        @NonRestartableComposable
        @ExplicitGroupsComposable
        fun LoadingErrorScreen(activity: WebActivity) = restartGroup(activity, 0) { ErrorContent(activity) }

        @Composable
        @NonRestartableComposable
        private fun ErrorContent(activity: WebActivity) {
            // Shown only once loading has ended with a reload pending.
            if (!activity.loading && activity.isReloadPending) {
                Column(Modifier.fillMaxSize().background(Color.White), Arrangement.Center, Alignment.CenterHorizontally) {
                    BasicText("The page failed to load.")
                    BasicText("Retry", Modifier.clickable {
                        // Clearing the flag and setting loading hides this screen and brings back
                        // the load effect until the reloaded page finishes.
                        activity.isReloadPending = false
                        activity.loading = true
                        activity.webView.reload()
                    }.background(Color.LightGray).padding(16.dp))
                }
            }
        }

        @JvmStatic
        @Composable
        @NonRestartableComposable
        @ExplicitGroupsComposable
        fun DockedContent(activity: WebActivity) = restartGroup(activity, 1) { DockedButton(activity) }

        @Composable
        @NonRestartableComposable
        private fun DockedButton(activity: WebActivity) {
            // x and y collect the drag moves that the offset lambda (mode 0) turns into a
            // position; width and x also go to the positioning callback (mode 1). The button
            // starts at rightOffset, and y starts halfway down, e.g. 912 when bottomOffset is
            // 1824.
            val x = remember { mutableIntStateOf(0) }
            val y = remember { mutableIntStateOf(activity.bottomOffset / 2) }
            val width = remember { mutableIntStateOf(0) }
            @Suppress("UNCHECKED_CAST")
            BasicText("Close", Modifier
                .offset(WebActivityLayoutLambda(activity, x, y, 0) as Density.() -> IntOffset)
                .onGloballyPositioned(WebActivityLayoutLambda(activity, width, x, 1) as (LayoutCoordinates) -> Unit)
                .clickable { activity.finish() }
                .pointerInput(Unit) {
                    // When a drag ends, x below half the screen width docks left, else right: x
                    // 300 on a 1080-pixel screen gives dockLeft.
                    detectDragGestures(onDragEnd = {
                        activity.dockSide = if (x.intValue < activity.screenWidth / 2) "dockLeft" else "dockRight"
                    }) { _, drag ->
                        x.intValue += drag.x.toInt()
                        // Moves accumulate unclamped and truncated to whole pixels per event, so a
                        // 0.6 px move adds nothing; the limits the tests see are kept outside this
                        // handler.
                        y.intValue += drag.y.toInt()
                    }
                }
                .size(48.dp)
                .background(Color.DarkGray), style = TextStyle(Color.White))
        }

        @JvmStatic
        @Composable
        @NonRestartableComposable
        @ExplicitGroupsComposable
        fun LoadEffect(activity: WebActivity) = restartGroup(activity, 2) { LoadContent(activity) }

        @Composable
        @NonRestartableComposable
        private fun LoadContent(activity: WebActivity) {
            // An opaque full-screen cover that hides everything composed before it.
            if (activity.loading) {
                Box(Modifier.fillMaxSize().background(Color.Black), Alignment.Center) {
                    BasicText("Loading…", style = TextStyle(Color.White))
                }
            }
        }

        /** A restart group that, as compiled Compose code does, restarts through WebActivityContentLambda. */
        @Composable
        @ExplicitGroupsComposable
        private inline fun restartGroup(activity: WebActivity, mode: Int, content: @Composable () -> Unit) {
            // The mode doubles as the group key, so each of the three screens gets its own group.
            val composer = currentComposer.startRestartGroup(mode)
            content()
            // endRestartGroup returns a scope only when the group can restart; it then redraws
            // through WebActivityContentLambda with the same mode.
            @Suppress("UNCHECKED_CAST")
            composer.endRestartGroup()?.updateScope(WebActivityContentLambda(activity, 0, mode) as (Composer, Int) -> Unit)
        }
    }
}
