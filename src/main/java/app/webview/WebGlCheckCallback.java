/*
 * Receives the WebGL check result from page JavaScript and, when WebGL is off or the WebView was
 * judged incompatible, shows a three-button update dialog. It skips the dialog if the activity is
 * finishing, the stored preference disables it, or a dialog is already showing.
 */
package app.webview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.ValueCallback;

import com.causal.galaxy.tanks.R;

import storage.AdjustHolder;

import helper.AppHelper;

import localization.TextProvider;

import poetry.sdk.ui.WebActivity;

public final class WebGlCheckCallback implements
        ValueCallback {
    public final WebViewController controller;
    public final boolean webViewCompatible;

    public WebGlCheckCallback(WebViewController controller,
                              boolean webViewCompatible) {
        this.controller = controller;
        this.webViewCompatible = webViewCompatible;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String webGlEnable = (String) value;
        String tag = controller.tag;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tag, "access$getTAG$p(...)");
        AppHelper.logDebug(tag,
                "isWebGlEnable = " + webGlEnable + ", isWebViewCompatible = " + webViewCompatible);
        // The match against "false" is case-sensitive; any other result string, or a null result,
        // counts as WebGL enabled, so then only webViewCompatible can trigger the dialog.
        if (kotlin.text.StringsKt.equals("false", webGlEnable, false) || !webViewCompatible) {
            WebActivity activity = controller.activity;
            // The preference defaults to true, so the dialog shows when the key was never set.
            if (!activity.isFinishing() && AdjustHolder.INSTANCE.getBoolean("key_show_webview_update_dialog", true)) {
                Dialog dialog = activity.dialog;
                if (dialog == null || !dialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppDialog);
                    builder.setMessage(TextProvider.get().getUpdateMessage());
                    builder.setPositiveButton(TextProvider.get().getPositiveText(), new WebUpdateDialogListener(activity, 0));
                    builder.setNegativeButton(TextProvider.get().getNegativeText(), new WebUpdateDialogListener(activity, 1));
                    builder.setNeutralButton(TextProvider.get().getNeutralText(), new WebUpdateDialogListener(activity, 2));
                    AlertDialog alertDialog = builder.create();
                    // Storing the dialog on the activity lets the showing check above skip a
                    // second dialog while this one is visible.
                    activity.dialog = alertDialog;
                    if (alertDialog != null) {
                        alertDialog.show();
                    }
                }
            }
        }
    }
}
