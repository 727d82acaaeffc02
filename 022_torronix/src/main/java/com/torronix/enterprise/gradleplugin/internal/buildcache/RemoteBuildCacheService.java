/*
 * Adapts a BuildCacheClient to Gradle's BuildCacheService interface. Entries are loaded and stored
 * by the key's hash code under a fixed build-cache artifact content type, streaming through
 * Gradle's reader and writer. After a store whose response carries details, those details are
 * published as a progress event on the current build operation. close releases the client.
 */
package com.torronix.enterprise.gradleplugin.internal.buildcache;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.agent.buildcache.http.BuildCacheClient;
import com.torronix.enterprise.agent.buildcache.http.BuildCacheClient.BuildCacheBody;
import com.torronix.enterprise.agent.buildcache.http.BuildCacheResponse;

import java.io.IOException;
import java.io.OutputStream;

import org.gradle.caching.BuildCacheEntryReader;
import org.gradle.caching.BuildCacheEntryWriter;
import org.gradle.caching.BuildCacheException;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;
import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.internal.operations.OperationProgressEvent;
import org.gradle.internal.scan.time.BuildScanClock;

final class RemoteBuildCacheService implements BuildCacheService {

    private final BuildCacheClient client;
    private final BuildOperationListener buildOperationListener;
    private final BuildScanClock clock;

    RemoteBuildCacheService(BuildCacheClient client, BuildOperationListener buildOperationListener, BuildScanClock clock) {
        this.client = client;
        this.buildOperationListener = buildOperationListener;
        this.clock = clock;
    }

    @Override
    public boolean load(BuildCacheKey key, BuildCacheEntryReader reader) throws BuildCacheException {
        // The client's boolean result is returned as the hit flag; reader::readFrom receives the
        // entry content when one is found.
        return client.load(key.getHashCode(), "application/vnd.gradle.build-cache-artifact.v1", reader::readFrom);
    }

    @Override
    public void store(BuildCacheKey key, BuildCacheEntryWriter writer) throws BuildCacheException {
        // The anonymous body forwards both the size and the content to Gradle's writer, so the
        // client gets the length alongside the stream.
        BuildCacheResponse response = client.store(key.getHashCode(), "application/vnd.gradle.build-cache-artifact.v1", new BuildCacheBody() {
            @Override
            public long getSize() {
                return writer.getSize();
            }

            @Override
            public void writeTo(OutputStream output) throws IOException {
                writer.writeTo(output);
            }
        });

        Object responseWithDetails = response.details;
        // A store without details emits no event. With details, a current build operation is
        // required; storing outside any operation fails the precondition check rather than
        // reporting against a null id.
        if (responseWithDetails != null) {
            OperationIdentifier operationIdentifier = CurrentBuildOperationRef.instance().getId();
            Preconditions.checkNotNull(operationIdentifier, () -> "operationIdentifier is null");
            buildOperationListener.progress(operationIdentifier, new OperationProgressEvent(clock.getCurrentTime(), responseWithDetails));
        }
    }

    @Override
    public void close() throws IOException {
        client.close();
    }

}
