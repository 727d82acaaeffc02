/*
 * Asks a remote selection service which tests of a test plan to run, and turns its reply into
 * either a SelectionResult or a SelectionError. selectTests splits the plan into candidate and
 * must-run tests and groups each side by a hash of every test ID's last segment. It then sends
 * only those hashes, in a gzip-compressed Smile request whose timeout grows with the size of the
 * plan. The reply is mapped by its status code and media type. On success, the class hashes
 * returned by the server are expanded back into test IDs through the merged hash map built before
 * sending. Every call shares the HTTP client, the server options and the client info, and each
 * call builds its own maps.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.client.api.TestSelectionException;
import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.tuple.Pair;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.api.ContentResponse;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.api.Request;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.util.BytesContentProvider;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpHeader;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FilteredTestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.warnings.WarningPrinter;
import com.torronix.enterprise.testdistribution.obfuscated.problem.ServerProblem;
import com.torronix.enterprise.testdistribution.obfuscated.smile.SmileMapper;
import com.torronix.enterprise.testdistribution.obfuscated.mapping.ServiceFactory;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.ClassDuration;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.ClassNameHash;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.InferenceSelection;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.NonSelectionReasonId;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.PathHash;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.PtsConstants;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.SelectionDebugResult;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.SelectionReasonId;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.SelectionRequest;
import com.torronix.enterprise.testdistribution.obfuscated.pts.SelectionResponse;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.SelectionResultType;
import com.torronix.nullability.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RemoteTestSelector implements TestSelector {

    /**
     * The computed timeout lies between minTimeout and maxTimeout. timeoutRangeMillis is the
     * difference between them, 25000 ms, and timeoutFor scales it.
     */
    private static final Duration minTimeout = Duration.ofSeconds(5);
    private static final Duration maxTimeout = Duration.ofSeconds(30);
    private static final long timeoutRangeMillis = maxTimeout.minus(minTimeout).toMillis();

    private static final Logger logger = LoggerFactory.getLogger(RemoteTestSelector.class);

    private final HttpClient httpClient;
    private final SelectionServerOptions serverOptions;
    private final ClientInfo clientInfo;
    /**
     * The Smile mapper encodes requests and decodes successful replies. The JSON mapper below is
     * used only for problem+json error bodies.
     */
    private final SmileMapper smileMapper = ServiceFactory.createSmileMapper();
    private final com.torronix.enterprise.testdistribution.obfuscated.json.JsonMapper jsonMapper = ServiceFactory.createJsonMapper();

    RemoteTestSelector(
        HttpClient httpClient,
        SelectionServerOptions serverOptions,
        ClientInfo clientInfo
    ) {
        this.httpClient = httpClient;
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
    }

    @Override
    public com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome<SelectionResult, SelectionError> selectTests(
        BuildToolType buildToolType,
        String rootProjectName,
        String workUnitId,
        FilteredTestPlan originalTestPlan,
        TestSelectionInputs testTargetInputs,
        Optional<Duration> requestTimeout,
        boolean mustSelectAllTests,
        Set<TestId> mustRunTests,
        boolean isDebugMode,
        Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {

        // Left holds the candidates the service may drop, and right holds the tests that must run.
        // partitionTests handles three cases.
        Pair<Set<TestId>, Set<TestId>> candidatesAndMustRun = partitionTests(originalTestPlan, mustRunTests, mustSelectAllTests);

        // Test IDs with an equal last segment share one hash key, so only distinct hashes are sent
        // to the server.
        Map<ClassNameHash, List<TestId>> candidatesClassNameHashes = groupByClassHash(candidatesAndMustRun.getLeft());
        Map<ClassNameHash, List<TestId>> mustRunClassNameHashes = groupByClassHash(candidatesAndMustRun.getRight());

        // Merged lookup so that any hash in the response, candidate or must-run, maps back to its
        // test IDs. A hash in both keeps the candidate and must-run lists together.
        Map<ClassNameHash, List<TestId>> classNameHashes = new HashMap<>(candidatesClassNameHashes);
        mustRunClassNameHashes.forEach((hash, tests) -> classNameHashes.merge(hash, tests,
            (existing, added) -> Stream.concat(existing.stream(), added.stream()).collect(Collectors.toList())));

        // An explicit timeout wins. Otherwise the timeout scales with the plan's test count. The
        // same value goes into the request body and is used as the HTTP timeout.
        Duration timeout = requestTimeout.orElseGet(() -> timeoutFor(originalTestPlan.testCount()));
        SelectionRequest selectTestsRequest = SelectionRequest.create(
            rootProjectName,
            workUnitId,
            testTargetInputs.getInputs(),
            candidatesClassNameHashes.keySet(),
            mustRunClassNameHashes.keySet(),
            timeout
        );

        ContentResponse response = sendSelectRequest(selectTestsRequest, timeout, isDebugMode);

        int status = response.getStatus();
        logger.debug("Response ({}): {}", status, response.getMediaType());
        // Both the status and the Smile media type must match. A 200 with any other media type
        // falls through to the later branches and, unless it is problem+json, ends in the
        // exception.
        if (status == 200 && "application/x-jackson-smile".equals(response.getMediaType())) {
            return toSelectionOutcome(classNameHashes, testTargetInputs.getFilePathsByHash(), response);
        } else if (status == 403 || status == 401) {
            // A missing Authorization header means sendSelectRequest found no access key, so the
            // warning points at the key setup. If the header is present, only the failure is
            // returned.
            if (!response.getRequest().getHeaders().contains(HttpHeader.AUTHORIZATION)) {
                WarningPrinter printer = new WarningPrinter(warningsConsumer);
                printer.printMissingAccessKeyWarning(buildToolType, serverOptions.getServerUrl(), serverOptions.getAccessKeyProvider().getSource(), null, serverOptions.getAdditionalInfo());
            }
            return com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome.failure(SelectionError.CLIENT_UNAUTHORIZED);
        } else if ("application/problem+json".equals(response.getMediaType())) {
            return com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome.failure(parseProblemError(response));
        } else if (isUnavailableStatus(status)) {
            return com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome.failure(SelectionError.BUILD_AGENT_NETWORK_UNAVAILABLE);
        } else if (HttpStatus.isServerError(status)) {
            return com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome.failure(SelectionError.SERVICE_INTERNAL_ERROR);
        } else {
            throw new TestSelectionException("Unexpected response from server: " + response.getStatus()
                                             + " " + response.getReason() + " (" + response.getMediaType() + ')');
        }
    }

    private static boolean isUnavailableStatus(int status) {
        switch (status) {
            // Bad gateway
            case 502:
            // Service unavailable
            case 503:
            // Gateway timeout
            case 504:
            // Not implemented
            case 501:
                return true;
        }
        return false;
    }

    /**
     * There are three cases. With mustSelectAllTests, every plan test is must-run and none is a
     * candidate. With no must-run tests, every plan test is a candidate. Otherwise the candidates
     * are the plan minus the must-run set, and the must-run set is passed on as given, including
     * any IDs that are not in the plan.
     */
    private static Pair<Set<TestId>, Set<TestId>> partitionTests(
        FilteredTestPlan originalTestPlan, Set<TestId> mustRunTests, boolean mustSelectAllTests) {
        if (mustSelectAllTests) {
            return Pair.of(Collections.emptySet(), originalTestPlan.getTestIds());
        }
        if (mustRunTests.isEmpty()) {
            return Pair.of(originalTestPlan.getTestIds(), Collections.emptySet());
        }
        Set<TestId> candidates = originalTestPlan.getTestIds().stream().filter(testId -> !mustRunTests.contains(testId)).collect(Collectors.toSet());
        return Pair.of(candidates, mustRunTests);
    }

    /**
     * The timeout scales linearly up to 1000 and is capped there. For example, 500 gives a factor
     * of 0.5, and 0.5 × 25000 = 12500 ms plus 5 s gives 17.5 s. A count of 0 gives 5 s, and 1000
     * or more gives 30 s. The parameter receives the plan's test count.
     */
    private static Duration timeoutFor(int numberOfTestClasses) {
        double timeoutFactor = Math.min(1.0, numberOfTestClasses / 1000.0);
        long scaledTimeout = (long) (timeoutFactor * timeoutRangeMillis);
        return Duration.ofMillis(scaledTimeout).plus(minTimeout);
    }

    /**
     * Only SELECT_TESTS yields a result. The two other known types become failures, and any other
     * type throws.
     */
    private com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome<SelectionResult, SelectionError> toSelectionOutcome(Map<ClassNameHash, List<TestId>> classNameHashes, Map<PathHash, String> filePathsByHash, ContentResponse response)
        throws IOException {
        SelectionDebugResult selectTestsResponse = parseSelectResponse(response);

        SelectionResultType resultType = selectTestsResponse.getResultType();
        logger.debug("Selection Response: {}", resultType);
        switch (resultType) {
            case SELECT_TESTS:
                return com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome.success(buildResult(selectTestsResponse, classNameHashes, filePathsByHash));
            case INSUFFICIENT_DATA:
                return com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome.failure(SelectionError.SERVICE_INSUFFICIENT_CHANGE_HISTORY);
            case PROCESSING_LAGGING:
                return com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome.failure(SelectionError.SERVICE_UNPROCESSED_EXECUTIONS);
            default:
                throw new com.torronix.enterprise.testdistribution.obfuscated.errors.UnknownResultTypeException(resultType);
        }
    }

    private SelectionError parseProblemError(ContentResponse response) throws IOException {
        ServerProblem problem = parseProblem(response);
        logger.debug("Selection Problem Response: {}", problem);
        return toErrorCode(problem);
    }

    /**
     * Maps the problem type URN to an error. The timeout and unsupported-version problems both
     * become an internal error, and an unrecognised type throws instead of returning.
     */
    private static SelectionError toErrorCode(ServerProblem problem) {
        switch (problem.type()) {
            case "urn:gradle:enterprise:pts:disabled":
                return SelectionError.SERVICE_EXTENSION_DISABLED;
            case "urn:gradle:enterprise:pts:timeout":
            case "urn:gradle:enterprise:pts:unsupportedVersion":
                return SelectionError.SERVICE_INTERNAL_ERROR;
            default:
                throw new TestSelectionException("Unexpected problem response from server: " + problem);
        }
    }

    private ServerProblem parseProblem(ContentResponse response) throws IOException {
        return jsonMapper.readValue(response.getContent(), ServerProblem.class);
    }

    private ContentResponse sendSelectRequest(SelectionRequest selectTestsRequest, Duration timeout, boolean isDebug) throws InterruptedException, TimeoutException, ExecutionException, IOException {
        // The debug endpoints are used in debug mode. The endpoint is keyed on the build tool type
        // from clientInfo, not on the one passed to selectTests.
        Function<BuildToolType, String> endpointResolver = isDebug
            ? PtsConstants.PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE::get
            : PtsConstants.PTS_ENDPOINTS_BY_TOOL_TYPE::get;
        URI url = serverOptions.getServerUrl().resolve(endpointResolver.apply(clientInfo.getBuildToolType()));

        // A fresh ID is made for each request, sent as X-Request-Id and logged, so one call can be
        // matched with the server's records.
        String requestId = UUID.randomUUID().toString();
        // The body is Smile compressed with gzip, which the Content-Encoding header declares. The
        // Accept list names the two media types that selectTests handles, and the timeout bounds
        // the whole exchange.
        Request request = httpClient
            .POST(url)
            .content(encodeRequestBody(selectTestsRequest), "application/x-jackson-smile")
            .accept("application/x-jackson-smile", "application/problem+json")
            .header(HttpHeader.CONTENT_ENCODING, "gzip")
            .header("X-Request-Id", requestId)
            .timeout(timeout.toMillis(), TimeUnit.MILLISECONDS);

        // The key is looked up by the server host. When none is found, no Authorization header is
        // set, and selectTests checks for that header on a 401 or 403.
        serverOptions.getAccessKeyProvider().findAccessKey(serverOptions.getServerUrl().getHost(), serverOptions.getAccessKeyOptions())
            .ifPresent(accessKey -> request.header(HttpHeader.AUTHORIZATION, "Bearer " + accessKey));

        // The guard skips evaluating the size arguments when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Sending PTS request for project {}, test target {} with {} candidate tests and {} must run tests to {} with request ID {} using timeout {}",
                selectTestsRequest.getProjectCoordinates(), selectTestsRequest.getTargetPath(),
                selectTestsRequest.getCandidateTests().size(), selectTestsRequest.getMustRunTests().size(),
                url, requestId, timeout);
        }
        // Blocks until the full response arrives or the timeout passes.
        return request.send();
    }

    private BytesContentProvider encodeRequestBody(SelectionRequest selectTestsRequest) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The try block must end before toByteArray is called, so that closing the gzip stream
        // flushes its remaining data and trailer. Reading the buffer earlier would give an
        // incomplete stream.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(baos)) {
            smileMapper.writeValue(gzipOutputStream, selectTestsRequest);
        }
        return new BytesContentProvider(baos.toByteArray());
    }

    private SelectionDebugResult parseSelectResponse(ContentResponse response) throws IOException {
        return smileMapper.readValue(response.getContent(), SelectionDebugResult.class);
    }

    /**
     * Groups the IDs by the hash of each ID's last segment, so IDs with the same last segment end
     * up in one list.
     */
    private static Map<ClassNameHash, List<TestId>> groupByClassHash(Set<TestId> originalTestPlan) {
        return originalTestPlan.stream()
            .collect(Collectors.groupingBy(it -> ClassNameHash.hashOf(it.getLastSegment())));
    }

    private static SelectionResult buildResult(
        SelectionDebugResult selectTestsResponse,
        Map<ClassNameHash, List<TestId>> classNameHashes,
        Map<PathHash, String> filePathsByHash
    ) {
        // The filtered plan holds every test ID behind any hash the server listed as selected,
        // whatever the reason.
        FilteredTestPlan filteredTestPlan = filterPlan(classNameHashes, selectTestsResponse);

        Map<SelectionResult.SelectedReason, Set<TestId>> selectedTestClassesByReason = groupByReason(
            selectTestsResponse.getSelectedTests(),
            selectTestsResponse.getSelectionReasonDescriptions(),
            SelectionReasonId::getId,
            SelectionResult.SelectedReason::of,
            classNameHashes
        );

        Map<SelectionResult.NotSelectedReason, Set<TestId>> notSelectedTestClassesByReason = groupByReason(
            selectTestsResponse.getNotSelectedTests(),
            selectTestsResponse.getNonSelectionReasonDescriptions(),
            NonSelectionReasonId::getId,
            SelectionResult.NotSelectedReason::of,
            classNameHashes
        );

        // Durations are reported per class hash and are copied to every test ID under that hash,
        // from both selected and not-selected entries. Entries without a duration are skipped, so
        // the map may cover only part of the tests.
        Map<TestId, Duration> durationsByTestId = Stream.concat(
                selectTestsResponse.getSelectedTests().values().stream().flatMap(Collection::stream),
                selectTestsResponse.getNotSelectedTests().values().stream().flatMap(Collection::stream)
            )
            .filter(it -> it.getDuration() != null)
            .flatMap(it -> classNameHashes.get(it.getClassNameHash()).stream().map(testId -> Pair.of(testId, it.getDuration())))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        SelectionResult.SelectionDebugData debugData = buildDebugData(selectTestsResponse.getDebugData(), classNameHashes, filePathsByHash);
        return SelectionResult.create(filteredTestPlan, selectedTestClassesByReason, notSelectedTestClassesByReason, durationsByTestId, debugData);
    }

    private static FilteredTestPlan filterPlan(Map<ClassNameHash, List<TestId>> classNameHashes, SelectionResponse selectTestsResponse) {
        return FilteredTestPlan.valid(
            selectTestsResponse.getSelectedTests().values().stream()
                .flatMap(Collection::stream)
                .map(ClassDuration::getClassNameHash)
                .map(classNameHashes::get)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet())
        );
    }

    /**
     * Serves both the selected and the not-selected case. Each reason ID becomes a reason object
     * built from its int ID and its description, which is null if the description map lacks it.
     * Its class hashes are expanded through classNameHashes into one set of test IDs.
     */
    private static <I, O extends SelectionResult.Reason> Map<O, Set<TestId>> groupByReason(
        Map<I, Set<ClassDuration>> testsByReasonId,
        Map<I, String> reasonDescriptionsByReasonId,
        ToIntFunction<I> reasonIdExtractor,
        ReasonFactory<O> reasonFactory,
        Map<ClassNameHash, List<TestId>> classNameHashes
    ) {
        return testsByReasonId.entrySet().stream().collect(Collectors.toMap(
            entry -> reasonFactory.create(reasonIdExtractor.applyAsInt(entry.getKey()), reasonDescriptionsByReasonId.get(entry.getKey())),
            entry -> entry.getValue().stream()
                .map(ClassDuration::getClassNameHash)
                .map(classNameHashes::get)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet())
        ));
    }

    @Nullable
    private static SelectionResult.SelectionDebugData buildDebugData(@Nullable InferenceSelection debugData, Map<ClassNameHash, List<TestId>> classNameHashes, Map<PathHash, String> filePathsByHash) {
        // A response without debug data gives a result without debug data.
        if (debugData == null) {
            return null;
        }
        // One debug entry per class hash is shared by all test IDs under that hash.
        // SelectionDebugEntry.of pairs the feature values with the feature names by index.
        Map<TestId, SelectionResult.SelectionDebugEntry> selectionDebugDataByTestId = debugData.getSelectionDebugData().entrySet().stream()
            .flatMap(entry -> {
                List<TestId> testIds = classNameHashes.get(entry.getKey());
                SelectionResult.SelectionDebugEntry data = SelectionResult.SelectionDebugEntry.of(
                    entry.getValue().getRelevanceScore(),
                    entry.getValue().getModelFeatures(),
                    debugData.getModelFeatureNames()
                );
                return testIds.stream().map(testId -> Pair.of(testId, data));
            })
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        Map<ClassNameHash, String> classNamesByHash = new HashMap<>();
        // Every ID in a list has the same hashed last segment, so the last segment of the first ID
        // names the group.
        classNameHashes.forEach((hash, testIds) -> classNamesByHash.put(hash, testIds.get(0).getLastSegment()));
        // The resolver turns path and class hashes back into names for the input changes. It is
        // also kept in the debug data, which FileSelectionReporter writes as the hash mapping
        // file.
        HashResolver hashResolver = HashResolver.of(filePathsByHash, classNamesByHash);
        return SelectionResult.SelectionDebugData.of(debugData.getRequestId(), debugData.getInferenceDataHash(), debugData.getSelectionDuration(),
            selectionDebugDataByTestId, InputChanges.fromDebugData(debugData.getInputs(), hashResolver::resolve), hashResolver);
    }

    /**
     * Lets groupByReason build either reason type from an ID and a description, through
     * SelectedReason::of or NotSelectedReason::of.
     */
    private interface ReasonFactory<T extends SelectionResult.Reason> {
        T create(int id, String description);
    }
}
