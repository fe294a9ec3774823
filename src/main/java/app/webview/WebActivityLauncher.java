/*
 * Starts WebActivity from the controller's activity, passing type, orientation, hover flag and
 * path URL as intent extras.
 */
package app.webview;

import android.content.Intent;

import poetry.sdk.ui.WebActivity;

public final class WebActivityLauncher {
    public final WebViewController controller;

    public WebActivityLauncher(
            WebViewController controller) {
        this.controller = controller;
    }

    public final void launch(String orientation, String pathUrl, int type, boolean hover) {
        // Any exception while building or starting the intent is swallowed, so the caller gets no
        // sign that the screen failed to open.
        try {
            Intent intent = new Intent(controller.activity, WebActivity.class);
            intent.putExtra("key_type_value", type);
            intent.putExtra("key_orientation_value", orientation);
            intent.putExtra("key_hover_value", hover);
            intent.putExtra("key_path_url_value", pathUrl);
            controller.activity.startActivity(intent);
        } catch (Exception e) {
            // Launch failures are ignored
        }
    }
}
