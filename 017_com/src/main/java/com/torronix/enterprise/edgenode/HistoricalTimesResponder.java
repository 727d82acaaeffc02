/*
 * Records test durations that clients report and answers each connection's queries for historical
 * execution times. Reports go straight into the shared cache. A query is answered from the cache
 * alone when every requested test is present or no other duration source is configured. Otherwise
 * the missing tests are looked up through HistoricalDurationSource on a forked execution and
 * merged in, and any failure in that lookup falls back to the local durations.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.statistics.HistoricalExecutionTimeCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

@Singleton
public class HistoricalTimesResponder {
    private static final Logger log = LoggerFactory.getLogger(HistoricalTimesResponder.class);

    private final HistoricalExecutionTimeCache cache;
    private final HistoricalDurationSource otherExecutionTimes;

    @Inject
    public HistoricalTimesResponder(HistoricalExecutionTimeCache cache,
                                    HistoricalDurationSource otherExecutionTimes) {
        this.cache = cache;
        this.otherExecutionTimes = otherExecutionTimes;
    }

    public void subscribe(ChannelManager conn) {
        Channel2<Object> channel = conn.getChannel(ConnectionEvents.MESSAGES);
        channel.onData(msg -> {
            if (msg instanceof ObservedExecutionTimeMessage observedDuration) {
                recordReport(observedDuration);
            } else if (msg instanceof QueryHistoricalExecutionTimesCommand command) {
                // The reply goes back on the same channel the query arrived on.
                answerQuery(command, channel::send);
            }
        });
    }

    private void recordReport(ObservedExecutionTimeMessage msg) {
        cache.recordDuration(msg.getContextHash(), msg.getTestId(), msg.getDurationMillis());
    }

    private void answerQuery(QueryHistoricalExecutionTimesCommand query, Consumer<TestDurationHistory> sender) {
        long contextHash = query.getContextHash();
        Map<String, Long> local = cache.getDurations(contextHash, query.getTestIds());
        // When the local map has as many entries as ids requested, for example 3 of 3, no remote
        // lookup is needed. The NO_OP identity check skips the fork when there is nowhere else to
        // ask.
        if (local.size() == query.getTestIds().size() || otherExecutionTimes == HistoricalDurationSource.NO_OP) {
            sender.accept(TestDurationHistory.create(contextHash, local));
        } else {
            // Promise.flatten defers queryPeers into the forked execution, and mapError turns any
            // failure there into the local-only answer so the query still gets a reply.
            OperationStarter.fork(HistoricalTimesResponder.class, "Answering historical execution times query")
                .onError(ex -> log.error("Could not answer a historical execution times query", ex)).start(Promise.flatten(() -> queryPeers(query, local))
                    .mapError(ex -> {
                        log.warn("Could not complete a historical execution times query elsewhere, answering from this broker's own durations", ex);
                        return TestDurationHistory.create(contextHash, local);
                    }).operation(sender::accept));
        }
    }

    private Promise<TestDurationHistory> queryPeers(QueryHistoricalExecutionTimesCommand query, Map<String, Long> local) {
        long contextHash = query.getContextHash();
        Map<Long, List<String>> missingHashed = new HashMap<>();
        // Missing ids are grouped by cache.hashTestId because the other source is asked for, and
        // answers by, hashes; ids that share a hash all receive that hash's duration.
        query.getTestIds().stream().filter(id -> !local.containsKey(id)).forEach(id -> {
            missingHashed.computeIfAbsent(cache.hashTestId(id), __ -> new ArrayList<>()).add(id);
        });
        return otherExecutionTimes.durations(contextHash, new HashSet<>(missingHashed.keySet()))
            .mapError(ex -> {
                log.debug("Could not look up historical execution times elsewhere", ex);
                // A failed remote lookup is treated as finding nothing.
                return Map.of();
            }).map(found -> {
                Map<String, Long> merged = new HashMap<>(local);
                // putIfAbsent keeps local values first. Example: ids a, b and c with only a local;
                // b and c hash to h1 and h2; a reply of {h1: 500} gives a and b=500, and c stays
                // absent.
                found.forEach((hash, duration) -> missingHashed.getOrDefault(hash, List.of()).forEach(id -> merged.putIfAbsent(id, duration)));
                log.debug("Found {} of {} missing durations elsewhere", merged.size() - local.size(), missingHashed.size());
                return TestDurationHistory.create(contextHash, merged);
            });
    }
}
