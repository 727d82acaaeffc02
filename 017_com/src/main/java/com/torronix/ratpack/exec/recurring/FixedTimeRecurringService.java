package com.torronix.ratpack.exec.recurring;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZonedDateTime;

import ratpack.exec.ExecController;

/**
 * Runs {@link #execute()} once a day at a fixed local time of the given clock (e.g. the database
 * compaction at its configured compaction time).
 */
public abstract class FixedTimeRecurringService extends IntervalRecurringService {

    private final Clock clock;
    private final LocalTime time;

    protected FixedTimeRecurringService(String name, ExecController execController, Clock clock, LocalTime time, boolean enabled) {
        super(name, execController, Duration.ZERO, enabled);
        this.clock = clock;
        this.time = time;
    }

    /**
     * The wait until the next time of day, tomorrow once today's has passed.
     */
    @Override
    protected Duration interval() {
        ZonedDateTime now = ZonedDateTime.now(clock);
        ZonedDateTime next = now.with(time);
        return Duration.between(now, next.isAfter(now) ? next : next.plusDays(1));
    }

}
