/*
 * A success message with no fields. Since singleton is true, create returns the single shared
 * SessionOpenedImpl instance.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface OpenSessionSuccess extends SessionCommand {
    Class<? extends OpenSessionSuccess> TYPE = SessionOpenedImpl.class;

    static OpenSessionSuccess create() {
        return SessionOpenedImpl.of();
    }
}
