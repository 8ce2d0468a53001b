package app.web;

import swipe.ChildScrollCallback;
import swipe.RefreshListener;

import online.mivivio.client.MainActivity;

/**
 * Holds the activity for the refresh and child-scroll callbacks.
 */
public final class MainActivityHolder implements RefreshListener, ChildScrollCallback {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
