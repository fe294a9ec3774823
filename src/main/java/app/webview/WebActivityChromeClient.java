/*
 * Forwards WebView progress and title callbacks to the base client, logs them under the
 * "WebActivity" tag, and marks the activity for reload when a received title counts as an error
 * message.
 */
package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import helper.AppHelper;

import poetry.sdk.ui.WebActivity;

public final class WebActivityChromeClient extends WebChromeClient {

    public final WebActivity activity;

    public WebActivityChromeClient(WebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onProgressChanged(view, newProgress);
        AppHelper.logDebug("WebActivity", "onProgressChanged: " + newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        super.onReceivedTitle(view, title);
        AppHelper.logInfo("WebActivity", "onReceivedTitle: ".concat(title));

        // The flag is only assigned while false, so once an error title sets it, a later normal
        // title cannot clear it here.
        if (!activity.isReloadPending) {
            activity.isReloadPending = WebActivity.isErrorMessage(title);
        }
    }
}
