/*
 * Test helpers for WebActivity: open builds and sets up the screen with the extras a launch
 * carries, web returns the WebView's shadow, root advances the main looper and lays out the
 * Compose root, and nodes and click find and press composables by their text.
 */
package poetry.sdk.ui

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens WebActivity as WebActivityLauncher does. */
fun open(url: String = "http://localhost/game", hover: Boolean = false) = Robolectric.buildActivity(WebActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("key_type_value", 1)
        .putExtra("key_orientation_value", "landscape").putExtra("key_hover_value", hover).putExtra("key_path_url_value", url)).setup()

val WebActivity.web get() = shadowOf(getWebView())

@OptIn(ExperimentalComposeUiApi::class)
fun WebActivity.root(): RootForTest {
    // Runs a second of posted work and frames so state changes reach the layout before it is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // Relies on setContent's nesting: the content frame's first child holds the Compose root as
    // its own first child.
    val root = (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
    root.measureAndLayoutForTest()
    return root
}

/** The Compose nodes on the screen that show [text]. */
fun WebActivity.nodes(text: String) = root().semanticsOwner.getAllSemanticsNodes(false)
    .filter { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }

/**
 * single() fails unless exactly one node shows the text.
 */
fun WebActivity.click(text: String) = nodes(text).single().config[SemanticsActions.OnClick].action!!()
