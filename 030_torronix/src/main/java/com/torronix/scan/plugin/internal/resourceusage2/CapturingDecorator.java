/*
 * Wraps capturing work; runCapturing adapts a Runnable to decorate and returns null as its result.
 */
package com.torronix.scan.plugin.internal.resourceusage2;

import java.util.function.Supplier;

public interface CapturingDecorator {

    <T> T decorate(Supplier<T> capturingOperation);

    default void runCapturing(Runnable capturingOperation) {
        decorate(() -> {
            capturingOperation.run();
            return null;
        });
    }

}
