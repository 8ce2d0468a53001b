package app.compat;

import android.app.Activity;
import android.os.Bundle;

import app.state.SavedStateController;

import functions.Converter;

import java.util.ArrayList;

/**
 * Base activity with a saved-state registry, context-available listeners and a back dispatcher.
 */
public abstract class CompatActivity extends Activity {
    public final SavedStateController savedStateController = new SavedStateController();
    private final ArrayList contextAvailableListeners = new ArrayList();
    // Only when no handler takes the press does the platform's default (finishing) run.
    private final BackDispatcher backDispatcher = new BackDispatcher(() -> super.onBackPressed());

    /**
     * Each listener is given this activity in onCreate, before the platform's onCreate runs.
     */
    public final void addContextAvailableListener(Converter listener) {
        this.contextAvailableListeners.add(listener);
    }

    public final BackDispatcher getOnBackPressedDispatcher() {
        return this.backDispatcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restore comes first, so context-available listeners can consume their restored bundles
        // during onCreate.
        this.savedStateController.performRestore(savedInstanceState);
        // Only listeners added before onCreate are called; one added later is never called for
        // this instance.
        for (Object listener : this.contextAvailableListeners) {
            ((Converter) listener).invoke(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Platform state is written first, then the registry's bundle goes into the same outState
        // under its own key.
        super.onSaveInstanceState(outState);
        this.savedStateController.performSave(outState);
    }

    @Override
    public void onBackPressed() {
        // Every press goes through the dispatcher; the platform default runs only as its fallback.
        this.backDispatcher.onBackPressed();
    }
}
