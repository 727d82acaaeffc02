/*
 * Static helpers that create Dropwizard metrics backed by rolling HDR reservoirs, register them
 * under derived names, and format their current values as short strings. Histograms and timers
 * share one builder setup that resets every minute. Meters can follow an injected java.time.Clock
 * instead of the system tick.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.MetricSet;
import com.codahale.metrics.Sampling;
import com.codahale.metrics.Snapshot;
import com.codahale.metrics.Timer;
import com.github.rollingmetrics.histogram.HdrBuilder;
import com.github.rollingmetrics.hitratio.HitRatio;
import com.google.common.collect.ImmutableMap;

import java.text.DecimalFormat;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import ratpack.exec.Operation;
import ratpack.exec.Throttle;

public final class MetricsHelper {

    private static final Duration RESET_PERIOD = Duration.ofSeconds(60);
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.###");

    private MetricsHelper() {
    }

    /**
     * Creates a throttle with the given number of permits and exposes its active and waiting
     * counts as gauges. For prefix cache and rest load, the names become
     * cache.load.throttle.active and cache.load.throttle.waiting.
     */
    public static Throttle registerThrottle(MetricRegistry metricRegistry, int permits, String prefix, String... rest) {
        Throttle throttle = Throttles.create(permits);
        String fullName = MetricRegistry.name(prefix, rest);
        metricRegistry.register(fullName + ".throttle.active", gauge(throttle::getActive));
        metricRegistry.register(fullName + ".throttle.waiting", gauge(throttle::getWaiting));
        return throttle;
    }

    public static DurationHistogram registerHistogram(MetricRegistry metricRegistry, String name) {
        DurationHistogram histogram = newHistogram();
        metricRegistry.register(name, histogram);
        return histogram;
    }

    public static Meter registerMeter(MetricRegistry metricRegistry, String name, Clock clock) {
        // register throws if the name is already in use, so each meter name can be registered once
        // per registry.
        return metricRegistry.register(name, meterWithClock(clock));
    }

    /**
     * Bridges java.time.Clock to the Dropwizard clock, whose tick is in nanoseconds. An instant of
     * 5 s plus 250 ns gives a tick of 5,000,000,250.
     */
    public static Meter meterWithClock(final Clock clock) {
        return new Meter(new com.codahale.metrics.Clock() {
            @Override
            public long getTick() {
                Instant instant = clock.instant();
                return TimeUnit.SECONDS.toNanos(instant.getEpochSecond()) + instant.getNano();
            }
        });
    }

    public static DurationHistogram newHistogram() {
        return new DurationHistogram(hdrBuilder().buildReservoir());
    }

    public static Timer newTimer() {
        return hdrBuilder().buildTimer();
    }

    /**
     * Percentiles 50, 75, 95, 98 and 99 are precomputed, and recorded values keep three
     * significant digits.
     */
    private static HdrBuilder hdrBuilder() {
        //
        // The rolling histogram will reset every minute by splitting it into 6 chunks, each 10s wide.
        //
        return new HdrBuilder()
            .resetReservoirPeriodicallyByChunks(RESET_PERIOD, 6)
            .withSignificantDigits(3)
            .withPredefinedPercentiles(new double[] {.50, .75, .95, .98, .99 });
    }

    /**
     * The supplier is called on every getValue, so the gauge reports the current value rather than
     * a snapshot.
     */
    public static <T> Gauge<T> gauge(final Supplier<T> function) {
        return function::get;
    }

    public static <T> Gauge<T> registerGauge(MetricRegistry metricRegistry, String name, final Supplier<T> function) {
        // MetricRegistry.gauge returns a gauge already registered under the name, so a second call
        // keeps the first supplier.
        return metricRegistry.gauge(name, () -> gauge(function));
    }

    public static Histogram emptyHistogram() {
        return EmptyHistogram.INSTANCE;
    }

    public static Counter nullCounter() {
        return NullCounter.INSTANCE;
    }

    public static MetricSet metricSet(final Map<String, Metric> metrics) {
        return () -> metrics;
    }

    public static Operation registerAllOperation(MetricRegistry registry, Map<String, Metric> map) {
        // Registration happens when the operation runs, not when it is created.
        return Operation.of(() -> registry.registerAll(metricSet(map)));
    }

    public static String formatValue(double value) {
        // DecimalFormat is not thread-safe, so callers share one lock on the formatter. The
        // pattern 0.### keeps up to three decimals and drops trailing zeros, so 2.50 becomes 2.5
        // and 1.23456 becomes 1.235.
        synchronized (DECIMAL_FORMAT) {
            return DECIMAL_FORMAT.format(value);
        }
    }

    public static String formatHitRatio(HitRatio hitRatio) {
        return formatValue(hitRatio.getHitRatio());
    }

    public static String formatMeterRates(Meter meter) {
        // Gives the one-, five- and fifteen-minute rates in that order, for example [1.5, 0.8,
        // 0.3].
        return List.of(
            formatValue(meter.getOneMinuteRate()),
            formatValue(meter.getFiveMinuteRate()),
            formatValue(meter.getFifteenMinuteRate())
        ).toString();
    }

    public static String formatSnapshot(Sampling sampling) {
        Snapshot snapshot = sampling.getSnapshot();
        // Only the 50th, 75th and 95th percentiles are included, rendered as a map string like
        // {p50=12.0, p75=20.0, p95=41.0}.
        return ImmutableMap.of(
            "p50", snapshot.getMedian(),
            "p75", snapshot.get75thPercentile(),
            "p95", snapshot.get95thPercentile()
        ).toString();
    }

}
