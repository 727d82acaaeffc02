/*
 * Once a day, calls expire on the evicted-miss tracker, doing the work on a blocking thread so the
 * recurring execution thread is not held up.
 */
package com.torronix.edge.node.capacity;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.EvictedMissTracker;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Duration;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;

@Singleton
public class EvictedMissSweepService extends IntervalRecurringService {

    private final static Duration interval = Duration.ofDays(1);

    private final EvictedMissTracker tracker;

    @Inject
    public EvictedMissSweepService(EvictedMissTracker tracker, ExecController execController) {
        super("edge-evicted-miss-sweep", execController, interval, RecurringService.StartMode.NEXT);
        this.tracker = tracker;
    }

    @Override
    public void execute() {
        // then() with no argument starts the blocking operation without waiting on its outcome.
        Blocking.op(tracker::expire).then();
    }

}
