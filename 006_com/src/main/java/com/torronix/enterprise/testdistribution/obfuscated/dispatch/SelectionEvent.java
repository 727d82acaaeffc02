/*
 * Immutable discovery outcome at a timestamp, holding test ids or an error. withTestIds sets the
 * error to null and withError sets the ids to null, so readers tell the cases apart by which field
 * is present.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectionEvent {
    static SelectionEvent withTestIds(Instant timestamp, Set<TestId> testIds) {
        return TestDiscoveryFinished.of(timestamp, testIds, null);
    }

    static SelectionEvent withError(Instant timestamp, ThrowablePlaceholder error) {
        return TestDiscoveryFinished.of(timestamp, null, error);
    }

    Instant getTimestamp();

    @Nullable
    Set<TestId> getTestIds();

    @Nullable
    ThrowablePlaceholder getError();
}
