/*
 * Turns the counts of the from and to counters into at most one warning status. The message it
 * picks depends on which directions exceed the failure threshold, and it returns an empty set when
 * neither does.
 */
package com.torronix.enterprise.edgenode;

import com.google.protobuf.StringValue;
import com.torronix.edge.edge2controller.v1.NodeStatus;
import com.torronix.edge.edge2controller.v1.Status;
import com.linecorp.armeria.common.util.EventCount;
import com.linecorp.armeria.common.util.EventCounter;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the two counters and the three warning texts. The counters are shared with the notice that
 * records events into them.
 */
record ConnectivityStatusCalculator(EventCounter fromCounter, EventCounter toCounter, String bothMessage, String toMessage, String fromMessage) {

    Set<NodeStatus> computeStatuses(Double failureThreshold) {
        var statuses = new HashSet<NodeStatus>();

        EventCount fromEvents = fromCounter.count();
        EventCount toEvents = toCounter.count();

        // A direction with no events counts as healthy, because the total check keeps an empty
        // window from being judged by its rate. The comparison is strict, so with a threshold of
        // 0.5 a rate of exactly 0.5 gives no warning while 0.6 does.
        boolean fromExceeding = fromEvents.total() > 0 && fromEvents.failureRate() > failureThreshold;
        boolean toExceeding = toEvents.total() > 0 && toEvents.failureRate() > failureThreshold;
        // When both directions fail, the result is one combined status, not two. For example, 3 of
        // 4 from-failures and 2 of 2 to-failures with a threshold of 0.5 give only bothMessage.
        if (fromExceeding && toExceeding) {
            return Set.of(
                    NodeStatus.newBuilder()
                            .setStatus(Status.WARNING)
                            .setMessage(StringValue.newBuilder().setValue(bothMessage).build())
                            .build()
            );
        } else if (fromExceeding) {
            return Set.of(
                    NodeStatus.newBuilder()
                            .setStatus(Status.WARNING)
                            .setMessage(StringValue.newBuilder().setValue(fromMessage).build())
                            .build()
            );
        } else if (toExceeding) {
            return Set.of(
                    NodeStatus.newBuilder()
                            .setStatus(Status.WARNING)
                            .setMessage(StringValue.newBuilder().setValue(toMessage).build())
                            .build()
            );
        }
        // The healthy result is an empty immutable set.
        return Set.of();
    }

}
