package androidx.activity;

import android.view.View;
import android.view.ViewParent;

import functions.Converter;

/**
 * Stand-in for the activity library's view-to-parent step: from a View to its parent View, null
 * past the top.
 */
public final class u_2 implements Converter {
    @Override
    public final Object invoke(Object value) {
        ViewParent parent = ((View) value).getParent();
        return parent instanceof View ? parent : null;
    }
}
