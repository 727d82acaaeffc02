/*
 * Gives each run key a long id from a counter. Keys are compared by identity, so two separate runs
 * never share an id.
 */
package com.torronix.maven.scan.extension.test.listener.junit4;

import com.torronix.maven.scan.extension.test.listener.processor.TestIdRegistry;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Ids count up from 1 for the whole run and are never reused.
 */
final class DescriptionIdRegistry implements TestIdRegistry<DescriptionWithFailures, Long> {

    private final Map<DescriptionWithFailures, Long> ids = new IdentityHashMap<>();
    private long lastId;

    @Override
    public Long getId(DescriptionWithFailures key) {
        // The first key gets 1 and the second gets 2. A key that is released and then asked for
        // again gets 3.
        return ids.computeIfAbsent(key, k -> ++lastId);
    }

    @Override
    public Long releaseId(DescriptionWithFailures key) {
        return ids.remove(key);
    }

}
