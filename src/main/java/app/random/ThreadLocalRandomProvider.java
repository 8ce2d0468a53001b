/*
 * Supplies the calling thread's ThreadLocalRandom as the Random for RandomBase, so each thread
 * gets its own generator rather than sharing one.
 */
package app.random;

import intrinsics.Checks;

import random.RandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomBase {
    @Override
    public final Random createRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Checks.checkExpressionValue(random, "current(...)");
        return random;
    }
}
