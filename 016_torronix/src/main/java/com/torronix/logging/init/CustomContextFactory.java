/*
 * Log4j context factory that runs Logging.install when the class is initialized. It returns null
 * from addShutdownCallback, so Log4j registers no shutdown hook of its own.
 */
package com.torronix.logging.init;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepName;

import org.apache.logging.log4j.core.impl.Log4jContextFactory;
import org.apache.logging.log4j.core.util.Cancellable;

@KeepName
public final class CustomContextFactory extends Log4jContextFactory {

    static {
        Logging.install();
    }

    @Override
    @Nullable
    public Cancellable addShutdownCallback(final Runnable callback) {
        // NO-OP to disable Log4j's shutdown hook
        return null;
    }

}
