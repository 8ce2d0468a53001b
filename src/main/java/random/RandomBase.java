/*
 * Subclasses decide which Random instance createRandom hands to callers.
 */
package random;

import java.util.Random;

public abstract class RandomBase {
    public abstract Random createRandom();
}
