/*
 * Keeps the current ModuleLoader for the calling thread while runWith is running.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;
import java.util.function.Supplier;

final class ModuleLoaderContext {

    private static final ThreadLocal<ModuleLoader> current = new ThreadLocal<>();

    static Optional<ModuleLoader> findCurrent() {
        return Optional.ofNullable(current.get());
    }

    static <T> T runWith(ModuleLoader moduleLoader, Supplier<T> block) {
        final ModuleLoader previousLoader = current.get();
        current.set(moduleLoader);
        try {
            return block.get();
        }
        finally {
            // Restoring the previous loader, which may be null, lets nested runWith calls unwind
            // correctly even when block throws.
            current.set(previousLoader);
        }
    }
}
