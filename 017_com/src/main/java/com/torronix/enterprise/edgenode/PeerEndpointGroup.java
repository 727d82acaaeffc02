/*
 * Guice singleton endpoint group whose peer list is replaced whenever a PeerAddressesEvent is
 * handled. handle parses the event's address strings into distinct endpoints and swaps them in
 * atomically. It then logs which peers were added or removed. endpoints() and the selection
 * methods read the current list without blocking. Every future it returns is already complete, and
 * close has nothing to release.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.Endpoint;
import com.linecorp.armeria.client.endpoint.EndpointGroup;
import com.linecorp.armeria.client.endpoint.EndpointSelectionStrategy;
import com.linecorp.armeria.common.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

@Singleton
public class PeerEndpointGroup implements PeerAddressesEvent.PeerDiscoveryListener, EndpointGroup {

    private static final Logger LOG = LoggerFactory.getLogger(PeerEndpointGroup.class);

    /**
     * Starts empty, so before the first discovery event callers see no peers. The list is always
     * replaced whole and never changed in place.
     */
    private final AtomicReference<List<Endpoint>> currentPeers = new AtomicReference<>(ImmutableList.of());

    @Override
    public List<Endpoint> endpoints() {
        return currentPeers.get();
    }

    @Override
    public EndpointSelectionStrategy selectionStrategy() {
        return EndpointSelectionStrategy.roundRobin();
    }

    @Nullable
    @Override
    public Endpoint selectNow(ClientRequestContext ctx) {
        var endpoints = endpoints();
        if (endpoints.isEmpty()) {
            return null;
        }
        // The index comes from the current time, not from the round-robin strategy reported above.
        // Example: with three peers and a millisecond value of 1001, index 1001 % 3 = 2 is chosen.
        return endpoints.get((int) (System.currentTimeMillis() % endpoints.size()));
    }

    @Override
    public long selectionTimeoutMillis() {
        // Zero because selection never waits. select completes at once, with null when no peers
        // are known.
        return 0;
    }

    @Override
    public CompletableFuture<List<Endpoint>> whenReady() {
        return CompletableFuture.completedFuture(endpoints());
    }

    @Override
    public CompletableFuture<Endpoint> select(ClientRequestContext ctx, ScheduledExecutorService executor, long timeoutMillis) {
        return CompletableFuture.completedFuture(selectNow(ctx));
    }

    @Override
    public CompletableFuture<?> closeAsync() {
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public void close() {
    }

    @Override
    public Operation handle(PeerAddressesEvent event) {
        // The parse, swap and diff run when the returned Operation is executed, not when handle is
        // called.
        return Operation.of(() -> {
            List<Endpoint> newPeers = event.peerAddresses.stream()
                .map(PeerEndpointGroup::parsePeerAddress)
                .flatMap(Optional::stream)
                .distinct()
                .toList();

            // getAndUpdate returns the previous list, so the diff compares exactly the two lists
            // involved in this swap.
            var oldPeers = currentPeers.getAndUpdate(ignore -> newPeers);
            List<Endpoint> added = subtract(newPeers, oldPeers);
            List<Endpoint> removed = subtract(oldPeers, newPeers);

            // The log line is written only when the peer set actually changed, not for every
            // event.
            if (!added.isEmpty() || !removed.isEmpty()) {
                LOG.info("Newly discovered peers [{}] and no longer available peers [{}].", added, removed);
            }
        });
    }

    private static Optional<Endpoint> parsePeerAddress(String peerAddress) {
        try {
            return Optional.of(toEndpoint(new URI(peerAddress)));
        } catch (URISyntaxException | IllegalArgumentException | NullPointerException e) {
            LOG.warn("Failed to convert peer address {} to endpoint", peerAddress, e);
            return Optional.empty();
        }
    }

    private static Endpoint toEndpoint(URI peerAddress) {
        // java.net.URI reports -1 when no port was given. The endpoint is then created without a
        // port, and the resolver falls back by discovery strategy.
        if (peerAddress.getPort() != -1) {
            return Endpoint.of(peerAddress.getHost(), peerAddress.getPort());
        } else {
            return Endpoint.of(peerAddress.getHost());
        }
    }

    private static List<Endpoint> subtract(List<Endpoint> left, List<Endpoint> right) {
        // Keeps the order of the left list. contains relies on Endpoint equality and scans the
        // whole right list for each element.
        return left.stream().filter(i -> !right.contains(i)).toList();
    }

}
