package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.websockets.WebSocketConfig;

import io.netty.util.concurrent.EventExecutor;
import io.netty.util.concurrent.ScheduledFuture;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Sends heartbeats on relay streams and reports streams on which nothing came in for too long.
 */
@Singleton
final class HeartbeatMonitor {

    final Duration interval;
    final Duration timeout;
    volatile boolean stopped;

    @Inject
    HeartbeatMonitor(WebSocketConfig config) {
        this.interval = config.pingInterval();
        // As many intervals as pings may be missed, plus one.
        this.timeout = config.pingInterval().multipliedBy(config.maxMissedPings() + 1L);
    }

    Duration getTimeout() {
        return timeout;
    }

    HeartbeatTask start(EventExecutor eventLoop, Outbox outbox, Runnable onSilent) {
        return new HeartbeatTask(eventLoop, outbox, onSilent);
    }

    /**
     * Stops sending heartbeats.
     */
    void stop() {
        // Only the heartbeats stop. Silence checks keep running, so streams can still time out.
        stopped = true;
    }

    /**
     * Sends a heartbeat through the outbox every interval, and cancels itself and runs the callback once nothing came
     * in for longer than {@link #timeout}.
     */
    final class HeartbeatTask {

        private final Outbox outbox;
        private final Runnable onSilent;
        private final ScheduledFuture<?> task;
        /**
         * Volatile because markAlive is called from the stream's callbacks while check reads the
         * value on the event loop.
         */
        private volatile long lastBeat = System.nanoTime();

        HeartbeatTask(EventExecutor eventLoop, Outbox outbox, Runnable onSilent) {
            this.outbox = outbox;
            this.onSilent = onSilent;
            long periodMs = interval.toMillis();
            // The first check runs one interval after creation, and silence is measured from
            // creation until the first message.
            this.task = eventLoop.scheduleAtFixedRate(this::check, periodMs, periodMs, TimeUnit.MILLISECONDS);
        }

        void markAlive() {
            lastBeat = System.nanoTime();
        }

        void cancel() {
            task.cancel(false);
        }

        private void check() {
            // Elapsed time comes from nanoTime differences, so changes to the wall clock have no
            // effect.
            if (System.nanoTime() - lastBeat > timeout.toNanos()) {
                // The task is cancelled before the callback runs, so the callback runs at most
                // once.
                cancel();
                onSilent.run();
                return;
            }
            if (!stopped) {
                outbox.sendHeartbeat();
            }
        }
    }
}
