/*
 * Holds only the newest progress message from either entry point, overwriting older ones.
 * drainLatest returns it and clears it, so each message is handed out at most once. All three
 * methods synchronize on the instance.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.progress;

import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Optional;
import java.util.function.Supplier;

public class LatestProgressRecorder implements ProgressReporter {

    @Nullable
    private ProgressMessage latest;

    @Override
    public synchronized void report(Supplier<String> message) {
        latest = ProgressMessage.of(Instant.now(), message);
    }

    @Override
    public synchronized void onWorkerProgress(Supplier<String> message) {
        latest = ProgressMessage.of(Instant.now(), message);
    }

    public synchronized Optional<ProgressMessage> drainLatest() {
        Optional<ProgressMessage> result = Optional.ofNullable(latest);
        this.latest = null;
        return result;
    }
}
