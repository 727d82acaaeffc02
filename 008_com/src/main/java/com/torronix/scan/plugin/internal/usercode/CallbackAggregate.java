package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * Aggregate for collection callback executions started in the same collection callback registration context
 * (eg plugin / listener) executed with owner collection callback.
 */
final class CallbackAggregate {
    final CollectionCallbackParticipant during;
    final CollectionCallbackParticipant owner;
    /**
     * Total over all executions, in the units of Timestamp.normalized.
     */
    long duration;

    CallbackAggregate(CollectionCallbackParticipant during, CollectionCallbackParticipant owner) {
        this.during = during;
        this.owner = owner;
    }

    CallbackExecution startExecution(Timestamp at) {
        return new CallbackExecution(at);
    }

    final class CallbackExecution {
        private final Timestamp startedAt;

        private CallbackExecution(Timestamp startedAt) {
            this.startedAt = startedAt;
        }

        void finish(Timestamp finishedAt) {
            // A zero or negative duration is still added but does not mark the participants as
            // used.
            long executionDuration = finishedAt.normalized - startedAt.normalized;
            duration += executionDuration;
            if (executionDuration > 0) {
                during.used = true;
                owner.used = true;
            }
        }

        /**
         * Returns the derived collection callback participant of the owner, which nested callbacks
         * use as their during.
         */
        CollectionCallbackParticipant getParticipant() {
            return owner.owner;
        }
    }
}
