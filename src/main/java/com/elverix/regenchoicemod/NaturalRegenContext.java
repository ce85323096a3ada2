/*
 * Holds a per-thread flag, false until set, that startBlocking and stopBlocking write and
 * shouldBlock reads; each thread sees only its own value.
 */
package com.elverix.regenchoicemod;

public class NaturalRegenContext {
    private static final ThreadLocal<Boolean> BLOCK_NATURAL_REGEN = ThreadLocal.withInitial(() -> false);

    public static void startBlocking() {
        BLOCK_NATURAL_REGEN.set(true);
    }

    public static void stopBlocking() {
        BLOCK_NATURAL_REGEN.set(false);
    }

    public static boolean shouldBlock() {
        return BLOCK_NATURAL_REGEN.get();
    }
}
