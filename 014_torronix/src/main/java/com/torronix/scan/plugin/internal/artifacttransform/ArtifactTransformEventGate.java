/*
 * Holds artifact-transform events until the final settings arrive, then releases only the events
 * of the buffer whose mode matches those settings. Two inner buffers wrap the same delegate sink.
 * The gate's own EventSink methods route through the enabled buffer, and getDisabledWriter exposes
 * the disabled one. While state is PENDING, each buffer queues the delegate's pending commits.
 * onFinalizedSettings sets state and flushes both buffers. From then on, each write or commit goes
 * straight to the delegate if its buffer's mode equals state, and is dropped otherwise.
 */
package com.torronix.scan.plugin.internal.artifacttransform;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.service.publishing.FinalizedSettings;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier.FinalizedSettingsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffers events until the settings are finalized, then emits only those of the writer matching the final setting.
 */
public class ArtifactTransformEventGate implements EventSink, FinalizedSettingsListener {
    /**
     * Receives every event sent through the gate's own sink methods; these reach the delegate only
     * when transform capturing is enabled.
     */
    private final DeferredEventBuffer enabledWriter;
    /**
     * Reached only through getDisabledWriter and the disabled tag; its events reach the delegate
     * only when capturing is disabled.
     */
    private final DeferredEventBuffer disabledWriter;
    /**
     * Shared by both buffers and read lazily inside their commit lambdas, so a commit's fate
     * depends on state at commit time, not at deferral time.
     */
    private SinkState state = SinkState.PENDING;

    public ArtifactTransformEventGate(EventSink eventSink) {
        this.enabledWriter = new DeferredEventBuffer(SinkState.ENABLED, eventSink);
        this.disabledWriter = new DeferredEventBuffer(SinkState.DISABLED, eventSink);
    }

    @Override
    public void onFinalizedSettings(Timestamp timestamp, FinalizedSettings settings) {
        if (settings.isTransformCapturingEnabled()) {
            state = SinkState.ENABLED;
        } else {
            state = SinkState.DISABLED;
            // state is already DISABLED here, so this send goes straight to the delegate ahead of
            // the queued disabled events that the flush below commits.
            disabledWriter.send(timestamp, new UserTag_1_0("DV_TRANSFORM_CAPTURING_DISABLED"));
        }
        // state must be set before flushing, because flush compares it with each buffer's mode.
        // Both buffers are flushed so that the non-matching queue is cleared too.
        enabledWriter.flush(state);
        disabledWriter.flush(state);
    }

    /**
     * Returns PENDING until onFinalizedSettings runs, then ENABLED or DISABLED according to the
     * last settings received.
     */
    public SinkState getState() {
        return state;
    }

    @Override
    public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T eventData) {
        return enabledWriter.deferEvent(timestamp, eventData);
    }

    @Override
    public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
        return enabledWriter.deferConsumer(timestamp);
    }

    @Override
    public void send(Timestamp timestamp, EventData eventData) {
        enabledWriter.send(timestamp, eventData);
    }

    public EventSink getDisabledWriter() {
        return disabledWriter;
    }

    public enum SinkState {
        PENDING, ENABLED, DISABLED
    }

    /**
     * Routes one category of events: it forwards when state equals mode, queues while PENDING, and
     * discards when state is the other final value.
     */
    private class DeferredEventBuffer implements EventSink {
        private final SinkState mode;
        private final List<PendingCommit> pendingCommits = new ArrayList<PendingCommit>();
        private final EventSink delegate;

        DeferredEventBuffer(SinkState mode, EventSink delegate) {
            this.mode = mode;
            this.delegate = delegate;
        }

        /**
         * Commits the queued entries in insertion order only when the final setting equals this
         * buffer's mode, then clears the queue in either case. The non-matching buffer's entries
         * are therefore discarded and never committed.
         */
        void flush(SinkState finalSetting) {
            if (finalSetting == mode) {
                for (PendingCommit pendingCommit : pendingCommits) {
                    pendingCommit.commit();
                }
            }
            pendingCommits.clear();
        }

        @Override
        public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T eventData) {
            // The delegate deferral is taken now with the original timestamp. The returned commit
            // decides later: for example, on the enabled buffer, a commit made while PENDING is
            // queued, one made after ENABLED is forwarded, and one made after DISABLED does
            // nothing.
            final PendingCommit pendingCommit = delegate.deferEvent(timestamp, eventData);
            return () -> {
                if (state == mode) {
                    pendingCommit.commit();
                } else if (state == SinkState.PENDING) {
                    pendingCommits.add(pendingCommit);
                }
            };
        }

        @Override
        public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
            final PendingDataCommit<T> dataCommit = delegate.deferConsumer(timestamp);
            return data -> {
                if (state == mode) {
                    dataCommit.commit(data);
                } else if (state == SinkState.PENDING) {
                    // Captures the data in a no-argument commit so it can sit in the same queue as
                    // plain event commits.
                    pendingCommits.add((PendingCommit) () -> dataCommit.commit(data));
                }
            };
        }

        @Override
        public void send(Timestamp timestamp, EventData eventData) {
            if (state == mode) {
                delegate.send(timestamp, eventData);
            } else if (state == SinkState.PENDING) {
                // While pending, a plain send is turned into a deferred event so it keeps its
                // timestamp until a matching flush commits it.
                pendingCommits.add(delegate.deferEvent(timestamp, eventData));
            }
        }
    }

}
