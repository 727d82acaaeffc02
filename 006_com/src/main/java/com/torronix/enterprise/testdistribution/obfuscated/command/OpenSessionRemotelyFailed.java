/*
 * Immutable protocol message wrapping one failure placeholder. create delegates to
 * OpenSessionRemotelyFailedValue.of, which throws NullPointerException when the failure is null.
 */
package com.torronix.enterprise.testdistribution.obfuscated.command;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import org.immutables.value.Value;

@Value.Immutable
public interface OpenSessionRemotelyFailed extends ProtocolMessage {

    Class<? extends OpenSessionRemotelyFailed> TYPE = OpenSessionRemotelyFailedValue.class;

    static OpenSessionRemotelyFailed create(ThrowablePlaceholder failure) {
        return OpenSessionRemotelyFailedValue.of(failure);
    }

    ThrowablePlaceholder getFailure();

}
