package app.state;

import android.os.Bundle;

import functions.Source;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps state providers by key; each provider's Source gives the Bundle saved under its key.
 */
public final class SavedStateRegistry {
    private final LinkedHashMap providers = new LinkedHashMap();
    Bundle restored;

    public final void registerProvider(String key, Source provider) {
        // Registering a key again replaces its provider but keeps the key's first position in save
        // order.
        this.providers.put(key, provider);
    }

    /**
     * Gives the bundle restored under key once; null when there is none.
     */
    public final Bundle consumeRestoredState(String key) {
        if (this.restored == null) {
            return null;
        }
        Bundle state = this.restored.getBundle(key);
        // Removed so a second call for the same key gives null and save() does not copy it
        // forward.
        this.restored.remove(key);
        return state;
    }

    final Bundle save() {
        Bundle out = new Bundle();
        // Bundles restored but not yet consumed are kept for the next restore.
        if (this.restored != null) {
            // Copied first, so a provider with the same key overwrites the restored bundle.
            out.putAll(this.restored);
        }
        for (Object entry : this.providers.entrySet()) {
            Map.Entry provider = (Map.Entry) entry;
            // Each provider runs on every save and must give a Bundle or null; anything else fails
            // the cast.
            out.putBundle((String) provider.getKey(), (Bundle) ((Source) provider.getValue()).invoke());
        }
        return out;
    }
}
