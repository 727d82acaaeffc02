package com.torronix.ratpack.exec.recurring;

import java.time.Duration;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

/**
 * Runs {@link #execute()} in its own execution, then waits {@link #interval()} before the next run.
 * A failing run is logged and the schedule goes on.
 */
public abstract class IntervalRecurringService implements RecurringService {

    private static final Logger LOGGER = LoggerFactory.getLogger(IntervalRecurringService.class);

    private final String name;
    private final ExecController execController;
    private final Duration interval;
    private final StartMode startMode;

    private Status status = Status.IDLE;
    private ScheduledFuture<?> scheduled;

    protected IntervalRecurringService(String name, ExecController execController, Duration interval) {
        this(name, execController, interval, StartMode.NEXT);
    }

    protected IntervalRecurringService(String name, ExecController execController, Duration interval, boolean enabled) {
        this(name, execController, interval, enabled ? StartMode.NEXT : StartMode.NONE);
    }

    /**
     * For services that give their interval by overriding {@link #interval()}.
     */
    protected IntervalRecurringService(String name, ExecController execController, StartMode startMode) {
        this(name, execController, Duration.ZERO, startMode);
    }

    protected IntervalRecurringService(String name, ExecController execController, Duration interval, StartMode startMode) {
        this.name = name;
        this.execController = execController;
        this.interval = interval;
        this.startMode = startMode;
    }

    /**
     * One run of the work.
     */
    protected abstract void execute() throws Exception;

    /**
     * Called as each run starts, before {@link #execute()}.
     */
    protected void markAttemptStart() {
    }

    /**
     * The wait after each run; read again after every run.
     */
    protected Duration interval() {
        return interval;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        switch (startMode) {
            case INLINE -> {
                // Runs within the start execution, so start waits for it and fails with it.
                markAttemptStart();
                execute();
                startRecurring();
            }
            case NEXT -> startRecurring();
            case NONE -> {
            }
        }
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        synchronized (this) {
            status = Status.STOPPED;
            if (scheduled != null) {
                scheduled.cancel(false);
            }
        }
    }

    /**
     * Schedules the first run one interval from now.
     */
    protected void startRecurring() {
        schedule(interval());
    }

    /**
     * Starts the recurring runs as the start mode sets them (the server's start event triggers every
     * recurring service): the next run one interval from now; a NONE service stays unstarted.
     */
    @Override
    public void trigger() {
        if (startMode != StartMode.NONE) {
            startRecurring();
        }
    }

    @Override
    public synchronized Status getStatus() {
        return status;
    }

    /**
     * Whether the server has stopped this service; work in progress checks it to end early.
     */
    protected synchronized boolean isStopped() {
        return status == Status.STOPPED;
    }

    private synchronized void schedule(Duration delay) {
        if (status == Status.STOPPED || status == Status.RUNNING) {
            return;
        }
        if (scheduled != null) {
            scheduled.cancel(false);
        }
        status = Status.SCHEDULED;
        scheduled = execController.getExecutor().schedule(this::runAndReschedule, delay.toMillis(), TimeUnit.MILLISECONDS);
    }

    private void runAndReschedule() {
        synchronized (this) {
            if (status == Status.STOPPED) {
                return;
            }
            status = Status.RUNNING;
        }
        execController.fork()
            .onError(e -> LOGGER.warn("Recurring service '{}' failed", name, e))
            .onComplete(e -> {
                synchronized (this) {
                    if (status == Status.RUNNING) {
                        status = Status.IDLE;
                    }
                }
                schedule(interval());
            })
            .start(e -> {
                markAttemptStart();
                execute();
            });
    }

}
