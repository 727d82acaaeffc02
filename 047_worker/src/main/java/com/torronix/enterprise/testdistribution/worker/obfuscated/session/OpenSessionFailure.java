/*
 * A message wrapping one Failure. Create builds the generated class named by TYPE, which
 * MessageCodec registers among the message types.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.g.Failure;

import org.immutables.value.Value;

@Value.Immutable
public interface OpenSessionFailure extends SessionCommand {
    Class<? extends OpenSessionFailure> TYPE = OpenSessionRemotelyFailedImpl.class;

    static OpenSessionFailure create(Failure failure) {
        return OpenSessionRemotelyFailedImpl.of(failure);
    }

    Failure getFailure();
}
