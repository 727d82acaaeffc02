/*
 * Resolves a store key either as an exact key or, when the key ends in a dash, as a prefix matched
 * against the catalog.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

@Singleton
class DefaultMatchingService implements MatchingService {

    private static final Logger logger = LoggerFactory.getLogger(DefaultMatchingService.class);
    private final DefaultCatalogDao catalogDao;

    @Inject
    public DefaultMatchingService(DefaultCatalogDao defaultCatalogDao, PrometheusMeterRegistry registry) {
        this.catalogDao = defaultCatalogDao;
    }

    @Override
    public Promise<StoreKeyResult> match(StoreKey storeKeyOrPrefix) {
        // Only a dash-terminated key goes to the catalog; every other key is returned as an exact
        // result without any lookup.
        if (KeyFilters.isDashTerminatedKey(storeKeyOrPrefix)) {
            // If no key is found, a not-found result for the prefix is returned. If one is found,
            // a prefix match is returned that pairs the full query key with the latest key found.
            return catalogDao.findLatestByPrefix(storeKeyOrPrefix)
                .apply(PromiseUtils.flatMapOrElsePromise(
                    () -> {
                        logger.debug("Image key not found for prefix {}", storeKeyOrPrefix);
                        return toPromise(StoreKeyResult.notFound(storeKeyOrPrefix));
                    },
                    latestKey -> {
                        logger.debug("Image key found for prefix {}, most recent key match {}", storeKeyOrPrefix, latestKey);
                        return toPromise(StoreKeyResult.prefixMatch(storeKeyOrPrefix.getFullKey(), latestKey));
                    })
                );
        } else {
            return toPromise(StoreKeyResult.exact(storeKeyOrPrefix));
        }
    }

    /**
     * Wraps an already computed result, so no asynchronous work happens.
     */
    private static Promise<StoreKeyResult> toPromise(StoreKeyResult result) {
        return Promise.value(result);
    }
}
