package app.state;

import android.os.Bundle;

/**
 * Writes the registry's bundles into the activity's saved state and hands them back on restore.
 */
public final class SavedStateController {
    private static final String KEY = "app.state.registry";
    public final SavedStateRegistry registry = new SavedStateRegistry();

    public final void performRestore(Bundle savedState) {
        // With no saved state, or nothing under KEY, restored is null and every consume gives
        // null.
        this.registry.restored = savedState != null ? savedState.getBundle(KEY) : null;
    }

    public final void performSave(Bundle outState) {
        // All provider bundles and any unconsumed restored ones go under this one key.
        outState.putBundle(KEY, this.registry.save());
    }
}
