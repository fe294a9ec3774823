/*
 * Holds per-activity WebView state: the owning activity, a log tag, the current URL, a settings
 * job and a hover flag, plus a launcher bound back to this controller.
 */
package app.webview;

import poetry.sdk.ui.WebActivity;

import kotlinx.coroutines.Job;

public final class WebViewController {
    public final WebActivity activity;
    public final String tag;
    public String url;
    public Job settings;
    public boolean hoverEnabled;

    public final WebActivityLauncher launcher;

    public WebViewController(WebActivity activity) {
        this.activity = activity;
        this.tag = WebViewController.class.getSimpleName();
        this.url = "";
        this.launcher = new WebActivityLauncher(this);
    }
}
