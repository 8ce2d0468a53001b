package app.compat;

import functions.Converter;

import online.mivivio.client.MainActivity;

/**
 * Takes the restored "androidx:appcompat" bundle off the registry once the context is available.
 */
public final class ContextAvailableHandler implements Converter {
    public final MainActivity activity;

    public ContextAvailableHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object context) {
        // The activity keeps no delegate state, so the bundle is only consumed.
        return this.activity.savedStateController.registry.consumeRestoredState("androidx:appcompat");
    }
}
