/*
 * Runs the start sequence against a local HTTP server and checks what it leaves behind, and checks
 * that the app's own start, whose fetch has no server, reports one failure without stopping the
 * run.
 */
package app.adjust

import android.os.Looper
import com.adjust.sdk.Adjust
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import storage.AdjustHolder
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AdjustStartCollectorTest {
    /**
     * runBlocking waits for each start, and runCatching keeps a failing start from ending the
     * repeat loops.
     */
    private fun start(url: String) = runBlocking { runCatching { AdjustStartCollector(AdjustConfig(url))(this) } }

    @Test
    fun servedConfigIsAppliedAndTheStartEventTrackedOncePerValue() {
        // A var the handler reads on every request, so later starts get the changed JSON.
        var config = """{"CONFIG_BEAN_ADJUST_EVENT_START":"first_open","key_show_webview_update_dialog":false}"""
        // Port 0 lets the system pick a free loopback port, read back into the URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(config.toByteArray()) }
        }
        server.start()
        val url = "http://localhost:${server.address.port}/config.json"
        Adjust.events.clear()
        repeat(3) { start(url) }
        config = config.replace("first_open", "second_open")
        repeat(3) { start(url) }
        config = config.replace("second_open", "undefined")
        repeat(3) { start(url) }
        server.stop(0)
        // Nine starts give two events: each new start value is tracked once, repeats are not, and
        // "undefined" never is.
        assertEquals(listOf("first_open", "second_open"), Adjust.events.map { it.eventToken })
        assertFalse(AdjustHolder.getBoolean("key_show_webview_update_dialog", true))
    }

    @Test
    fun failedFetchReachesOnFetchCompleteAndTheAppKeepsRunning() {
        // The app's own start fetches the default config_url, where no server runs in tests.
        val causes = { ShadowLog.getLogsForTag(AdjustConfig.TAG).filter { "cause: java.net" in it.msg } }
        // Polls up to 100 times, 50 ms apart, for the fetch App.onCreate began before this test
        // body, stopping the sleeps once its cause is logged.
        repeat(100) {
            if (causes().isEmpty()) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(1, causes().size)
    }
}
