/*
 * Adapts Gradle's BuildCacheService calls to a BuildCacheClient. Entries are keyed by the cache
 * key's hash code string, and each is tagged with the same fixed artifact media type. Loads and
 * stores must use that identical type string to address the same entries.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import java.io.IOException;
import java.io.OutputStream;

import com.torronix.enterprise.agent.buildcache.client.BuildCacheClient;

import org.gradle.caching.BuildCacheEntryReader;
import org.gradle.caching.BuildCacheEntryWriter;
import org.gradle.caching.BuildCacheException;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;

final class RemoteBuildCacheService implements BuildCacheService {

    private final BuildCacheClient client;

    RemoteBuildCacheService(BuildCacheClient client) {
        this.client = client;
    }

    @Override
    public boolean load(BuildCacheKey key, BuildCacheEntryReader reader) throws BuildCacheException {
        // The client's boolean result is returned as the hit flag. Gradle's reader consumes the
        // body that the client passes to readFrom.
        return client.load(
                key.getHashCode(),
                "application/vnd.gradle.build-cache-artifact.v1",
                reader::readFrom
        );
    }

    @Override
    public void store(BuildCacheKey key, final BuildCacheEntryWriter writer) throws BuildCacheException {
        this.client.store(
                key.getHashCode(),
                "application/vnd.gradle.build-cache-artifact.v1",
                new BuildCacheClient.BodyWriter() {
                    @Override
                    public long getSize() {
                        return writer.getSize();
                    }

                    @Override
                    public void writeTo(OutputStream output) throws IOException {
                        writer.writeTo(output);
                    }
                }
        );
    }

    /**
     * Closing the service closes the client it holds.
     */
    @Override
    public void close() throws IOException {
        client.close();
    }
}
