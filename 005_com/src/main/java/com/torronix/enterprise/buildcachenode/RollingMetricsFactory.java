package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Clock;
import com.codahale.metrics.Meter;
import com.codahale.metrics.Timer;
import com.github.rollingmetrics.counter.SmoothlyDecayingRollingCounter;
import com.github.rollingmetrics.counter.WindowCounter;
import com.github.rollingmetrics.histogram.HdrBuilder;
import com.github.rollingmetrics.hitratio.HitRatio;
import com.github.rollingmetrics.hitratio.SmoothlyDecayingRollingHitRatio;
import com.google.inject.Inject;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Constructs rolling metrics that reset periodically.
 * Note that all rolling metrics provided by this factory share their clock.
 */
public final class RollingMetricsFactory {

    /**
     * One metrics clock drives every meter, timer and rolling reservoir built here, so they all
     * agree on elapsed time.
     */
    private final Clock clock;

    @Inject
    public RollingMetricsFactory(Clock clock) {
        this.clock = clock;
    }

    public DurationHistogram newHistogram() {
        //
        // The rolling histogram will reset every minute by splitting it into 6 chunks, each 10s wide.
        //
        return new DurationHistogram(new HdrBuilder(rollingClock())
                .resetReservoirPeriodicallyByChunks(Duration.ofMinutes(1), 6)
                .withSignificantDigits(3)
                .withPredefinedPercentiles(new double[]{.50, .75, .95, .98, .99})
                .buildReservoir());
    }

    public Timer newTimer() {
        Meter counterMeter = newMeter();
        DurationHistogram histogram = newHistogram();
        // The Timer gets its own meter and histogram, so two timers never share counts.
        return new Timer(counterMeter, histogram, clock);
    }

    public Meter newMeter() {
        return new Meter(clock);
    }

    // Adapts the nanosecond metrics clock to a millisecond clock.
    private com.github.rollingmetrics.util.Clock rollingClock() {
        // getTick is in nanoseconds, so a tick of 5_000_000_000 becomes 5000 ms.
        return () -> TimeUnit.NANOSECONDS.toMillis(clock.getTick());
    }

    /**
     * A hit-ratio that decays smoothly over the given time window,
     * weighting newer values.
     *
     * @param timeWindow the window over which to measure the hit-ratio.
     * @param intervalPerChunk the width of each chunk of the window.
     */
    public HitRatio newHitRatio(Duration timeWindow, Duration intervalPerChunk) {
        int chunks = chunkCount(timeWindow, intervalPerChunk);
        return new SmoothlyDecayingRollingHitRatio(timeWindow, chunks, rollingClock());
    }

    /**
     * A rolling counter.
     * The counter decays smoothly over the given time window.
     *
     * @param timeWindow the window over which to count.
     * @param intervalPerChunk the width of each chunk of the window.
     */
    public WindowCounter newCounter(Duration timeWindow, Duration intervalPerChunk) {
        int chunks = chunkCount(timeWindow, intervalPerChunk);
        return new SmoothlyDecayingRollingCounter(timeWindow, chunks, rollingClock());
    }

    /**
     * Whole minutes only, so sub-minute widths truncate to 0 and dividing by them throws
     * ArithmeticException.
     */
    private static int chunkCount(Duration timeWindow, Duration intervalPerChunk) {
        int chunks = (int) (timeWindow.toMinutes() / intervalPerChunk.toMinutes());
        // Clamped to 20..672 chunks, so a 1 hour window with 10 minute chunks (6) still uses 20,
        // and 7 days at 1 minute (10080) uses 672.
        return Math.max(Math.min(chunks, 672), 20);
    }

}
