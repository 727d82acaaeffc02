package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;

/**
 * IS_CANCELLED reads the default token each time it is called, so it reflects that token's current
 * state.
 */
public interface CancellationSignal extends CancellationToken2 {

    // Delegates to the cancellation state of the default token.
    CancellationSignal IS_CANCELLED = CancellationToken.defaultToken()::isCancelled;
}
