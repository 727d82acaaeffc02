package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;

import java.util.function.BooleanSupplier;

/**
 * IS_CANCELLED reads the default token each time it is called, so it reflects that token's current
 * state.
 */
public interface CancellationSignal extends CancellationToken2 {

    // Delegates to the cancellation state of the default token.
    CancellationSignal IS_CANCELLED = CancellationToken.defaultToken()::isCancelled;

    /**
     * True while neither this signal is cancelled nor the given stop condition holds.
     */
    default BooleanSupplier asContinueCondition(BooleanSupplier stop) {
        return () -> !isCancelled() && !stop.getAsBoolean();
    }
}
