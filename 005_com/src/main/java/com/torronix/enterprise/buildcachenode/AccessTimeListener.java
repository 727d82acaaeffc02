package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ratpack.exec.ExecController;

/**
 * The access times of the store's entries: each access is buffered (the latest per entry, up to the LRU
 * config's buffer size; an access to another entry beyond it is refused, which the check answers as expired)
 * and persisted into the catalog's last access times every persist interval, to the minute.
 */
@Singleton
public final class AccessTimeListener extends AbstractService implements EntryExpiryCheck {

    private final StoreCatalog2 catalog;
    private final LruConfig config;
    private final Clock clock;
    private final Map<StoreKey, Instant> accesses = new ConcurrentHashMap<>();

    @Inject
    AccessTimeListener(ExecController execController, StoreCatalog2 catalog, LruConfig config, Clock clock) {
        super("PersistAccessTimes", execController, config.getPersistInterval());
        this.catalog = catalog;
        this.config = config;
        this.clock = clock;
    }

    @Override
    public boolean isExpiredAt(StoreKey key, Instant time) {
        if (accesses.size() >= config.getAccessEventsBufferSize() && !accesses.containsKey(key)) {
            return true;
        }
        accesses.merge(key, time, (a, b) -> a.isAfter(b) ? a : b);
        return false;
    }

    @Override
    public boolean isExpired(StoreKey key) {
        return isExpiredAt(key, clock.instant());
    }

    @Override
    protected void execute() {
        Map<Instant, List<StoreKey>> byTime = new HashMap<>();
        for (StoreKey key : new ArrayList<>(accesses.keySet())) {
            Instant time = accesses.remove(key);
            if (time != null) {
                byTime.computeIfAbsent(time.truncatedTo(ChronoUnit.MINUTES), t -> new ArrayList<>()).add(key);
            }
        }
        byTime.forEach((time, keys) -> catalog.updateAccessTimes(keys, time).then());
    }
}
