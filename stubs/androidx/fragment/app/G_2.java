package androidx.fragment.app;

import app.compat.BackDispatcher;
import app.compat.CompatActivity;
import app.web.BackPressHandler;

import java.util.ArrayList;

/**
 * Stand-in for the fragment library's host of a back stack: only what BackPressHandler reads, with
 * its back stack and pending operations as plain lists.
 */
public class G_2 {
    public final ArrayList backStack = new ArrayList();
    public final ArrayList pendingOperations = new ArrayList();
    /** The host's own back handler, enabled exactly while the back stack has entries. */
    public final BackPressHandler h = new BackPressHandler(this);
    /** The activity's back dispatcher. */
    public final BackDispatcher g;

    public G_2(CompatActivity activity) {
        this.g = activity.getOnBackPressedDispatcher();
        this.g.addCallback(activity, this.h);
    }

    /** Runs the pending operations. */
    public boolean y(boolean allowStateLoss) {
        boolean ran = !this.pendingOperations.isEmpty();
        while (!this.pendingOperations.isEmpty()) {
            ((Runnable) this.pendingOperations.remove(0)).run();
        }
        this.h.enabled = !this.backStack.isEmpty();
        return ran;
    }

    /** Pops the top entry of the back stack. */
    public boolean M() {
        if (this.backStack.isEmpty()) {
            return false;
        }
        this.backStack.remove(this.backStack.size() - 1);
        this.h.enabled = !this.backStack.isEmpty();
        return true;
    }
}
