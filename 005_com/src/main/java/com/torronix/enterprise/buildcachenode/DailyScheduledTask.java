package com.torronix.enterprise.buildcachenode;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import ratpack.exec.ExecController;

/**
 * Runs once a day at a fixed local time; when scheduleOnStart is false, no run is scheduled at
 * start.
 */
public abstract class DailyScheduledTask extends AbstractTempDirMonitorTask {

    protected final Clock clock;
    private final LocalTime fixedTime;

    @Nullable
    private volatile LocalDate lastExecDate;

    protected DailyScheduledTask(String name, ExecController execController, Clock clock, LocalTime fixedTime, boolean scheduleOnStart) {
        super(name, execController, scheduleOnStart ? StartMode.NEXT : StartMode.NONE);
        this.clock = clock;
        this.fixedTime = fixedTime;
    }

    @Override
    protected Duration nextDelay() {
        return delayUntil(LocalDateTime.now(clock), fixedTime, lastExecDate);
    }

    @Override
    protected void recordExecution() {
        // Records the day of the run, so that a later delay computed on the same day moves on to
        // the next day.
        lastExecDate = LocalDate.now(clock);
    }

    static Duration delayUntil(LocalDateTime now, LocalTime fixedTime, @Nullable LocalDate lastExecDate) {
        // Takes today's date at the fixed time; for example, at 10:00 with a 12:00 fixed time and
        // no run yet today, the delay is 2 hours.
        LocalDateTime time = now.with(fixedTime);
        // app started before configured time of execution during the execution day for the first time
        // app started after configured time of execution during the execution day for the first time
        // app started during the execution day after the initial launch
        if (!now.isBefore(time) || time.toLocalDate().equals(lastExecDate)) {
            time = time.plusDays(1);
        }
        return Duration.between(now, time);
    }

}
