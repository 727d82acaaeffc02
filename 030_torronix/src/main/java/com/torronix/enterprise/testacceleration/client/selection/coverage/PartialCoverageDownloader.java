/*
 * Fetches partial code coverage from the selection server and writes it through an OutputHandler.
 * downloadCoverage starts one asynchronous GET per build-id group on a private thread pool and
 * records the futures under the test target. Each future runs buildRequest, executeWithRetries and
 * parseResponse in that order, then writes every returned coverage entry. awaitDownload removes a
 * target's futures and waits for all of them with a bounded timeout, and close stops the pool.
 */
package com.torronix.enterprise.testacceleration.client.selection.coverage;

import com.torronix.api.problem.json.Problem;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.concurrent.CompletionExceptions;
import com.torronix.enterprise.java.concurrent.ThreadFactories;
import com.torronix.enterprise.java.exceptions.UncheckedExceptions;
import com.torronix.enterprise.testacceleration.client.api.TestSelectionException;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testacceleration.client.selection.SelectionExceptions;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testacceleration.client.target.TestTargetIdentifier;
import com.torronix.enterprise.testdistribution.common.client.RetryPolicies;
import com.torronix.enterprise.testdistribution.common.client.config.RequestConfigs;
import com.torronix.enterprise.testselection.common.links.JsonMappers;
import com.torronix.enterprise.testselection.common.model.api.base.DownloadPartialCodeCoverageResponse;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.enterprise.testselection.common.model.api.base.PartialCoverageData;
import com.torronix.enterprise.testselection.common.model.api.base.PublicBuildId;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.smile.databind.SmileMapper;
import com.torronix.maven.extension.internal.dep.dev.failsafe.Failsafe;
import com.torronix.maven.extension.internal.dep.dev.failsafe.event.ExecutionAttemptedEvent;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpEntity;
import com.torronix.maven.extension.internal.dep.org.apache.http.StatusLine;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.config.RequestConfig;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.methods.CloseableHttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.methods.HttpUriRequest;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.methods.RequestBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.CloseableHttpClient;
import com.torronix.maven.extension.internal.dep.org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartialCoverageDownloader implements CoverageDownloader {

    private static final Logger logger = LoggerFactory.getLogger(PartialCoverageDownloader.class);

    private final SelectionServerOptions serverOptions;
    private final CloseableHttpClient httpClient;
    private final ClientInfo clientInfo;
    /**
     * Cached pool, so each concurrent download gets its own thread. It lives until close.
     */
    private final ExecutorService executor;
    /**
     * The Smile mapper decodes successful binary responses, and jsonMapper decodes problem+json
     * error bodies.
     */
    private final SmileMapper smileMapper = JsonMappers.getSmileMapper();
    private final ObjectMapper jsonMapper = JsonMappers.getObjectMapper();

    /**
     * A test target maps to its in-flight download futures. Entries are added by downloadCoverage
     * and removed by awaitDownload.
     */
    private final ConcurrentMap<TestTargetIdentifier, Collection<CompletableFuture<Void>>> pendingDownloads = new ConcurrentHashMap<>();

    public PartialCoverageDownloader(SelectionServerOptions serverOptions,
                                     CloseableHttpClient httpClient,
                                     ClientInfo clientInfo) {
        this.serverOptions = serverOptions;
        this.httpClient = httpClient;
        this.clientInfo = clientInfo;
        this.executor = Executors.newCachedThreadPool(ThreadFactories.create("pts-code-coverage-downloader-%s", 1));
    }

    @Override
    public void downloadCoverage(CoverageRequest request, OutputHandler outputHandler) {
        // computeIfAbsent ignores a second request for a target whose downloads are still pending.
        // collect forces the stream, so every group's download starts here, for example two groups
        // producing two running futures.
        pendingDownloads.computeIfAbsent(request.testTargetIdentifier(),
            testTarget -> request.buildIdsForCoverage().stream()
                .map(buildIdsForCoverage -> downloadAndReport(request.jacocoDestinationFile(),
                    buildIdsForCoverage, testTarget, request.inputFingerprint(), outputHandler, request.config()))
                .collect(Collectors.toList()));
    }

    private CompletableFuture<Void> downloadAndReport(Path targetJacocoReportPath, List<PublicBuildId> buildIdsForCoverage, TestTargetIdentifier testTargetIdentifier, InputFingerprint inputFingerprint,
                                                      OutputHandler outputHandler, CoverageRequestConfig config) {
        // A failed fetch is rethrown so the returned future completes exceptionally with that
        // cause. On success each coverage entry is written to the destination file, keyed by its
        // build id value.
        return fetchCoverageAsync(buildIdsForCoverage, testTargetIdentifier, inputFingerprint, config).handle((response, t) -> {
            if (t != null) {
                throw UncheckedExceptions.propagate(t);
            }
            response.getPartialCoverageData().forEach((PartialCoverageData p) -> {
                try {
                    outputHandler.writeCoverageData(targetJacocoReportPath, p.getBuildId().getValue(), p.getCoverageData());
                } catch (IOException e) {
                    // Wrapping the IOException makes a write failure fail the future instead of
                    // being lost inside the lambda.
                    throw new UncheckedIOException(e);
                }
            });
            return null;
        });
    }

    private CompletableFuture<DownloadPartialCodeCoverageResponse> fetchCoverageAsync(List<PublicBuildId> buildIdsForCoverage, TestTargetIdentifier testTargetIdentifier, InputFingerprint inputFingerprint, CoverageRequestConfig config) {
        return CompletableFuture.supplyAsync(() -> {
            // URL-safe Base64 lets the raw fingerprint bytes travel as a query parameter. The same
            // string appears in the debug log.
            String encodedInputFingerprint = Base64.getUrlEncoder().encodeToString(inputFingerprint.getBytes());
            // The request is built once and reused for every retry attempt, so all attempts carry
            // the same X-Request-Id.
            HttpUriRequest request = buildRequest(buildIdsForCoverage, testTargetIdentifier, encodedInputFingerprint, config.timeout());

            try (
                CloseableHttpResponse response = executeWithRetries(request, buildIdsForCoverage, testTargetIdentifier, encodedInputFingerprint, config.delayBetweenRetries(), config.maxRetriesDuration())
            ) {
                StatusLine status = response.getStatusLine();
                HttpEntity entity = response.getEntity();
                try {
                    return parseResponse(status, entity);
                } finally {
                    // Consuming the entity even when parsing throws lets the connection be
                    // released before the response closes.
                    EntityUtils.consumeQuietly(entity);
                }
            } catch (IOException e) {
                // Converting to an unchecked exception lets the IOException escape supplyAsync and
                // fail the future.
                throw new UncheckedIOException(e);
            }
        }, executor);
    }

    private CloseableHttpResponse executeWithRetries(HttpUriRequest request, List<PublicBuildId> buildIdsForCoverage, TestTargetIdentifier testTargetIdentifier,
                                                     String encodedInputFingerprint, Duration delayBetweenRetries, Duration maxRetriesDuration) throws IOException {
        // The guard avoids joining the build ids when debug logging is off. The X-Request-Id
        // header is always present because buildRequest adds it.
        if (logger.isDebugEnabled()) {
            logger.debug("Requesting partial code coverage for builds {}, project {}, test target {} and input fingerprint {} with request ID {}",
                buildIdsForCoverage.stream().map(PublicBuildId::getValue).collect(Collectors.joining(", ")),
                testTargetIdentifier.projectCoordinates(), testTargetIdentifier.targetPath(), encodedInputFingerprint, request.getFirstHeader("X-Request-Id").getValue());
        }
        // Attempts are limited only by time. With the defaults of 5 s delay and 60 s maximum,
        // retries occur about every 5 s until 60 s have passed. Only the httpClient.execute call
        // is retried, so errors from parseResponse are never retried.
        return Failsafe.with(RetryPolicies.defaultBuilder()
            .withMaxRetries(-1) // Never retry based on number of attempts
            .withMaxDuration(maxRetriesDuration)
            .withDelay(delayBetweenRetries)
            .onRetry(PartialCoverageDownloader::logRetry)
            .build()
        ).get(() -> httpClient.execute(request));
    }

    private static void logRetry(ExecutionAttemptedEvent<CloseableHttpResponse> attempt) {
        logger.warn("Retrying code coverage download request, because: {}", attempt.getLastException().getMessage());
    }

    /**
     * Builds a GET to the coverage endpoint on the server URI that accepts either Smile or
     * problem+json responses.
     */
    private HttpUriRequest buildRequest(List<PublicBuildId> buildIdsForCoverage, TestTargetIdentifier testTargetIdentifier, String encodedInputFingerprint, Duration timeout) {
        RequestBuilder requestBuilder = RequestBuilder.get(serverOptions.serverUri().resolve("/predictive-test-selection/coverage"))
            .addHeader("Accept", String.join(", ", "application/x-jackson-smile", "application/problem+json"))
            .addHeader("X-Request-Id", UUID.randomUUID().toString())
            .addHeader("User-Agent", clientInfo.name() + "/" + clientInfo.version())
            .addParameter("projectCoordinates", testTargetIdentifier.projectCoordinates())
            .addParameter("targetPath", testTargetIdentifier.targetPath())
            .addParameter("inputFingerprint", encodedInputFingerprint);
        // A non-zero timeout copies the default request config with a socket timeout in
        // milliseconds, for example 20 s becoming 20000. toIntExact throws ArithmeticException if
        // the millisecond count exceeds int range.
        if (!timeout.isZero()) {
            requestBuilder.setConfig(RequestConfig.copy(RequestConfigs.DEFAULT)
                .setSocketTimeout(Math.toIntExact(timeout.toMillis()))
                .build());
        }
        // The buildIds parameter is repeated once per id in the group.
        buildIdsForCoverage.forEach(buildId -> requestBuilder.addParameter("buildIds", buildId.getValue()));
        // The Authorization header is added only when the provider returns a token for the server
        // host.
        serverOptions.accessTokenProvider().getAccessToken(serverOptions.serverUri().getHost(), serverOptions.accessKey())
            .ifPresent(authToken -> requestBuilder.addHeader("Authorization", "Bearer " + authToken));
        if (serverOptions.projectId() != null) {
            requestBuilder.addHeader("X-Project-Id", serverOptions.projectId());
        }
        return requestBuilder.build();
    }

    /**
     * Returns a parsed body only for status 200 with Smile content. A problem+json body at any
     * status, including 200, becomes a TestSelectionException carrying the problem. Any other
     * combination, including a missing content type, throws with the status and type.
     */
    private DownloadPartialCodeCoverageResponse parseResponse(StatusLine status, HttpEntity entity) throws IOException {
        String contentType = entity.getContentType() == null ? null : entity.getContentType().getValue();
        logger.debug("Response ({}): {}", status.getStatusCode(), contentType);
        if (status.getStatusCode() == 200 && "application/x-jackson-smile".equals(contentType)) {
            return smileMapper.readValue(entity.getContent(), DownloadPartialCodeCoverageResponse.class);
        } else if ("application/problem+json".equals(contentType)) {
            Problem problem = jsonMapper.readValue(entity.getContent(), Problem.class);
            throw new TestSelectionException("Unexpected problem response from server: " + problem);
        } else {
            throw new TestSelectionException("Unexpected response from server when downloading partial code coverage data: "
                + status.getStatusCode() + " " + status.getReasonPhrase() + " (" + contentType + ")");
        }
    }

    @Override
    public void awaitDownload(TestTargetIdentifier testTargetIdentifier, CoverageRequestConfig config) throws CodeCoverageDownloadException {
        try {
            // Removing the entry before waiting means each request can be awaited only once. A
            // missing entry fails the precondition inside this try block, so it surfaces as
            // CodeCoverageDownloadException.
            Collection<CompletableFuture<Void>> partialTestSelectionDownloads = pendingDownloads.remove(testTargetIdentifier);
            Preconditions.checkNotNull(partialTestSelectionDownloads,
                () -> "Code coverage for test target " + testTargetIdentifier + " has not been requested");
            logger.debug("Predictive Test Selection: Waiting for code coverage download for test target {} to complete", testTargetIdentifier);
            // The wait budget is (groups + 2) × timeout. For example, 3 groups with 20 s give
            // 100000 ms. Exceeding it throws a TimeoutException, which is wrapped below.
            CompletableFuture.allOf(partialTestSelectionDownloads.toArray(new CompletableFuture<?>[0]))
                .get((partialTestSelectionDownloads.size() + 2) * config.timeout().toMillis(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt restores the flag and returns without throwing, leaving the downloads
            // unawaited.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // The completion wrapper is unwrapped and translated before being wrapped, so callers
            // see the underlying cause.
            throw new CodeCoverageDownloadException(SelectionExceptions.translate(CompletionExceptions.unwrap(e)));
        }
    }

    @Override
    public void close() {
        // shutdownNow interrupts running downloads. The wait of up to 30 s only logs a warning if
        // threads remain.
        executor.shutdownNow();
        try {
            if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                logger.warn("Failed to terminate executor service for code coverage download requests within timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
