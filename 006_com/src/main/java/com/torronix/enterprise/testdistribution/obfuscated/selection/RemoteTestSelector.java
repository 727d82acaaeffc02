/*
 * Asks a remote selection server which test classes of a test plan to run, and turns its answer
 * into a TestSelectionResult or a SelectionFailureType. selectTests splits the plan into candidate
 * and must-run tests and keys each by a hash of its class name. It then posts a gzip-compressed
 * Jackson Smile request with a timeout scaled to plan size and dispatches on the response status
 * and media type. The server's answer refers to classes only by hash, so toResult turns hashes
 * back into test ids with the same hash-to-TestId map built before the request.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

import com.torronix.enterprise.testdistribution.client.api.TestSelectionException;
import com.torronix.enterprise.testdistribution.client.connector.BuildToolInfo;
import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.tuple.Pair;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.api.ContentResponse;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.api.Request;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.util.BytesContentProvider;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpHeader;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AuthFailureReporter;
import com.torronix.enterprise.testdistribution.obfuscated.json.JsonMapper;
import com.torronix.enterprise.testdistribution.obfuscated.mapper.ExtendedMapper;
import com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome;
import com.torronix.enterprise.testdistribution.obfuscated.problems.ProblemDetails;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.ClassNameHash;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.NonSelectionReasonId;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.PtsConstants;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.SelectionReasonId;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.SelectionResultType;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.TestClassAndTimeInfo;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.TestSelectionRequest;
import com.torronix.enterprise.testdistribution.obfuscated.pts.TestSelectionResponse;
import com.torronix.enterprise.testdistribution.obfuscated.support.JsonMappers;
import com.torronix.enterprise.testdistribution.obfuscated.unsupported.UnexpectedResultTypeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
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

class RemoteTestSelector implements TestSelectionService {
    /**
     * Bounds for the default request timeout computed by timeoutFor; the 25000 ms between them is
     * spread over the plan size.
     */
    private static final Duration minTimeout = Duration.ofSeconds(5);
    private static final Duration maxTimeout = Duration.ofSeconds(30);
    private static final long timeoutRangeMillis = maxTimeout.minus(minTimeout).toMillis();
    private static final Logger logger = LoggerFactory.getLogger(RemoteTestSelector.class);

    private final HttpClient httpClient;
    private final SelectionServerOptions serverOptions;
    private final BuildToolInfo clientInfo;
    /**
     * The Smile mapper handles the request body and the selection response, while the JSON mapper
     * is only used for problem responses.
     */
    private final ExtendedMapper smileMapper = JsonMappers.getExtendedMapper();
    private final JsonMapper jsonMapper = JsonMappers.getMapper();

    RemoteTestSelector(HttpClient httpClient, SelectionServerOptions serverOptions, BuildToolInfo clientInfo) {
        this.httpClient = httpClient;
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
    }

    /**
     * Auth, problem, unavailable and server-error responses become failure outcomes, while any
     * other unexpected response throws TestSelectionException instead.
     */
    @Override
    public Outcome<TestSelectionResult, SelectionFailureType> selectTests(
        BuildToolType buildToolType,
        String rootProjectName,
        String workUnitId,
        TestPlan originalTestPlan,
        FileSnapshot testTargetInputs,
        Optional<Duration> requestTimeout,
        boolean mustSelectAllTests,
        Set<TestId> mustRunTests,
        Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {

        // Boolean.getBoolean is true only when the system property is set to true, ignoring case,
        // and it switches postSelection to the debug endpoints.
        boolean isDebug = Boolean.getBoolean("gradle.internal.testselection.debug");

        Pair<Set<TestId>, Set<TestId>> splitTestsByCategory = splitCandidates(originalTestPlan, mustRunTests, mustSelectAllTests);
        Map<ClassNameHash, TestId> candidatesClassNameHashes = hashByClassName(splitTestsByCategory.getLeft());
        Map<ClassNameHash, TestId> mustRunClassNameHashes = hashByClassName(splitTestsByCategory.getRight());

        // Merged lookup used to map response hashes back to test ids; for a hash present in both
        // maps the must-run entry wins because it is put last.
        Map<ClassNameHash, TestId> classNameHashes = new HashMap<>(candidatesClassNameHashes);
        classNameHashes.putAll(mustRunClassNameHashes);

        // An explicit timeout is used as is; otherwise the timeout scales with the plan's test
        // count.
        Duration timeout = requestTimeout.orElseGet(() -> timeoutFor(originalTestPlan.testCount()));
        TestSelectionRequest selectTestsRequest = TestSelectionRequest.create(
            rootProjectName,
            workUnitId,
            testTargetInputs,
            candidatesClassNameHashes.keySet(),
            mustRunClassNameHashes.keySet(),
            timeout
        );
        ContentResponse response = postSelection(selectTestsRequest, timeout, isDebug);

        int status = response.getStatus();
        logger.debug("Response ({}): {}", status, response.getMediaType());
        // Order matters: a 200 with a non-Smile type falls through, so a 200 problem+json is
        // parsed as a problem and a 200 text/html reaches the final throw.
        if (status == 200 && "application/x-jackson-smile".equals(response.getMediaType())) {
            return parseSelection(classNameHashes, response);
        } else if ((status == 403 || status == 401)) {
            // postSelection adds Authorization only when an access key was found, so its absence
            // means no key was available and setup guidance is printed; with a key present only
            // the failure is returned.
            if (!response.getRequest().getHeaders().contains(HttpHeader.AUTHORIZATION)) {
                AuthFailureReporter printer = new AuthFailureReporter(warningsConsumer);
                printer.reportAuthenticationRequired(buildToolType, serverOptions.getRequiredUrl(), serverOptions.getAccessKeyRegistry().describe(), null, serverOptions.isServerOverridden());
            }
            return Outcome.failure(SelectionFailureType.CLIENT_UNAUTHORIZED);
        } else if ("application/problem+json".equals(response.getMediaType())) {
            // This check comes before the status-code branches, so a 503 with a problem body is
            // classified by its problem type rather than as unavailable.
            return Outcome.failure(parseProblem(response));
        } else if (isUnavailableStatus(status)) {
            return Outcome.failure(SelectionFailureType.BUILD_AGENT_NETWORK_UNAVAILABLE);
        } else if (HttpStatus.isServerError(status)) {
            return Outcome.failure(SelectionFailureType.SERVICE_INTERNAL_ERROR);
        } else {
            throw new TestSelectionException("Unexpected response from server: " + response.getStatus() + " " + response.getReason() + " (" + response.getMediaType() + ")");
        }
    }

    /**
     * Codes 501 to 504 count as network unavailable; the caller treats other 5xx codes as internal
     * server errors.
     */
    private static boolean isUnavailableStatus(int status) {
        switch (status) {
            case 501: // Not Implemented
            case 502: // Bad Gateway
            case 503: // Service Unavailable
            case 504: // Gateway Timeout
                return true;
            default:
                return false;
        }
    }

    /**
     * Left is the candidate set the server may filter, and right is the must-run set. Forcing all
     * tests sends every id as must-run and none as candidates. With no must-run tests all ids are
     * candidates. Otherwise must-run ids are removed from the candidates, and the must-run set is
     * returned as given.
     */
    private static Pair<Set<TestId>, Set<TestId>> splitCandidates(
        TestPlan originalTestPlan,
        Set<TestId> mustRunTests,
        boolean mustSelectAllTests
    ) {
        if (mustSelectAllTests) {
            return Pair.of(Collections.emptySet(), originalTestPlan.getTestIds());
        }

        if (mustRunTests.isEmpty()) {
            return Pair.of(originalTestPlan.getTestIds(), Collections.emptySet());
        }

        Set<TestId> candidates = originalTestPlan.getTestIds()
            .stream()
            .filter(testId -> !mustRunTests.contains(testId))
            .collect(Collectors.toSet());

        return Pair.of(candidates, mustRunTests);
    }

    /**
     * Grows linearly from 5 s at 0 to 30 s at 1000 and above: 200 gives factor 0.2, 0.2 × 25000 =
     * 5000 ms, plus 5 s is 10 s; 4000 is capped at factor 1.0, which gives 30 s.
     */
    private static Duration timeoutFor(int numberOfTestClasses) {
        double timeoutFactor = Math.min(1.0, numberOfTestClasses / 1000.0);
        long scaledTimeout = (long) (timeoutFactor * timeoutRangeMillis);
        return Duration.ofMillis(scaledTimeout).plus(minTimeout);
    }

    /**
     * Only SELECT_TESTS is a success; the two known non-success types map to failure kinds, and
     * any other type throws UnexpectedResultTypeException.
     */
    private Outcome<TestSelectionResult, SelectionFailureType> parseSelection(
        Map<ClassNameHash, TestId> classNameHashes,
        ContentResponse response
    ) throws IOException {
        TestSelectionResponse selectTestsResponse = readSelectionResponse(response);

        SelectionResultType resultType = selectTestsResponse.getResultType();
        logger.debug("Selection Response: {}", resultType);
        switch (resultType) {
            case SELECT_TESTS:
                return Outcome.success(toResult(selectTestsResponse, classNameHashes));
            case INSUFFICIENT_DATA:
                return Outcome.failure(SelectionFailureType.SERVICE_INSUFFICIENT_CHANGE_HISTORY);
            case PROCESSING_LAGGING:
                return Outcome.failure(SelectionFailureType.SERVICE_UNPROCESSED_EXECUTIONS);
            default:
                throw new UnexpectedResultTypeException(resultType);
        }
    }

    private SelectionFailureType parseProblem(ContentResponse response) throws IOException {
        ProblemDetails problem = readProblem(response);
        logger.debug("Selection Problem Response: {}", problem);
        return problemKind(problem);
    }

    /**
     * A missing problem type, or one with no mapping, throws rather than returning a failure;
     * timeout and unsupported version both count as internal errors.
     */
    private static SelectionFailureType problemKind(ProblemDetails problem) {
        String type = problem.type();
        if (type == null) {
            throw new TestSelectionException("Unexpected problem response from server: " + problem);
        }
        switch (type) {
            case "urn:gradle:enterprise:pts:timeout":
            case "urn:gradle:enterprise:pts:unsupportedVersion":
                return SelectionFailureType.SERVICE_INTERNAL_ERROR;
            case "urn:gradle:enterprise:pts:disabled":
                return SelectionFailureType.SERVICE_EXTENSION_DISABLED;
            default:
                throw new TestSelectionException("Unexpected problem response from server: " + problem);
        }
    }

    private ProblemDetails readProblem(ContentResponse response) throws IOException {
        return jsonMapper.readValue(response.getContent(), ProblemDetails.class);
    }

    private ContentResponse postSelection(
        TestSelectionRequest selectTestsRequest,
        Duration timeout,
        boolean isDebug
    ) throws InterruptedException, TimeoutException, ExecutionException, IOException {
        // The endpoint is picked by clientInfo's build tool type, not by the buildToolType passed
        // to selectTests, and is resolved against the server URL.
        Function<BuildToolType, String> endpointResolver = isDebug
            ? PtsConstants.PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE::get
            : PtsConstants.PTS_ENDPOINTS_BY_TOOL_TYPE::get;
        URI url = serverOptions.getRequiredUrl().resolve(endpointResolver.apply(clientInfo.buildToolType()));
        // A fresh random id for each call is sent in the X-Request-Id header and written to the
        // debug log, so one request can be told apart from the others.
        String requestId = UUID.randomUUID().toString();
        // The body is gzip-compressed Smile, declared with Content-Encoding gzip, and the accept
        // list names the two media types that selectTests parses as expected responses.
        Request request = httpClient
            .POST(url)
            .content(serialize(selectTestsRequest), "application/x-jackson-smile")
            .accept("application/x-jackson-smile", "application/problem+json")
            .header(HttpHeader.CONTENT_ENCODING, "gzip")
            .header("X-Request-Id", requestId)
            .timeout(timeout.toMillis(), TimeUnit.MILLISECONDS);

        // The access key is looked up by the server host, with the configured override passed
        // along; without a key the request goes out with no Authorization header.
        serverOptions.getAccessKeyRegistry().findAccessKey(serverOptions.getRequiredUrl().getHost(), serverOptions.getAccessKeyOverride())
            .ifPresent(accessKey -> request.header(HttpHeader.AUTHORIZATION, "Bearer " + accessKey));

        // The guard avoids building the argument list and collection sizes when debug logging is
        // off.
        if (logger.isDebugEnabled()) {
            logger.debug(
                "Sending PTS request for project {}, test target {} with {} candidate tests and {} must run tests to {} with request ID {} using timeout {}",
                selectTestsRequest.getProjectCoordinates(),
                selectTestsRequest.getTargetPath(),
                selectTestsRequest.getCandidateTests().size(),
                selectTestsRequest.getMustRunTests().size(),
                url,
                requestId,
                timeout
            );
        }

        // send blocks until the response is received, and exceeding the request timeout surfaces
        // as a TimeoutException from selectTests.
        return request.send();
    }

    private BytesContentProvider serialize(TestSelectionRequest selectTestsRequest) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream before toByteArray, which writes the gzip
        // trailer; reading the bytes inside the block would give an incomplete stream.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(baos)) {
            smileMapper.writeValue(gzipOutputStream, selectTestsRequest);
        }
        return new BytesContentProvider(baos.toByteArray());
    }

    private TestSelectionResponse readSelectionResponse(ContentResponse response) throws IOException {
        return smileMapper.readValue(response.getContent(), TestSelectionResponse.class);
    }

    /**
     * Keys are hashes of each id's last segment, and Collectors.toMap throws IllegalStateException
     * if two ids give the same hash.
     */
    private static Map<ClassNameHash, TestId> hashByClassName(Set<TestId> testIds) {
        return testIds.stream()
            .collect(
                Collectors.toMap(
                    it -> ClassNameHash.hashOf(it.getLastSegment()),
                    Function.identity()
                )
            );
    }

    /**
     * Builds the selected plan, both reason groupings and the per-test durations, translating
     * every hash to a TestId through classNameHashes.
     */
    private static TestSelectionResult toResult(TestSelectionResponse selectTestsResponse, Map<ClassNameHash, TestId> classNameHashes) {
        TestPlan filteredTestPlan = selectedPlan(classNameHashes, selectTestsResponse);
        Map<TestSelectionResult.SelectionReason, Set<TestId>> selectedTestClassesByReason = groupByReason(
            selectTestsResponse.getSelectedTests(),
            selectTestsResponse.getSelectionReasonDescriptions(),
            SelectionReasonId::getId,
            TestSelectionResult.SelectionReason::of,
            classNameHashes
        );
        Map<TestSelectionResult.NonSelectionReason, Set<TestId>> notSelectedTestClassesByReason = groupByReason(
            selectTestsResponse.getNotSelectedTests(),
            selectTestsResponse.getNonSelectionReasonDescriptions(),
            NonSelectionReasonId::getId,
            TestSelectionResult.NonSelectionReason::of,
            classNameHashes
        );
        // Durations from selected and not-selected entries are combined. Entries with a null
        // duration are filtered out because Collectors.toMap rejects null values, and a test id
        // that appears twice would make toMap throw.
        Map<TestId, Duration> durationsByTestId = Stream.concat(
            selectTestsResponse.getSelectedTests().values().stream().flatMap(Collection::stream),
            selectTestsResponse.getNotSelectedTests().values().stream().flatMap(Collection::stream)
        )
            .filter(it -> it.getDuration() != null)
            .collect(
                Collectors.toMap(
                    it -> classNameHashes.get(it.getClassNameHash()),
                    TestClassAndTimeInfo::getDuration
                )
            );
        return TestSelectionResult.of(
            filteredTestPlan,
            selectedTestClassesByReason,
            notSelectedTestClassesByReason,
            durationsByTestId
        );
    }

    /**
     * The filtered plan holds every test id the server listed under any selection reason, with
     * duplicates across reasons collapsed by the set.
     */
    private static TestPlan selectedPlan(Map<ClassNameHash, TestId> classNameHashes, TestSelectionResponse selectTestsResponse) {
        return TestPlan.valid(
            selectTestsResponse.getSelectedTests()
                .values()
                .stream()
                .flatMap(Collection::stream)
                .map(TestClassAndTimeInfo::getClassNameHash)
                .map(classNameHashes::get)
                .collect(Collectors.toSet())
        );
    }

    /**
     * Shared by the selected and not-selected groupings. Each reason id becomes a reason object
     * built from its numeric id and the description stored under the same key, and its entries
     * become the set of matching test ids.
     */
    private static <I, O extends TestSelectionResult.TestReason> Map<O, Set<TestId>> groupByReason(
        Map<I, Set<TestClassAndTimeInfo>> testsByReasonId,
        Map<I, String> reasonDescriptionsByReasonId,
        ToIntFunction<I> reasonIdExtractor,
        ReasonFactory<O> reasonFactory,
        Map<ClassNameHash, TestId> classNameHashes
    ) {
        return testsByReasonId.entrySet()
            .stream()
            .collect(Collectors.toMap(
                entry -> reasonFactory.create(
                    reasonIdExtractor.applyAsInt(entry.getKey()),
                    reasonDescriptionsByReasonId.get(entry.getKey())
                ),
                entry -> entry.getValue()
                    .stream()
                    .map(TestClassAndTimeInfo::getClassNameHash)
                    .map(classNameHashes::get)
                    .collect(Collectors.toSet())
            ));
    }

    /**
     * Lets SelectionReason::of and NonSelectionReason::of both be passed to the single
     * groupByReason method.
     */
    private interface ReasonFactory<T extends TestSelectionResult.TestReason> {
        T create(int id, String description);
    }
}
