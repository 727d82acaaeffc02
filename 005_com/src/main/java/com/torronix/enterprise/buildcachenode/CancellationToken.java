/*
 * The constant asks the global token, fetched once at initialization, whether it is cancelled.
 */
package com.torronix.enterprise.buildcachenode;

public interface CancellationToken extends CancellationToken2 {

    CancellationToken cancellation = CancellationToken2.global()::isCancelled;
}
