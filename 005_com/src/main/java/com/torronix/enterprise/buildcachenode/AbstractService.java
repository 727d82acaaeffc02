/*
 * Gives a recurring service a fixed interval: every constructor funnels into the StartMode one,
 * and interval() returns the stored duration on each call.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Duration;

import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import ratpack.exec.ExecController;

/**
 * Runs at a constant interval; the two-argument form starts in NEXT mode.
 */
public abstract class AbstractService extends IntervalRecurringService {

    private final Duration interval;

    protected AbstractService(String name, ExecController execController, Duration interval) {
        this(name, execController, interval, true);
    }

    protected AbstractService(String name, ExecController execController, Duration interval, boolean scheduleOnStart) {
        // The boolean only picks between NEXT and NONE; any other start mode needs the StartMode
        // constructor.
        this(name, execController, interval, scheduleOnStart ? StartMode.NEXT : StartMode.NONE);
    }

    protected AbstractService(String name, ExecController execController, Duration interval, StartMode onStart) {
        super(name, execController, onStart);
        this.interval = interval;
    }

    @Override
    protected Duration interval() {
        return interval;
    }
}
