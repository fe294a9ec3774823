/*
 * Runs the WebGL probe as a coroutine body: it logs, evaluates a JavaScript snippet in the
 * activity's WebView, and hands the answer to WebGlCheckCallback with the compatibility flag it
 * was built with.
 */
package app.webview;

import helper.AppHelper;

public final class WebGlCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WebViewController controller;
    public final boolean webViewCompatible;

    public WebGlCheckCoroutine(WebViewController controller,
                               boolean webViewCompatible,
                               kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.webViewCompatible = webViewCompatible;
    }

    @Override
    public final kotlin.coroutines.Continuation create(
            Object value,
            kotlin.coroutines.Continuation completion) {
        // Each start gets a fresh instance bound to the new continuation, with the same controller
        // and flag.
        return new WebGlCheckCoroutine(this.controller, this.webViewCompatible, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        WebGlCheckCoroutine action =
                (WebGlCheckCoroutine) this.create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so invoking runs it straight through and returns Unit.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.ResultKt.throwOnFailure(value);
        String tag = controller.tag;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tag, "access$getTAG$p(...)");
        AppHelper.logDebug(tag, "start checking WebView WebGL enable..");
        // The snippet evaluates to true only when WebGLRenderingContext exists and a canvas yields
        // a webgl or experimental-webgl context; any thrown error yields false.
        String checkWebGl = "\n    (function () {\n" +
                "        try {\n" +
                "            var canvas = document.createElement('canvas');\n" +
                "            return !!(window.WebGLRenderingContext && (canvas.getContext('webgl') || canvas.getContext('experimental-webgl')));\n" +
                "        } catch (e) {\n" +
                "            return false;\n" +
                "        }\n" +
                "    }())\n" +
                "    ";
        // evaluateJavascript delivers the script result to the callback as a string, such as
        // "true" or "false".
        controller.activity.getWebView()
                .evaluateJavascript(checkWebGl,
                        new WebGlCheckCallback(controller, this.webViewCompatible));
        return kotlin.Unit.INSTANCE;
    }
}
