package app.state;

import android.os.Bundle;

import functions.Source;

import online.mivivio.client.MainActivity;

/**
 * Gives the activity's delegate state; the activity keeps none of its own, its page state goes
 * through the WebView.
 */
public final class DelegateStateProvider implements Source {
    public final MainActivity activity;

    public DelegateStateProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // A new empty Bundle on every save, so the key is saved but carries nothing.
        return new Bundle();
    }
}
