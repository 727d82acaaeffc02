/*
 * Pairs a primary executable with a secondary one that may be created lazily, and only when
 * activate is called; busy and release cover both.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.nullability.Nullable;

import java.util.function.Supplier;

public final class FallbackExecutor implements Executable {
    /**
     * DISABLED always reports busy because its primary does, and its release does nothing.
     */
    public static final FallbackExecutor DISABLED = new FallbackExecutor(new Executable() {
        @Override
        public boolean isBusy() {
            return true;
        }

        @Override
        public void release() {
        }
    }, IDLE);

    private final Executable primary;
    private @Nullable Supplier<Executable> secondarySupplier;
    /**
     * Stays IDLE until activate swaps in the supplied executable, so a lazy secondary that has not
     * been activated never counts as busy.
     */
    private Executable secondary = IDLE;

    public FallbackExecutor(Executable primary, Executable secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    FallbackExecutor(Executable primary, Supplier<Executable> secondarySupplier) {
        this.primary = primary;
        this.secondarySupplier = secondarySupplier;
    }

    /**
     * Returns true only on the first call when a supplier exists; later calls, and instances built
     * with an eager secondary, return false.
     */
    public boolean activate() {
        boolean activated = secondarySupplier != null;
        if (activated) {
            secondary = secondarySupplier.get();
            secondarySupplier = null;
        }

        return activated;
    }


    @Override
    public boolean isBusy() {
        return primary.isBusy() || secondary.isBusy();
    }

    @Override
    public void release() {
        // The finally block releases the secondary even when releasing the primary throws.
        try {
            primary.release();
        } finally {
            secondary.release();
        }
    }
}
