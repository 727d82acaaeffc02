/*
 * Limits missing-session-token warnings to roughly one per call site per period, while still
 * counting all of them. logThrottled runs the caller's logging action only when its site has no
 * recent entry in the shared map, and it counts every call. execute runs on the session key
 * refresh interval. It drains the count, replaces the map and warns once with the total and the
 * sites logged in that period.
 */
package com.torronix.edge.node.app;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.agent.obfuscated.lang.Comparables;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;

/**
 * Throttles logging of missing session token exceptions per call site and periodically
 * logs a summary of how often they occurred.
 */
@Singleton
public class TokenExceptionThrottlingLoggerService extends IntervalRecurringService {

    private static final Logger logger = LoggerFactory.getLogger(TokenExceptionThrottlingLoggerService.class);

    private final EdgeNodeConfig config;

    private final Clock clock;

    private final LongAdder exceptionCount = new LongAdder();

    /**
     * Volatile because execute swaps in a new map, and logThrottled callers on other threads must
     * see it; the fresh map lets every site log again next period.
     */
    private volatile Map<String, Instant> lastLoggedTimes = new ConcurrentHashMap<>();


    @Inject
    public TokenExceptionThrottlingLoggerService(ExecController execController, EdgeNodeConfig nodeConfig, Clock clock) {
        super("token-exception-throttle-logging", execController, nodeConfig.getSessionKeyRefreshInterval(), RecurringService.StartMode.NEXT);
        this.config = nodeConfig;
        this.clock = clock;
    }

    @Override
    public void execute() throws Exception {
        logger.debug("Performing log service - throttled");
        long count = exceptionCount.sumThenReset();
        Map<String, Instant> lastLoggedTimesPeriod = lastLoggedTimes;
        lastLoggedTimes = new ConcurrentHashMap<>();
        if (count > 0) {
            logger.warn("Missing session token exception occurred {} times in the last {} for the following operations: {}", count, config.getSessionKeyRefreshInterval(), lastLoggedTimesPeriod.keySet().stream().collect(Collectors.joining(", ")));
        }
    }

    public void logThrottled(String callSite, Runnable logImmediatelyAction) {
        Instant lastLogged = lastLoggedTimes.get(callSite);
        Instant now = clock.instant();
        // Logs on a site's first call in the current map, or once isGreater finds the time since
        // its last log beyond the interval; with a 60-second interval, calls at 0s and 10s log
        // only the first.
        if (lastLogged == null || Comparables.isGreater(Duration.between(lastLogged, now), config.getSessionKeyRefreshInterval())) {
            lastLoggedTimes.put(callSite, now);
            logImmediatelyAction.run();
        }
        exceptionCount.increment();
    }

}
