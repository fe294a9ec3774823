package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import poetry.sdk.ui.WebActivity;

/**
 * The update dialog's buttons, chosen by mode: 0 opens the WebView's store page, 1 dismisses, any other
 * value exits the page.
 */
public final class WebUpdateDialogListener implements DialogInterface.OnClickListener {
    public final WebActivity activity;
    public final int mode;

    public WebUpdateDialogListener(WebActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview")));
                } catch (Exception e) {
                    // No store to open
                }
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
