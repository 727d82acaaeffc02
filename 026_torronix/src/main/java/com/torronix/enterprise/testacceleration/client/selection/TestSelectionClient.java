/*
 * Asks a remote selection service which tests to run and turns its answer into a TestOutcome.
 * selectTests splits the plan's test IDs into candidate and must-run sets and groups each set by a
 * hash of the ID's last segment. Only the hash sets are sent, as gzipped Smile, to an endpoint
 * chosen by build tool and debug mode. The response status and media type pick the path. A Smile
 * 200 is decoded, and the returned hashes are mapped back to test IDs through the combined hash
 * map. Authorization errors, problem documents, gateway errors and server errors become
 * ConfigurationFailure values, and anything else throws. Unless a timeout is given, it grows with
 * plan size from 5 to 30 seconds.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.agent.accesskey.AccessKeyMessages;
import com.torronix.enterprise.values.UnhandledSwitchException;
import com.torronix.enterprise.util.result.Preconditions;
import com.torronix.enterprise.selecttests.ClassNameHash;
import com.torronix.enterprise.selecttests.DebugData;
import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.enterprise.selecttests.NonSelectionReason;
import com.torronix.enterprise.selecttests.PtsEndpoints;
import com.torronix.enterprise.selecttests.ResultType;
import com.torronix.enterprise.selecttests.SelectTestsResponse;
import com.torronix.enterprise.selecttests.SelectTestsResult;
import com.torronix.enterprise.selecttests.SelectionOptions;
import com.torronix.enterprise.selecttests.SelectionReason;
import com.torronix.enterprise.selecttests.TestClassEntry;
import com.torronix.enterprise.selecttests.request.SelectTestsRequest;
import com.torronix.enterprise.support.common.JsonMappers;
import com.torronix.enterprise.testacceleration.client.api.TestSelectionException;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome.Reason;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome.TestCriteriaReason;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome.TestDebugData;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome.TestSelectionReasonKey;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.nullability.Nullable;
import com.torronix.problemdetails.Problem;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.dataformat.smile.databind.SmileMapper;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.tuple.Pair;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.ContentResponse;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.Request;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.util.BytesContentProvider;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpHeader;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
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

class TestSelectionClient implements TestSelector {

    private static final Duration MIN_TIMEOUT = Duration.ofSeconds(5);
    private static final Duration MAX_TIMEOUT = Duration.ofSeconds(30);
    /**
     * Width of the timeout range: 30s minus 5s gives 25000 ms.
     */
    private static final long TIMEOUT_RANGE_MILLIS = (MAX_TIMEOUT.minus(MIN_TIMEOUT)).toMillis();

    private static final Logger LOG = LoggerFactory.getLogger(TestSelectionClient.class);

    private final HttpClient httpClient;
    private final SelectionServerOptions serverOptions;
    private final ClientInfo clientInfo;

    /**
     * Smile encodes requests and decodes successful responses. The plain JSON mapper only reads
     * problem documents.
     */
    private final SmileMapper smileMapper = JsonMappers.getSmileMapper();
    private final ObjectMapper objectMapper = JsonMappers.getObjectMapper();

    TestSelectionClient(HttpClient httpClient, SelectionServerOptions serverOptions, ClientInfo clientInfo) {
        this.httpClient = httpClient;
        this.serverOptions = serverOptions;

        this.clientInfo = clientInfo;
    }

    @Override
    public Preconditions<TestOutcome, ConfigurationFailure> selectTests(ToolType buildToolType,
                                                                        String rootProjectName,
                                                                        String workUnitId,
                                                                        TestPlans originalTestPlans,
                                                                        TestTargetInputs testTargetInputs,
                                                                        Optional<Duration> requestTimeout,
                                                                        boolean mustSelectAllTests,
                                                                        Set<TestId> mustRunTests,
                                                                        boolean alwaysSelectFlakyTests,
                                                                        boolean isDebugMode,
                                                                        Consumer<String> warningsConsumer)
        throws IOException, ExecutionException, InterruptedException, TimeoutException {

        // Left holds the candidate tests, right the must-run tests.
        Pair<Set<TestId>, Set<TestId>> testIdsPartitioned = partitionTests(originalTestPlans, mustRunTests, mustSelectAllTests);

        // Only the key sets of these two maps go into the request. The lists are kept so that
        // hashes in the response can be turned back into test IDs. IDs whose last segments hash
        // alike share one list.
        Map<ClassNameHash, List<TestId>> candidateTestsByHash = groupByClassNameHash(testIdsPartitioned.getLeft());
        Map<ClassNameHash, List<TestId>> mustRunTestsByHash = groupByClassNameHash(testIdsPartitioned.getRight());

        // Holds both groups so that any hash in the response can be resolved. If a hash is in
        // both, the candidate and must-run lists are concatenated.
        Map<ClassNameHash, List<TestId>> originalTestsByHash = new HashMap<>(candidateTestsByHash);
        mustRunTestsByHash.forEach((hash, tests) -> originalTestsByHash.merge(hash, tests,
            (existing, added) -> Stream.concat(existing.stream(), added.stream()).collect(Collectors.toList())));

        // An explicit timeout takes priority. Otherwise it is derived from totalTestCount. The
        // same duration is sent in the request body and used as the HTTP timeout.
        Duration timeout = requestTimeout.orElseGet(() -> computeRequestTimeout(originalTestPlans.totalTestCount()));

        SelectTestsRequest request = SelectTestsRequest.create(
            rootProjectName,
            workUnitId,
            testTargetInputs.testTargetInputs(),
            candidateTestsByHash.keySet(),
            mustRunTestsByHash.keySet(),
            timeout,
            SelectionOptions.create(alwaysSelectFlakyTests)
        );

        ContentResponse response = sendSelectRequest(request, timeout, isDebugMode);

        int responseStatus = response.getStatus();
        LOG.debug("Response ({}): {}", responseStatus, response.getMediaType());
        // Success needs both status 200 and the Smile media type. A 200 with a problem media type
        // is handled as a problem, and a 200 with any other type ends in the exception at the
        // bottom.
        if (responseStatus == 200 && "application/x-jackson-smile".equals(response.getMediaType())) {
            return buildSelectionResult(originalTestsByHash, testTargetInputs.filePathsByHash(), response, originalTestPlans);
        } else if (responseStatus == 403 || responseStatus == 401) {
            // The header check on the outgoing request tells a missing key from a rejected one.
            // Either way the result is CLIENT_UNAUTHORIZED.
            if (!response.getRequest().getHeaders().contains(HttpHeader.AUTHORIZATION)) {
                // the request was sent without an access key, so warn about it
                new AccessKeyMessages(warningsConsumer).reportAuthenticationRequired(
                    clientInfo.getBuildToolType(),
                    serverOptions.requireUrl().getHost(),
                    serverOptions.accessKeyRegistry().knownHosts(),
                    null
                );
            }
            return Preconditions.failure(ConfigurationFailure.CLIENT_UNAUTHORIZED);
        } else if ("application/problem+json".equals(response.getMediaType())) {
            ConfigurationFailure configurationFailure = parseProblemResponse(response);
            return Preconditions.failure(configurationFailure);
        } else if (isRetryableStatus(responseStatus)) {
            return Preconditions.failure(ConfigurationFailure.BUILD_AGENT_NETWORK_UNAVAILABLE);
        } else if (HttpStatus.isServerError(responseStatus)) {
            return Preconditions.failure(ConfigurationFailure.SERVICE_INTERNAL_ERROR);
        } else {
            // Reached, for example, by a 404 or by a 200 with an unexpected media type.
            throw new TestSelectionException("Unexpected response from server: "
                + response.getStatus() + " " + response.getReason() + " (" + response.getMediaType() + ")");
        }
    }

    private static boolean isRetryableStatus(int responseStatus) {
        switch (responseStatus) {
            case HttpStatus.NOT_IMPLEMENTED_501:
            case HttpStatus.BAD_GATEWAY_502:
            case HttpStatus.SERVICE_UNAVAILABLE_503:
            case HttpStatus.GATEWAY_TIMEOUT_504:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns candidates on the left and must-run tests on the right.
     */
    private static Pair<Set<TestId>, Set<TestId>> partitionTests(
        TestPlans originalTestPlans,
        Set<TestId> mustRunTests,
        boolean mustSelectAllTests) {

        Set<TestId> testIds = originalTestPlans.getMergedTestIds();
        if (mustSelectAllTests) {
            // All tests must be selected: treat all of them as must-run tests
            return Pair.of(Collections.emptySet(), testIds);
        } else if (mustRunTests.isEmpty()) {
            // With no must-run tests, every plan test is a candidate.
            return Pair.of(testIds, Collections.emptySet());
        } else {
            // Must-run IDs are removed from the candidates, so no plan test appears in both sets.
            // The must-run set is returned as given, including any IDs that are not in the plan,
            // and those are hashed and sent too.
            Set<TestId> candidate = testIds.stream()
                .filter(it -> !mustRunTests.contains(it))
                .collect(Collectors.toSet());
            return Pair.of(candidate, mustRunTests);
        }
    }

    /**
     * Scales linearly from 5s at 0 tests to 30s at 1000 or more. For 400 tests, 400 / 1000.0 =
     * 0.4, 0.4 * 25000 = 10000 ms, plus 5s gives 15s. Math.min caps the factor at 1, so 5000 tests
     * still get 30s.
     */
    private static Duration computeRequestTimeout(int numberOfTestClasses) {
        double relativeTestPlanSize = Math.min(1, numberOfTestClasses / 1000.0);
        Duration timeoutDuration = Duration.ofMillis((long) (TIMEOUT_RANGE_MILLIS * relativeTestPlanSize));
        return timeoutDuration.plus(MIN_TIMEOUT);
    }

    /**
     * Decodes the Smile body. Only SELECT_TESTS yields an outcome. INSUFFICIENT_DATA and
     * PROCESSING_LAGGING map to failures, and any other result type throws.
     */
    private Preconditions<TestOutcome, ConfigurationFailure> buildSelectionResult(Map<ClassNameHash, List<TestId>> testsByHash,
                                                                                 Map<FilePathHash, String> filePathsByHash,
                                                                                 ContentResponse response,
                                                                                 TestPlans originalTestPlans) throws IOException {

        SelectTestsResponse selectTestsDebugResponse = readSelectionResponse(response);
        ResultType resultType = selectTestsDebugResponse.getResultType();
        LOG.debug("Selection Response: {}", resultType);

        switch (resultType) {
            case SELECT_TESTS:
                TestOutcome result = buildResult(selectTestsDebugResponse, testsByHash, filePathsByHash, originalTestPlans);
                return Preconditions.success(result);
            case INSUFFICIENT_DATA:
                return Preconditions.failure(ConfigurationFailure.SERVICE_INSUFFICIENT_CHANGE_HISTORY);
            case PROCESSING_LAGGING:
                return Preconditions.failure(ConfigurationFailure.SERVICE_UNPROCESSED_EXECUTIONS);
            default:
                throw UnhandledSwitchException.of(resultType);
        }
    }

    private ConfigurationFailure parseProblemResponse(ContentResponse response) throws IOException {
        Problem problemResponse = readProblem(response);
        LOG.debug("Selection Problem Response: {}", problemResponse);
        return mapProblemType(problemResponse);
    }

    /**
     * Maps the problem's type URN to a failure. A service timeout is reported as an internal
     * error, and an unknown type throws instead of returning a failure.
     */
    private static ConfigurationFailure mapProblemType(Problem problemResponse) {
        switch (problemResponse.type()) {
            case "urn:gradle:enterprise:pts:disabled":
                return ConfigurationFailure.SERVICE_EXTENSION_DISABLED;
            case "urn:gradle:enterprise:pts:timeout":
                return ConfigurationFailure.SERVICE_INTERNAL_ERROR;
            case "urn:gradle:enterprise:pts:unsupportedVersion":
                return ConfigurationFailure.UNSUPPORTED_CLIENT;
            default:
                throw new TestSelectionException("Unexpected problem response from server: " + problemResponse);
        }
    }

    private Problem readProblem(ContentResponse response) throws IOException {
        return objectMapper.readValue(response.getContent(), Problem.class);
    }

    private ContentResponse sendSelectRequest(SelectTestsRequest request, Duration requestTimeout, boolean isDebugMode)
        throws InterruptedException, TimeoutException, ExecutionException, IOException {

        // Debug mode only changes which endpoint table is used. Either table is keyed by the
        // client's build tool type.
        Function<BuildTool, String> pathProvider = isDebugMode ? PtsEndpoints.PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE::get : PtsEndpoints.PTS_ENDPOINTS_BY_TOOL_TYPE::get;
        URI endpointUri = serverOptions.requireUrl().resolve(pathProvider.apply(clientInfo.getBuildToolType()) + "/v2");
        // A fresh random ID per call, sent as X-Request-Id and logged below with the request
        // details.
        String requestId = UUID.randomUUID().toString();

        // The Content-Encoding header must stay in step with gzipRequestBody, which always
        // compresses. The Accept list names the two media types that selectTests knows how to
        // decode.
        Request httpRequest = httpClient.POST(endpointUri)
            .content(gzipRequestBody(request), "application/x-jackson-smile")
            .accept("application/x-jackson-smile", "application/problem+json")
            .header(HttpHeader.CONTENT_ENCODING, "gzip")
            .header("X-Request-Id", requestId)
            .timeout(requestTimeout.toMillis(), TimeUnit.MILLISECONDS);

        // An explicit access key override takes priority. Otherwise the registry is searched by
        // server host. With neither, no Authorization header is set, and selectTests checks for
        // that header when it gets a 401 or 403.
        Optional.ofNullable(serverOptions.accessKeyOverride()).or(() -> serverOptions.accessKeyRegistry().findKey(serverOptions.requireUrl().getHost()))
            .ifPresent(token -> httpRequest.header(HttpHeader.AUTHORIZATION, "Bearer " + token));

        // The guard skips building the argument list, including both set sizes, when debug logging
        // is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Sending PTS request for project {}, test target {} with {} candidate tests and {} must run tests to {} with request ID {} using timeout {}",
                request.getProjectCoordinates(), request.getTargetPath(), request.getCandidateTests().size(), request.getMustRunTests().size(), endpointUri, requestId, requestTimeout);
        }

        // Blocks until the response arrives. If the timeout set above passes first, it throws
        // TimeoutException.
        return httpRequest.send();
    }

    private BytesContentProvider gzipRequestBody(SelectTestsRequest requestBody) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // The gzip stream is closed before the bytes are read because closing writes the gzip
        // trailer. Reading the buffer any earlier would give a truncated body.
        try (GZIPOutputStream gzipStream = new GZIPOutputStream(outStream)) {
            smileMapper.writeValue(gzipStream, requestBody);
        }
        return new BytesContentProvider(outStream.toByteArray());
    }

    private SelectTestsResponse readSelectionResponse(ContentResponse response) throws IOException {
        return smileMapper.readValue(response.getContent(), SelectTestsResponse.class);
    }

    /**
     * Keys are hashes of each ID's last segment, and every list built here is non-empty. IDs that
     * share a last segment end up in the same list.
     */
    private static Map<ClassNameHash, List<TestId>> groupByClassNameHash(Set<TestId> originalTestPlan) {
        return originalTestPlan.stream().collect(Collectors.groupingBy(testId -> ClassNameHash.hashOf(testId.getLastSegment())));
    }

    /**
     * Every part of the outcome is translated from class-name hashes back to test IDs through
     * testsByHash. For durations, entries from both the selected and not-selected maps are used,
     * entries without a duration are skipped, and every test ID behind an entry's hash gets that
     * entry's duration.
     */
    private static TestOutcome buildResult(SelectTestsResponse selectTestsResponse,
                                           Map<ClassNameHash, List<TestId>> testsByHash,
                                           Map<FilePathHash, String> filePathsByHash,
                                           TestPlans originalTestPlans) {

        return TestOutcome.create(
            filterTestPlan(testsByHash, selectTestsResponse, originalTestPlans),
            toReasonMap(selectTestsResponse.getSelectedTests(), selectTestsResponse.getSelectionReasonDescriptions(),
                SelectionReason::getId, TestSelectionReasonKey::create, testsByHash),
            toReasonMap(selectTestsResponse.getNotSelectedTests(), selectTestsResponse.getNonSelectionReasonDescriptions(),
                NonSelectionReason::getId, TestCriteriaReason::create, testsByHash),
            Stream.concat(
                    selectTestsResponse.getSelectedTests().values().stream().flatMap(Collection::stream),
                    selectTestsResponse.getNotSelectedTests().values().stream().flatMap(Collection::stream)
                )
                .filter(test -> test.getDuration() != null)
                .flatMap(test -> testsByHash.get(test.getClassNameHash()).stream()
                    .map(testId -> Pair.of(testId, test.getDuration())))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)),
            buildDebugData(selectTestsResponse.getDebugData(), testsByHash, filePathsByHash)
        );
    }

    /**
     * Collects every test ID behind the selected hashes, then keeps only those IDs in the plan.
     * testsByHash holds both the candidate and must-run groups, so a selected hash from either
     * group resolves.
     */
    private static TestPlans filterTestPlan(Map<ClassNameHash, List<TestId>> testsByHash,
                                            SelectTestsResult selectTestsResponse,
                                            TestPlans originalTestPlans) {
        try {
            Set<TestId> selectedTestIds = selectTestsResponse.getSelectedTests().values().stream()
                .flatMap(Collection::stream)
                .map(TestClassEntry::getClassNameHash)
                .map(testsByHash::get)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());

            return originalTestPlans.withFilteredTests(selectedTestIds::contains);
        } catch (RuntimeException e) {
            String inputString = Stringifier.mapToString("input", testsByHash, it -> String.valueOf(it.getValue()), TestId::getValue);
            String outputString = Stringifier.collectionToString("output", selectTestsResponse.getSelectedTests().values(), Object::toString);
            throw new RuntimeException(String.format("Failed to create valid test plan.%ninput=%s%noutput=%s", inputString, outputString), e);
        }
    }

    /**
     * Builds one reason object per response key from the key's int id and its description. The
     * description is null when the description map lacks that key. Each key's entries are then
     * expanded into the set of test IDs under their hashes.
     */
    private static <I, O extends Reason> Map<O, Set<TestId>> toReasonMap(Map<I, Set<TestClassEntry>> reasonIdToTestHash,
                                                                         Map<I, String> reasonIdToDescription,
                                                                         ToIntFunction<I> reasonIdGetter,
                                                                         ReasonFactory<O> reasonFactory,
                                                                         Map<ClassNameHash, List<TestId>> testIdByHash) {
        return reasonIdToTestHash.entrySet()
            .stream()
            .collect(Collectors.toMap(e -> reasonFactory.create(
                    reasonIdGetter.applyAsInt(e.getKey()),
                    reasonIdToDescription.get(e.getKey())),
                e -> e.getValue().stream()
                    .map(TestClassEntry::getClassNameHash)
                    .map(testIdByHash::get)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toSet())));
    }

    /**
     * Returns null when the response has no debug data. TestOutcome.create turns that null into an
     * empty Optional.
     */
    @Nullable
    private static TestDebugData buildDebugData(@Nullable DebugData debugData,
                                                Map<ClassNameHash, List<TestId>> testsByHash,
                                                Map<FilePathHash, String> filePathsByHash) {
        if (debugData == null) {
            return null;
        }

        // A single score object is shared by every test ID behind its hash.
        Map<TestId, TestOutcome.ModelScore> selectionDebugData = debugData.getSelectionDebugData().entrySet().stream().flatMap(e -> {
            List<TestId> tests = testsByHash.get(e.getKey());
            TestOutcome.ModelScore score = TestOutcome.ModelScore.create(
                e.getValue().getRelevanceScore(),
                e.getValue().getModelFeatures(),
                debugData.getModelFeatureNames()
            );
            return tests.stream().map(it -> Pair.of(it, score));
        }).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // Each hash maps to the last segment of the first test in its list, which is the value
        // that was hashed to form the key. get(0) works because groupingBy never produces empty
        // lists.
        Map<ClassNameHash, String> hashToClassName = new HashMap<>();
        testsByHash.forEach((k, v) -> {
            hashToClassName.put(k, v.get(0).getLastSegment());
        });
        // The same resolver decodes the hashes in the debug inputs and is kept in the debug data,
        // which FileSelectionReporter writes to the hash-mapping file.
        HashResolver versionResolver = HashResolver.of(filePathsByHash, hashToClassName);

        return TestDebugData.create(
            debugData.getRequestId(),
            debugData.getInferenceDataHash(),
            debugData.getSelectionDuration(),
            selectionDebugData,
            TestInputChanges.fromDebugData(debugData.getInputs(), versionResolver::resolve),
            versionResolver
        );
    }

    /**
     * Lets toReasonMap build either reason type from an id and a description, through
     * TestSelectionReasonKey::create or TestCriteriaReason::create.
     */
    private interface ReasonFactory<T extends Reason> {

        T create(int id, String description);
    }

    /**
     * Renders maps and collections as text for error messages. Each method catches runtime
     * failures from the element functions and appends the stack trace instead of throwing, so a
     * formatting failure still yields a string.
     */
    static class Stringifier {

        static <KEY, VAL> String mapToString(String msg, Map<KEY, List<VAL>> mapIn, Function<KEY, String> stringifyFuncKey, Function<VAL, String> stringifyFuncVal) {
            StringBuilder sb = new StringBuilder();
            try {
                // A map with two keys prints as #=2 [, then one indented line per key with its
                // values as #=n[...], then a closing ].
                sb.append("#").append("=").append(mapIn.size()).append(" [\n");
                mapIn.forEach((k, v) -> {
                    sb.append("   ").append(stringifyFuncKey.apply(k)).append(": ");
                    sb.append(collectionToString("values", v, stringifyFuncVal)).append("\n");
                });
                sb.append("]");
            } catch (RuntimeException ex) {
                sb.append("Failed to stringify ").append(msg).append(": ").append(stackTraceToString(ex));
            }
            return sb.toString();
        }

        static <T> String collectionToString(String msg, Collection<T> collectionIn, Function<T, String> stringifyFunc) {
            StringBuilder sb = new StringBuilder();
            try {
                // Three IDs a, b and c give #=3[a,b,c]. An empty collection gives #=0[].
                sb.append("#").append('=').append(collectionIn.size());
                sb.append(collectionIn.stream().map(stringifyFunc).collect(Collectors.joining(",", "[", "]")));
            } catch (RuntimeException ex) {
                sb.append("Failed to stringify ").append(msg).append(": ").append(stackTraceToString(ex));
            }
            return sb.toString();
        }

        private static String stackTraceToString(RuntimeException ex) {
            StringWriter stringWriter = new StringWriter();
            // Captures the full stack trace as text so that it can be appended to the message
            // being built.
            ex.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.toString();
        }
    }
}
