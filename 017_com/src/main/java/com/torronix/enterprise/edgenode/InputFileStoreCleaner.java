package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

/**
 * Empties the Test Distribution input file store on file events while the known broker location does not accept this
 * node. Once a pass leaves the store empty, no further passes run; a failed pass, or one that leaves content behind,
 * allows another.
 */
@Singleton
public class InputFileStoreCleaner implements ConfigChangedEvent.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(InputFileStoreCleaner.class);

    private final ActivationService activation;
    private final FileCache cache;
    private final boolean builtInEdge;
    private final AtomicBoolean emptying = new AtomicBoolean();

    @Inject
    public InputFileStoreCleaner(
        ActivationService activation,
        FileCache cache,
        DevelocityDetector builtInEdgeContext
    ) {
        this.activation = activation;
        this.cache = cache;
        this.builtInEdge = builtInEdgeContext.isDevelocity();
    }

    @Override
    public Operation onEvent(ConfigChangedEvent event) {
        Optional<TestDistributionBrokerLocation> broker = activation.getBroker();
        // No known broker, or a broker that accepts this node, leaves the store alone.
        if (broker.isEmpty() || broker.get().isRemote(builtInEdge)) {
            return Operation.noop();
        }
        // Only one pass runs at a time. Events that arrive while a pass runs do nothing.
        if (!emptying.compareAndSet(false, true)) {
            return Operation.noop();
        }
        // The flag stays set only when the store ends up empty, which stops later passes. Content
        // left behind clears it, so the next event tries again. A failed delete also clears it,
        // and the failure is logged here.
        return cache
            .deleteAll()
            .next(() -> emptying.set(cache.usedBytes() == 0))
            .mapError(e -> {
                emptying.set(false);
                LOG.warn("Could not empty the Test Distribution input file store", e);
            });
    }

}
