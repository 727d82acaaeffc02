/*
 * Progress context that can also store services; start listeners receive this type.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

import java.util.function.Supplier;

public interface ServiceProgressContext extends ProgressContext {

    /**
     * Registers the given service instance.
     */
    <T> T registerService(T service);

    <T> T putService(Class<T> type, T t);

    /**
     * The supplier runs only when findService returns null, and the caller gets whatever
     * putService returns.
     */
    default <T> T getOrRegisterService(Class<T> type, Supplier<T> supplier) {
        T t = findService(type);
        if (t == null) {
            t = putService(type, supplier.get());
        }
        return t;
    }

}
