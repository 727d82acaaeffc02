/*
 * Log4j context factory whose class initialisation runs LoggingSetup.install before any instance
 * exists. It also discards shutdown callbacks instead of registering them.
 */
package com.torronix.logging.init;

import com.torronix.enterprise.edgenode.LoggingSetup;
import com.torronix.enterprise.edgenode.MaybeNull;
import com.torronix.obfuscation.KeepName;

import org.apache.logging.log4j.core.impl.Log4jContextFactory;
import org.apache.logging.log4j.core.util.Cancellable;

/**
 * A custom context factory that ensures LoggingSetup was run
 */
@KeepName
public final class CustomContextFactory extends Log4jContextFactory {

    static {
        LoggingSetup.install();
    }

    @MaybeNull
    @Override
    public Cancellable addShutdownCallback(Runnable callback) {
        // The superclass is skipped, so this factory neither stores nor runs the callback.
        return null;
    }

}
