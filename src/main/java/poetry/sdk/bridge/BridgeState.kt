package poetry.sdk.bridge

import app.webview.WebActivityLauncher

/** What a JsBridgeHandler works on. */
interface BridgeState

/** The bridge's state: the launcher of the screen it serves. */
class FetchRcContinuation(val launcher: WebActivityLauncher?) : BridgeState
