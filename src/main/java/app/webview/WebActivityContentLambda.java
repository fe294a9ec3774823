/*
 * Wraps one of three composable screens of a WebActivity as a two-argument function taking a
 * Composer and a change mask; mode picks the screen and flags carries the caller's change bits.
 */
package app.webview;

import poetry.sdk.ui.WebActivity;

public final class WebActivityContentLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final WebActivity activity;
    public final int flags;

    public WebActivityContentLambda(WebActivity activity, int flags, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
        this.flags = flags;
    }

    public final void renderContent(androidx.compose.runtime.Composer composer, int changed) {

        // Mode 0 draws the loading error screen, 1 the docked content, and any other value the
        // load effect; each passes flags with bit 0 set through updateChangedFlags and ignores the
        // changed argument.
        switch (this.mode) {
            case 0:
                WebActivity.LoadingErrorScreen(this.activity, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                WebActivity.DockedContent(this.activity, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                WebActivity.LoadEffect(this.activity, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // All branches do the same thing because renderContent does the mode dispatch; the
        // arguments are cast, so a non-Composer or non-Number argument throws ClassCastException.
        switch (this.mode) {
            case 0:
                renderContent((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
                return unit;
            case 1:
                renderContent((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
                return unit;
            default:
                renderContent((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
                return unit;
        }
    }
}
