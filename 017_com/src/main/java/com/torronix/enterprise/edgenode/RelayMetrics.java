/*
 * Builds every relay meter once, at construction, and offers small recording methods used by both
 * ends of a relay. Each name is registered once per tag value: a gauge per Side over an
 * AtomicInteger, a frame counter and a byte counter per Direction, a counter per DeficitOutcome,
 * and one timer. The recording methods only look up prebuilt meters in EnumMaps, so a call never
 * registers anything new.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The metrics of the agents lent between nodes of this Edge: how many streams are open, how many frames and bytes
 * are relayed each way, how the offers were answered and how long until the first frame.
 */
@Singleton
public class RelayMetrics {

    /**
     * Micrometer's Prometheus naming renders the dots as underscores.
     */
    static final String STREAMS_ACTIVE_NAME = "td.broker.relay.streams.active";
    static final String FRAMES_NAME = "td.broker.relay.frames";
    static final String BYTES_NAME = "td.broker.relay.bytes";
    static final String OFFERS_NAME = "td.broker.relay.offers";
    static final String FIRST_FRAME_NAME = "td.broker.relay.time.to.first.frame";

    /**
     * Which end of a relay this node is on: lending its agent or borrowing the agent of another node.
     */
    public enum Side {
        LENDER,
        BORROWER;

        String tag() {
            // Locale.ROOT keeps the tag independent of the default locale; LENDER becomes lender.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public enum Direction {
        /**
         * From a lent agent to the node that borrowed it.
         */
        TO_BUILD,
        /**
         * From the node that borrowed an agent to the agent.
         */
        TO_AGENT;

        String tag() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The EnumMaps are filled in the constructor and only read afterwards.
     */
    private final Map<Side, AtomicInteger> activeStreams = new EnumMap<>(Side.class);
    private final Timer firstFrameTimer;
    private final Map<Direction, Counter> framesByDirection = new EnumMap<>(Direction.class);
    private final Map<Direction, Counter> bytesByDirection = new EnumMap<>(Direction.class);
    private final Map<DeficitOutcome, Counter> offersByOutcome = new EnumMap<>(DeficitOutcome.class);

    @Inject
    public RelayMetrics(PrometheusMeterRegistry registry) {
        for (Side side : Side.values()) {
            AtomicInteger count = new AtomicInteger();
            activeStreams.put(side, count);
            // The gauge reads the AtomicInteger held in activeStreams, which also keeps a strong
            // reference to it; Micrometer gauges reference their state object only weakly.
            Gauge.builder(STREAMS_ACTIVE_NAME, count, AtomicInteger::get)
                .description("Relay streams of lent agents that are open, by the end this node is on")
                .tag("side", side.tag())
                .register(registry);
        }
        // A single timer without tags, fed by recordFirstFrame.
        firstFrameTimer = Timer.builder(FIRST_FRAME_NAME)
            .description("Time from offering an agent to another node until the agent received the first frame of the build")
            .register(registry);
        for (Direction direction : Direction.values()) {
            framesByDirection.put(
                direction,
                Counter.builder(FRAMES_NAME)
                    .description("WebSocket frames of lent agents relayed between nodes")
                    .tag("direction", direction.tag())
                    .register(registry)
            );
            bytesByDirection.put(
                direction,
                Counter.builder(BYTES_NAME)
                    .description("Bytes of WebSocket frames of lent agents relayed between nodes")
                    .baseUnit("bytes")
                    .tag("direction", direction.tag())
                    .register(registry)
            );
        }
        for (DeficitOutcome outcome : DeficitOutcome.values()) {
            // Outcome tags keep the enum name as it is, for example REJECTED_NO_DEFICIT, unlike
            // the lowercase side and direction tags.
            offersByOutcome.put(
                outcome,
                Counter.builder(OFFERS_NAME)
                    .description("Agents offered to builds of other nodes, by the answer")
                    .tag("outcome", outcome.name())
                    .register(registry)
            );
        }
    }

    void streamOpened(Side side) {
        // AgentLender opens the LENDER count when an offer is accepted and closes it in finish
        // when the relay ends from RELAYING.
        activeStreams.get(side).incrementAndGet();
    }

    void streamClosed(Side side) {
        activeStreams.get(side).decrementAndGet();
    }

    void recordFrame(Direction direction, int size) {
        framesByDirection.get(direction).increment();
        // A 1,024-byte frame adds 1 to the frame counter and 1,024 to the byte counter of its
        // direction.
        bytesByDirection.get(direction).increment(size);
    }

    void recordOffer(DeficitOutcome outcome) {
        // FAILED has its own counter, so offers that never got an answer are counted too.
        offersByOutcome.get(outcome).increment();
    }

    void recordFirstFrame(Duration sinceOffer) {
        // Durations are recorded as given; AgentLender passes the nanoseconds from building the
        // relay to its first frame.
        firstFrameTimer.record(sinceOffer);
    }
}
