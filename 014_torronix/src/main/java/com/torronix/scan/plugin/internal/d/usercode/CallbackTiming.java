/*
 * Accumulates how long callbacks owned by one participant ran while another participant was
 * current. Each run is a Span, and finishing it adds its elapsed time to the shared totalDuration.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Objects;

final class CallbackTiming {

    final CollectionCallbackParticipant during;
    final CollectionCallbackParticipant owner;
    long totalDuration;

    CallbackTiming(CollectionCallbackParticipant during, CollectionCallbackParticipant owner) {
        this.during = during;
        this.owner = owner;
    }

    Span startSpan(Timestamp startedAt) {
        return new Span(startedAt);
    }

    final class Span {
        private final Timestamp startedAt;

        private Span(Timestamp startedAt) {
            this.startedAt = startedAt;
        }

        void finish(Timestamp finishedAt) {
            long elapsed = finishedAt.normalized - startedAt.normalized;
            totalDuration += elapsed;
            // Only a run with positive elapsed time marks the pair active for buildData; e.g.
            // start 100 and finish 100 adds 0 and changes nothing.
            if (elapsed > 0) {
                during.active = true;
                owner.active = true;
            }
        }

        CollectionCallbackParticipant participant() {
            // The owner's callback participant is set when CollectionCallbackDataStore registers
            // the owner; requireNonNull fails if that has not happened.
            return Objects.requireNonNull(owner.callbackParticipant);
        }
    }

}
