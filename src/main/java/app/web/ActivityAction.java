/*
 * A Source whose kind picks what invoke builds. Kind 0 is the only kind accepted; any other kind
 * fails on every call.
 */
package app.web;

import functions.Source;

import online.mivivio.client.MainActivity;

/**
 * kind 0 makes the activity's BackPressHandler.
 */
public final class ActivityAction implements Source {
    public final MainActivity activity;
    public final int kind;

    public ActivityAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            throw new IllegalStateException("Unknown action " + this.kind);
        }
        // Each call builds a fresh handler bound to the stored activity.
        return new BackPressHandler(this.activity);
    }
}
