/*
 * A Log4j context factory that, once loaded, installs the logging shutdown hook from Logging and
 * returns null for every shutdown callback Log4j asks it to register.
 */
package com.torronix.logging.init;

import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepName;

import org.apache.logging.log4j.core.impl.Log4jContextFactory;
import org.apache.logging.log4j.core.util.Cancellable;

@KeepName
public final class CustomContextFactory extends Log4jContextFactory {

    static {
        Logging.installShutdownHook();
    }

    @Override
    @Nullable2
    public Cancellable addShutdownCallback(Runnable callback) {
        return null; // Do nothing with the callback
    }
}
