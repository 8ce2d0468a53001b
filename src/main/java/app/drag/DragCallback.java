package app.drag;

import androidx.customview.widget.ViewDragHelper;

/**
 * The callback type of androidx.customview's ViewDragHelper.
 */
public abstract class DragCallback extends ViewDragHelper.Callback {
    public final int kind;

    public DragCallback(int kind) {
        // kind is set once at construction and never changes.
        this.kind = kind;
    }
}
