/*
 * Java agent that rewrites the Ratpack services graph classes to time each service's start and the
 * start of the whole graph. Node start advice stores a start time per node in a shared static map,
 * advice on the graph's private serviceDidStart closes that entry, and advice around the graph's
 * start method records the total. registerMetrics runs after these timings exist. It exposes them
 * as Micrometer time gauges when the reporting feature is enabled, warns about services slower
 * than the configured threshold, and then empties the shared state.
 */
package com.torronix.ratpack.servicemetrics;

import com.torronix.obfuscation.KeepName;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.TimeGauge;

import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.asm.Advice;
import net.bytebuddy.description.method.MethodDescription;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.matcher.ElementMatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.registry.Registry;
import ratpack.service.Service;
import ratpack.service.internal.ServicesGraph;

import static net.bytebuddy.matcher.ElementMatchers.isPrivate;
import static net.bytebuddy.matcher.ElementMatchers.named;

@KeepName
public class ServiceMetricsAgent {

    private static final Logger LOG = LoggerFactory.getLogger(ServiceMetricsAgent.class);

    /**
     * Public because the advice bodies are inlined into the services graph classes, which live in
     * another package and read and write this field directly.
     */
    public static final Map<Object, Timing> serviceTimings = new ConcurrentHashMap<>();
    /**
     * Null until the graph's start method returns, and reset to null once registerMetrics has used
     * it.
     */
    public static Timing servicesGraphTiming;

    @KeepName
    public static void premain(String arguments, Instrumentation instrumentation) {
        // The graph records when each service finished starting and how long the whole graph took
        List<MethodAdvice> servicesGraphAdvices = List.of(
            new MethodAdvice(named("serviceDidStart").and(isPrivate()), ServiceStartEndAdvice.class),
            new MethodAdvice(named("start"), GraphStartEndAdvice.class)
        );
        installAdvices(
            newAgentBuilder(),
            named(ServicesGraph.class.getName()),
            servicesGraphAdvices
        )
            .installOn(instrumentation);
        // Each node records when its service began starting
        installAdvices(
            newAgentBuilder(),
            named(ServicesGraph.class.getName() + "$Node"),
            Collections.singletonList(new MethodAdvice(named("start"), NodeStartAdvice.class))
        )
            .installOn(instrumentation);
    }

    public static void registerMetrics(Optional<Registry> maybeRegistry) {
        maybeRegistry
            .filter(registry -> registry.get(ServiceMetricsReportingFeature.class).isEnabled())
            .map(registry -> registry.get(MeterRegistry.class))
            .ifPresent(meterRegistry -> {
                // Each gauge holds its own Timing object through the method reference, so it keeps
                // reporting the same value after the map is cleared below.
                serviceTimings.forEach((node, timing) -> TimeGauge.builder("service.startup.duration", timing::getDuration, TimeUnit.NANOSECONDS)
                    .tag("service-name", getServiceName(node))
                    .description("Service onStart method call duration")
                    .register(meterRegistry));
                // Null when the graph start was never timed or an earlier call already consumed
                // it.
                if (servicesGraphTiming != null) {
                    TimeGauge.builder("servicesgraph.startup.duration", servicesGraphTiming::getDuration, TimeUnit.NANOSECONDS)
                        .description("ServicesGraph start method call duration")
                        .register(meterRegistry);
                }
            });

        // An empty registry skips the warnings here, as it skipped the gauges above, and the
        // timings are still cleared below.
        maybeRegistry
            .map(registry -> registry.get(LoggingConfig.class))
            .map(LoggingConfig::getServiceStartWarningThreshold)
            .ifPresent(ServiceMetricsAgent::warnSlowServices);

        // Clearing means a later call registers no duplicate gauges and repeats no warnings for
        // the same startup.
        serviceTimings.clear();
        servicesGraphTiming = null;
    }

    private static void warnSlowServices(Duration warningThreshold) {
        serviceTimings.entrySet()
            .stream()
            .filter(entry -> Duration.ofNanos(entry.getValue().getDuration()).compareTo(warningThreshold) > 0
                && !isExecutionMonitoringService(entry.getKey()))
            .forEach(entry -> LOG.warn("Service {} onStart took {} ms", getServiceName(entry.getKey()), TimeUnit.NANOSECONDS.toMillis(entry.getValue().getDuration())));
    }

    private static boolean isExecutionMonitoringService(Object object) {
        // Matched by service name, so the execution monitoring service is never reported as slow.
        return "com.torronix.ratpack.exec.monitoring.ExecutionMonitoringService".equals(getServiceName(object));
    }

    private static String getServiceName(Object node) {
        try {
            // Reads the node's declared field "service" reflectively; a node class without that
            // field is reported as "no service".
            Field serviceField = node.getClass().getDeclaredField("service");
            serviceField.setAccessible(true);
            return ((Service) serviceField.get(node)).getName();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return "no service";
        }
    }

    private static AgentBuilder newAgentBuilder() {
        return new AgentBuilder.Default()
            .disableClassFormatChanges()
            .with(AgentBuilder.RedefinitionStrategy.REDEFINITION)
            .with(AgentBuilder.TypeStrategy.Default.REDEFINE);
    }

    private static AgentBuilder installAdvices(AgentBuilder agentBuilder, ElementMatcher<TypeDescription> matcher, List<MethodAdvice> adviceTypes) {
        return agentBuilder.type(matcher)
            .transform((builder, typeDescription, classLoader, javaModule, protectionDomain) -> {
                DynamicType.Builder<?> result = builder;
                // Every advice is applied to the methods its own matcher selects, in list order,
                // on the same type builder.
                for (MethodAdvice adviceType : adviceTypes) {
                    result = result.visit(Advice.to(adviceType.adviceClass)
                        .on(adviceType.matcher));
                }
                return result;
            });
    }

    public static class NodeStartAdvice {
        @Advice.OnMethodEnter
        public static void recordStart(@Advice.This Object node) {
            // End 0 marks a timing still open until ServiceStartEndAdvice closes it; starting the
            // same node again overwrites its entry.
            serviceTimings.put(node, new Timing(System.nanoTime(), 0));
        }
    }

    public static class ServiceStartEndAdvice {
        @Advice.OnMethodEnter
        public static void endServiceStart(Object node, Object event) {
            // computeIfPresent keeps a node that has no recorded start out of the map instead of
            // adding an entry for it.
            serviceTimings.computeIfPresent(node, ServiceStartEndAdvice::closeTiming);
        }

        public static Timing closeTiming(Object key, Timing timing) {
            return new Timing(timing.start, System.nanoTime());
        }
    }

    public static class GraphStartEndAdvice {
        @Advice.OnMethodEnter
        public static long startGraphTiming(Object event) {
            // The returned time reaches the exit advice through @Advice.Enter, so the start time
            // needs no shared field.
            return System.nanoTime();
        }

        @Advice.OnMethodExit
        public static void endGraphTiming(@Advice.Enter long startTime) {
            servicesGraphTiming = new Timing(startTime, System.nanoTime());
        }
    }

    public static final record Timing(long start, long end) {
        long getDuration() {
            // Nanoseconds; for example, start 1_000 and end 2_500_001_000 give 2_500_000_000 ns,
            // which is 2.5 s.
            return end - start;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

    }

    static record MethodAdvice(ElementMatcher<MethodDescription> matcher, Class<?> adviceClass) {
    }

}
