/*
 * Back-press handler whose behaviour depends on kind, which the public constructors set along with
 * target: kind 0 holds a MainActivity, kind 1 a G_2 host. For MainActivity, handleBack hides a
 * visible error panel, otherwise goes back in WebView history, otherwise finishes the activity.
 * The MainActivity form starts enabled and the host form disabled.
 */
package app.web;

import android.view.View;

import androidx.fragment.app.G_2;

import java.util.concurrent.CopyOnWriteArrayList;

import functions.Source;

import intrinsics.Checks;

import app.ui.MainBinding;

import online.mivivio.client.MainActivity;

public final class BackPressHandler {
    public final CopyOnWriteArrayList callbacks;
    public Source cancellable;
    public boolean enabled;
    public int kind;
    public Object target;

    public BackPressHandler(G_2 host) {
        this(false);
        this.kind = 1;
        this.target = host;
    }

    public final void handleBack() {
        // The casts below hold only while kind and target are set together, as the constructors
        // do.
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                MainBinding mainBinding = activity.binding;
                if (mainBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // A visible error panel is hidden first and the back press ends there.
                if (mainBinding.errorLayout.getVisibility() == View.VISIBLE) {
                    MainBinding mainBinding2 = activity.binding;
                    if (mainBinding2 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    mainBinding2.errorLayout.setVisibility(View.GONE);
                    return;
                }
                // Only with no error panel showing does WebView history decide; with nothing to go
                // back to, the press closes the activity.
                MainBinding mainBinding3 = activity.binding;
                if (mainBinding3 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                if (!mainBinding3.webView.canGoBack()) {
                    activity.finish();
                    return;
                }
                MainBinding mainBinding4 = activity.binding;
                if (mainBinding4 != null) {
                    mainBinding4.webView.goBack();
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            default:
                G_2 host = (G_2) this.target;
                // With host.h.enabled set, M() handles the press; otherwise it goes to the
                // activity's dispatcher.
                host.y(true);
                if (host.h.enabled) {
                    host.M();
                    return;
                } else {
                    host.g.onBackPressed();
                    return;
                }
        }
    }

    public BackPressHandler(MainActivity activity) {
        this(true);
        this.kind = 0;
        this.target = activity;
    }

    /**
     * Both other constructors chain here first, so enabled is stored and callbacks is created
     * before kind and target are set.
     */
    public BackPressHandler(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
    }
}
