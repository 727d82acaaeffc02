/*
 * Finishes dependency resolution reporting at the end of the build: it takes the recorder's
 * snapshot, applies each pending commit to its target, then emits the snapshot's event with the
 * end-of-build timestamp.
 */
package com.torronix.scan.plugin.internal.resolution;

import com.torronix.scan.plugin.internal.resolution.events.ConfigurationResolutionRecorder;
import com.torronix.scan.plugin.internal.capture.resolution.events.ResolutionSnapshot;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.ClockSnapshot;

import java.io.Serializable;
import java.util.function.Consumer;

public final class ResolutionCommitter {

    public static void commitAndEmit(EventSink eventSink, ClockSnapshot endOfBuildTimestamp, ConfigurationResolutionRecorder resolutionRecorder) {
        ResolutionSnapshot snapshot = resolutionRecorder.buildData();
        //noinspection CodeBlock2Expr
        snapshot.pendingCommits.forEach((Consumer<ResolutionSnapshot.PendingCommit> & Serializable) pendingId -> {
            pendingId.target.commit(pendingId.value);
        });
        // Emitted only after all pending commits in the snapshot have been applied.
        eventSink.emit(endOfBuildTimestamp, snapshot.event);
    }
}
