/*
 * Supplies two layout callbacks for a WebActivity that share two integer states: mode 0 computes a
 * clamped position offset, and any other mode records the measured width and, when docked right,
 * recomputes the end value from it. Both states are written in place, so clamping and width
 * updates persist into later calls.
 */
package app.webview;

import androidx.compose.runtime.MutableIntState;

import poetry.sdk.ui.WebActivity;

public final class WebActivityLayoutLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final WebActivity activity;
    public final MutableIntState startOffset;
    public final MutableIntState endOffset;

    public WebActivityLayoutLambda(WebActivity activity, MutableIntState startOffset, MutableIntState endOffset, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(density, "$this$offset");
                // Negative values are raised to 0 first, then capped at rightOffset and
                // bottomOffset; for example, start -5 and end 900 with bottomOffset 800 become 0
                // and 800, are stored back, and are returned as IntOffset(0, 800).
                MutableIntState startValue = this.startOffset;
                if (startValue.getIntValue() < 0) {
                    startValue.setIntValue(0);
                }
                MutableIntState endValue = this.endOffset;
                if (endValue.getIntValue() < 0) {
                    endValue.setIntValue(0);
                }
                // Keep the offset within the activity's bounds
                if (startValue.getIntValue() > this.activity.rightOffset) {
                    startValue.setIntValue(this.activity.rightOffset);
                }
                if (endValue.getIntValue() > this.activity.bottomOffset) {
                    endValue.setIntValue(this.activity.bottomOffset);
                }
                // The offset is boxed because invoke must return an Object.
                long offset = androidx.compose.ui.unit.IntOffsetKt.IntOffset(startValue.getIntValue(), endValue.getIntValue());
                return InlineClassesKt.boxIntOffset(offset);
            default:
                androidx.compose.ui.layout.LayoutCoordinates coordinates = (androidx.compose.ui.layout.LayoutCoordinates) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinates, "it");
                MutableIntState widthState = this.startOffset;
                int storedWidth = widthState.getIntValue();
                // The high 32 bits of packedSize() are compared with the stored start value. The state is
                // written only when they differ, so unchanged sizes cause no writes.
                int width = (int) (InlineClassesKt.packedSize(coordinates) >> 32);
                if (storedWidth != width) {
                    widthState.setIntValue(width);
                    // When docked right, the end value is screen width minus the new width:
                    // screenWidth 1080 and width 300 store 780. This is recomputed only when the
                    // width changes.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.activity.dockSide, "dockRight")) {
                        this.endOffset.setIntValue(this.activity.screenWidth - widthState.getIntValue());
                    }
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
