/*
 * An immutable SessionCommand that wraps a single TestFailure, backed by the generated
 * OpenSessionRemotelyFailedImpl.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.SessionCommand;

import org.immutables.value.Value;

@Value.Immutable
public interface OpenSessionRemotelyFailed extends SessionCommand {
    Class<? extends OpenSessionRemotelyFailed> TYPE = OpenSessionRemotelyFailedImpl.class;

    static OpenSessionRemotelyFailed create(TestFailure failure) {
        // The generated constructor throws NullPointerException when failure is null, so
        // getFailure never returns null.
        return OpenSessionRemotelyFailedImpl.of(failure);
    }

    TestFailure getFailure();
}
