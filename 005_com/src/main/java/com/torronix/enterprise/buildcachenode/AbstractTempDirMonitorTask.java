package com.torronix.enterprise.buildcachenode;

import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.time.Duration;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.service.StopEvent;

/**
 * A recurring task that runs {@link #drainOperation()}, waits {@link #drainDelay()} (read again after
 * each run) and runs it again. At stop it runs {@link #drainOnStop()}.
 */
public abstract class AbstractTempDirMonitorTask extends IntervalRecurringService {

    protected AbstractTempDirMonitorTask(String name, ExecController execController, StartMode startMode) {
        super(name, execController, startMode);
    }

    protected abstract Operation drainOperation();

    protected abstract Duration drainDelay();

    protected abstract void drainOnStop() throws Exception;

    @Override
    protected void execute() {
        drainOperation().then();
    }

    @Override
    protected Duration interval() {
        return drainDelay();
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        super.onStop(event);
        drainOnStop();
    }
}
