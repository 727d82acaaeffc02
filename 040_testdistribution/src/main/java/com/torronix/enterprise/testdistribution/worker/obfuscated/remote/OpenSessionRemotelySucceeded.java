/*
 * A SessionCommand with no attributes, backed by a generated singleton implementation.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.worker.obfuscated.session.SessionCommand;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface OpenSessionRemotelySucceeded extends SessionCommand {
    Class<? extends OpenSessionRemotelySucceeded> TYPE = OpenSessionRemotelySucceededImpl.class;

    static OpenSessionRemotelySucceeded create() {
        // Returns one shared instance, so every value is equal and hashes to zero.
        return OpenSessionRemotelySucceededImpl.of();
    }
}
