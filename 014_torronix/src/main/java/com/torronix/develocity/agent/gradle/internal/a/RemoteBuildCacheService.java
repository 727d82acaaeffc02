/*
 * Implements Gradle's remote build cache service on top of a cache client. Loads and stores send
 * the key's hash with a fixed artifact media type, and the client's response decides the outcome.
 * A failed response is handed to the fallback policy, which either absorbs it so the build
 * continues (a load then counts as a miss) or lets it be rethrown. Responses are also published as
 * progress events on the current build operation, timestamped by the build scan clock, when
 * fallback edges exist.
 */
package com.torronix.develocity.agent.gradle.internal.a;

import com.torronix.enterprise.agent.cacheaddress.CacheFallbackPolicy;
import com.torronix.enterprise.agent.cache.client.CacheClient;
import com.torronix.enterprise.agent.cache.client.LoadResponse;
import com.torronix.enterprise.agent.cache.client.StoreResponse;
import com.torronix.enterprise.java.Preconditions;

import java.io.IOException;
import java.io.OutputStream;

import org.gradle.caching.BuildCacheEntryReader;
import org.gradle.caching.BuildCacheEntryWriter;
import org.gradle.caching.BuildCacheException;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;
import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.internal.operations.OperationProgressEvent;
import org.gradle.internal.scan.time.BuildScanClock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

  final class RemoteBuildCacheService implements BuildCacheService {
  private static final Logger log = LoggerFactory.getLogger(RemoteBuildCacheService.class);

  private final CacheClient client;
  private final CacheFallbackPolicy fallbackManager;
  private final BuildOperationListener buildOperationListener;
  private final BuildScanClock buildScanClock;

  RemoteBuildCacheService(CacheClient client, CacheFallbackPolicy fallbackManager,
                          BuildOperationListener buildOperationListener, BuildScanClock buildScanClock) {
    this.client = client;
    this.fallbackManager = fallbackManager;
    this.buildOperationListener = buildOperationListener;
    this.buildScanClock = buildScanClock;
  }

  @Override
  public boolean load(BuildCacheKey key, BuildCacheEntryReader reader) throws BuildCacheException {
    LoadResponse response = client.load(key.getHashCode(),
      "application/vnd.gradle.build-cache-artifact.v1",
      reader::readFrom);
    // Reporting happens before the failure check, so failed loads are published as progress events
    // too.
    if (fallbackManager.hasFallbackEdges()) {
      reportLoadEvent(response);
    }
    if (response.result.failure != null) {
      // tryFallback receives the failing server's URI and the error. When it returns true, the
      // failure is logged at info and swallowed.
      if (fallbackManager.tryFallback(response.result.address.getUri(), response.result.failure)) {
        log.info("Ignoring build cache load failure for key {}, server address {}, falling back to another server", key, response.result.address, response.result.failure);
        // Returning false reports a miss, the same result as a key that is not found.
        return false;
      }
      throw response.result.failure;
    }

    // Only FOUND counts as a hit; any other status without a failure is a miss.
    return response.status == LoadResponse.Status.FOUND;
  }

  @Override
  public void store(final BuildCacheKey key, final BuildCacheEntryWriter writer) throws BuildCacheException {
    StoreResponse storeResponse = client.store(key.getHashCode(),
      "application/vnd.gradle.build-cache-artifact.v1",
      new CacheClient.Content() {
        @Override
        public long size() {
          return writer.getSize();
        }

        @Override
        public void writeTo(OutputStream output) throws IOException {
          writer.writeTo(output);
        }
      });
    // Stores are also reported when the response carries a fallback, even if there are no fallback
    // edges.
    if (fallbackManager.hasFallbackEdges() || storeResponse.fallback != null) {
      reportStoreEvent(storeResponse);
    }
    // Unlike load there is no return value, so a swallowed store failure simply ends the call
    // without error.
    if (storeResponse.result.failure != null) {
      if (fallbackManager.tryFallback(storeResponse.result.address.getUri(), storeResponse.result.failure)) {
        log.info("Ignoring build cache store failure for key {}, server address {}, falling back to another server", key, storeResponse.result.address, storeResponse.result.failure);
      } else {
        throw storeResponse.result.failure;
      }
    }
  }

  @Override
  public void close() throws IOException {
    client.shutdown();
  }

  private void reportStoreEvent(StoreResponse storeResponse) {
    publishProgress(new OperationProgressEvent(buildScanClock.getCurrentTime(), storeResponse));
  }

  private void reportLoadEvent(LoadResponse loadResponse) {
    publishProgress(new OperationProgressEvent(buildScanClock.getCurrentTime(), loadResponse));
  }

  private void publishProgress(OperationProgressEvent event) {
    // Must run inside a build operation: checkNotNull fails with "operationIdentifier is null"
    // when there is no current operation id.
    buildOperationListener.progress(Preconditions.checkNotNull(CurrentBuildOperationRef.instance().getId(), () -> "operationIdentifier is null"), event);
  }
}
