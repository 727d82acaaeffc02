/*
 * Adapts Gradle's BuildCacheService contract onto a BuildCacheClient: each load and store passes
 * the key's hash code and a fixed artifact content type to the client, wrapping Gradle's reader or
 * writer as the client's callback. Closing the service closes the client, so the service owns the
 * client it is constructed with.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import com.torronix.enterprise.agent.cache.client.BuildCacheClient;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import org.gradle.caching.BuildCacheEntryReader;
import org.gradle.caching.BuildCacheEntryWriter;
import org.gradle.caching.BuildCacheException;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;

final class RemoteBuildCacheService implements BuildCacheService {

    private static final String CONTENT_TYPE = "application/vnd.gradle.build-cache-artifact.v1";
    private final BuildCacheClient client;

    RemoteBuildCacheService(BuildCacheClient client) {
        this.client = client;
    }

    @Override
    public boolean load(BuildCacheKey key, BuildCacheEntryReader reader) throws BuildCacheException {
        // The client's boolean goes straight back to Gradle as whether an entry was found; the
        // entry bytes are consumed by the reader inside the callback.
        return client.read(key.getHashCode(), CONTENT_TYPE, (BuildCacheClient.ReadCallback & Serializable) reader::readFrom);
    }

    @Override
    public void store(BuildCacheKey key, final BuildCacheEntryWriter writer) throws BuildCacheException {
        client.write(key.getHashCode(), CONTENT_TYPE, new BuildCacheClient.WriteCallback() {
            @Override
            public long contentLength() {
                // Content length is taken from the writer's own size, and the bytes are then
                // written by the writer into the client's stream.
                return writer.getSize();
            }

            @Override
            public void writeTo(OutputStream output) throws IOException {
                writer.writeTo(output);
            }
        });
    }

    @Override
    public void close() throws IOException {
        client.close();
    }
}
