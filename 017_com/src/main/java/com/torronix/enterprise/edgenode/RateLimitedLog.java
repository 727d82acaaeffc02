package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongConsumer;

/**
 * Logs a warning at most once a minute per warning identifier (written: no part held it); the
 * warnings held back in between are reported by count before the next one is logged.
 */
public final class RateLimitedLog {

    private static final Duration WINDOW = Duration.ofMinutes(1);

    private final Clock clock;
    private final Map<String, Window> windows = new ConcurrentHashMap<>();

    private RateLimitedLog(Clock clock) {
        this.clock = clock;
    }

    public static RateLimitedLog create() {
        return new RateLimitedLog(Clock.systemUTC());
    }

    public void log(String warningIdentifier, Runnable log, LongConsumer reportDenied) {
        Instant now = clock.instant();
        Window window = windows.computeIfAbsent(warningIdentifier, id -> new Window());
        long denied;
        synchronized (window) {
            if (window.lastLogged != null && now.isBefore(window.lastLogged.plus(WINDOW))) {
                window.denied++;
                return;
            }
            denied = window.denied;
            window.denied = 0;
            window.lastLogged = now;
        }
        if (denied > 0) {
            reportDenied.accept(denied);
        }
        log.run();
    }

    private static final class Window {
        private Instant lastLogged;
        private long denied;
    }
}
