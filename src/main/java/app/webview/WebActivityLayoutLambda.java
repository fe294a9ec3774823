package app.webview;

import c0.i1_2;
import c0.y2_2;

import poetry.sdk.ui.WebActivity;

/**
 * Mode 0 turns the two offset states into a clamped offset. Any other mode reacts to a new layout
 * size.
 */
public final class WebActivityLayoutLambda extends j5.i_2 implements i5.c_2 {
    public final int mode;
    public final WebActivity activity;
    public final i1_2 startOffset;
    public final i1_2 endOffset;

    public WebActivityLayoutLambda(WebActivity activity, i1_2 startOffset, i1_2 endOffset, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final Object invoke(Object value) {
        int defaultFlags;
        i1_2 startState;
        i1_2 endState;
        int endAsInt;
        switch (this.mode) {
            case 0:
                y1.b_2 it = (y1.b_2) value;
                c5.h_2.X(it, "$this$offset");
                defaultFlags = WebActivity.defaultFlags;
                startState = this.startOffset;
                y2_2 startValue = (y2_2) startState;
                // The clamps write back into the shared states, not just into the result. The low
                // clamp runs first, so a negative rightOffset or bottomOffset wins: -7 becomes 0,
                // then -5.
                if (startValue.b() < 0) {
                    startValue.c(0);
                }
                endState = this.endOffset;
                y2_2 endValue = (y2_2) endState;
                if (endValue.b() < 0) {
                    endValue.c(0);
                }
                // Keep the offset within the activity's bounds
                if (startValue.b() > this.activity.rightOffset) {
                    startValue.c(this.activity.rightOffset);
                }
                if (endValue.b() > this.activity.bottomOffset) {
                    endValue.c(this.activity.bottomOffset);
                }
                long offset = n1.m_2.e(startValue.b(), endValue.b());
                return new y1.g_2(offset);
            default:
                e1.j_2 it1 = (e1.j_2) value;
                c5.h_2.X(it1, "it");
                defaultFlags = WebActivity.defaultFlags;
                startState = this.startOffset;
                int startState2 = ((y2_2) startState).b();
                // The high 32 bits of C() are compared with the stored start value. The state is
                // written only when they differ, so unchanged sizes cause no writes.
                endAsInt = (int) (it1.C() >> 32);
                if (startState2 != endAsInt) {
                    y2_2 widthState = (y2_2) startState;
                    widthState.c((int) (it1.C() >> 32));
                    // Docked right, the end offset becomes screenWidth minus the new start value,
                    // for example 1080 - 300 = 780. It is only recalculated when the start value
                    // changes.
                    if (c5.h_2.H(this.activity.dockSide, "dockRight")) {
                        int dockWidth = this.activity.screenWidth;
                        int layoutWidth = dockWidth - widthState.b();
                        endState = this.endOffset;
                        y2_2 layout = (y2_2) endState;
                        layout.c(layoutWidth);
                    }
                }
                break;
        }
        y4.l_2 unit;
        unit = y4.l_2.a;
        return unit;
    }
}
