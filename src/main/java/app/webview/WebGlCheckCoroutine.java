package app.webview;

import s5.x_2;

import helper.AppHelper;

/**
 * Starts the WebGL probe and returns at once. The verdict arrives later in WebGlCheckCallback.
 */
public final class WebGlCheckCoroutine extends e5.i_2 implements i5.e_2 {
    public final WebViewController controller;
    public final boolean webViewCompatible;

    public WebGlCheckCoroutine(WebViewController controller,
                               boolean webViewCompatible,
                               c5.e_2 completion) {
        super(2, completion);
        this.controller = controller;
        this.webViewCompatible = webViewCompatible;
    }

    @Override
    public final c5.e_2 create(
            Object value,
            c5.e_2 completion) {
        return new WebGlCheckCoroutine(this.controller, this.webViewCompatible, completion);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Each call builds a fresh instance and runs its body straight away.
        WebGlCheckCoroutine action =
                (WebGlCheckCoroutine) this.create((x_2) o1, (c5.e_2) o2);
        y4.l_2 unit;
        unit = y4.l_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        c5.h_2.f2(value);
        WebViewController controller = this.controller;
        String tag = controller.tag;
        c5.h_2.W(tag, "access$getTAG$p(...)");
        AppHelper.logDebug(tag, "start checking WebView WebGL enable..");
        // Yields true only when WebGLRenderingContext exists and a webgl or experimental-webgl
        // context can be created. Any exception yields false, so the callback sees "true" or
        // "false".
        String checkWebGl = "\n    (function () {\n" +
                "        try {\n" +
                "            var canvas = document.createElement('canvas');\n" +
                "            return !!(window.WebGLRenderingContext && (canvas.getContext('webgl') || canvas.getContext('experimental-webgl')));\n" +
                "        } catch (e) {\n" +
                "            return false;\n" +
                "        }\n" +
                "    }())\n" +
                "    ";
        // WebView calls must happen on its UI thread, so this coroutine has to run there.
        controller.activity.getWebView()
                .evaluateJavascript(checkWebGl,
                        new WebGlCheckCallback(controller, this.webViewCompatible));
        y4.l_2 unit;
        unit = y4.l_2.a;
        return unit;
    }
}
