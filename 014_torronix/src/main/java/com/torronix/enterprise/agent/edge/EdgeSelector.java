/*
 * Picks a fallback Edge in two steps. measureAll starts latency measurement for every listed Edge
 * under one overall selection timeout, then selectBest keeps the eligible results and takes the
 * lowest average latency.
 */
package com.torronix.enterprise.agent.edge;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.enterprise.java.concurrent.Futures;

class EdgeSelector {
    static CompletableFuture<List<EdgePinger.EdgeLatencyStats>> measureAll(EdgeSelectionContext context) {
        return Futures.allWithTimeout(
                context.listEdges().stream()
                        .map(edge ->
                                context.getPinger().measureLatency(edge, context.getCancellationToken(), context.getExecutorService())
                        )
                        .collect(Collectors.toList()),
                Duration.ofMillis(context.getConfig().getSelectionTimeoutMs()),
                context.getExecutorService());
    }

    static Optional<Edge> selectBest(List<EdgePinger.EdgeLatencyStats> latencyStats, EdgeFallbackConfig configuration) {
        // Eligible stats always have at least one latency, so the MAX_VALUE fallback never decides
        // the outcome. For example, averages of 80 and 45 ms pick the 45 ms Edge, and no eligible
        // stats give an empty result.
        return latencyStats.stream()
            .filter(stats -> stats.isEligible(configuration))
            .min(Comparator.comparingInt(stat -> stat.roundedAverageLatency().orElse(Integer.MAX_VALUE)))
            .map(EdgePinger.EdgeLatencyStats::getEdge);
    }
}
