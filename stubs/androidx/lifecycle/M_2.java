package androidx.lifecycle;

/**
 * Stand-in for the lifecycle library's view-model base: b() is the hook called when the model is
 * cleared.
 */
public abstract class M_2 {
    public void b() {
    }
}
