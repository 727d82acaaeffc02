/*
 * Declares a contract for running a Callable once after a delay, exposing a shared default
 * instance as a constant.
 */
package com.torronix.enterprise.testdistribution.obfuscated.scheduler;

import com.torronix.enterprise.testdistribution.obfuscated.schedulerdefaults.SchedulerDefaults;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public interface Scheduler {

    /**
     * Interface fields are implicitly public static final, so all users share this single
     * instance.
     */
    Scheduler DEFAULT = SchedulerDefaults.INSTANCE;

    ScheduledFuture<?> schedule(Callable<?> task, long delay, TimeUnit timeUnit);

}
