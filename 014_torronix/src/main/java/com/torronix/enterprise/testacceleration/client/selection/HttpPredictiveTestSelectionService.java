/*
 * Sends one predictive test selection request over HTTP and turns the reply into either a
 * selection result or a failure status. selectTests splits the planned tests into candidates and
 * must-run tests and groups each set by a hash of the test's last segment. It then runs
 * buildRequest, executeRequest and parseResponse as one task on a TimeoutExecutor bounded by an
 * outer timeout. A Smile reply lists class hashes, which the merged hash-to-tests map turns back
 * into tests, reasons, durations and debug data. Problem bodies and error statuses become
 * SelectionFailure values, and both timeouts come from the injected TimeoutCalculator.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.pts.shared.protocol.model.types.NonSelectionReasonId;
import com.torronix.enterprise.pts.shared.protocol.model.types.PtsEndpoints;
import com.torronix.enterprise.pts.shared.protocol.model.types.SelectionResultType;
import com.torronix.enterprise.pts.shared.protocol.model.types.SelectTestsResponse;
import com.torronix.enterprise.pts.shared.protocol.model.types.SelectTestsResponseBase;
import com.torronix.enterprise.pts.shared.protocol.model.types.SelectionReasonId;
import com.torronix.enterprise.pts.shared.protocol.model.types.TestClassInfo;
import com.torronix.enterprise.pts.shared.protocol.model.types.ApiSelectionProfile;
import com.torronix.enterprise.coverage.upload.ClassNameHash;
import com.torronix.enterprise.coverage.upload.FilePathHash;
import com.torronix.enterprise.pts.shared.protocol.model.types.SelectionDebugData;
import com.torronix.enterprise.b.a.a.a.fileinput.SelectionOptions;
import com.torronix.enterprise.b.a.a.a.fileinput.TestSelectionRequest;
import com.torronix.enterprise.pts.shared.serialization.ObjectMappers;
import com.torronix.enterprise.agent.accesskey.AuthErrorReporter;
import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.java.errors.Failures;
import com.torronix.enterprise.java.time.DurationFormatter;
import com.torronix.enterprise.testacceleration.client.api.TestSelectionException;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.common.client.http.ThreadFactories;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.problem.ApiProblemModel;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.dataformat.smile.databind.SmileMapper;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.tuple.Pair;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HttpEntity;
import com.torronix.scan.plugin.internal.dep.org.apache.http.StatusLine;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.config.RequestConfig;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.entity.EntityBuilder;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.methods.CloseableHttpResponse;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.methods.HttpUriRequest;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.methods.RequestBuilder;
import com.torronix.scan.plugin.internal.dep.org.apache.http.entity.ContentType;
import com.torronix.scan.plugin.internal.dep.org.apache.http.impl.client.CloseableHttpClient;
import com.torronix.scan.plugin.internal.dep.org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Requests test selections from the predictive test selection service over HTTP.
 */
class HttpPredictiveTestSelectionService implements PredictiveTestSelectionService {

    /**
     * Used for the status and content type of each response, the selection result type, problem
     * details and the outgoing request summary, all at debug level.
     */
    private static final Logger log = LoggerFactory.getLogger(HttpPredictiveTestSelectionService.class);

    /**
     * Executes the built request; the returned response is closed by selectTests, and its entity
     * is consumed there so the connection can be released.
     */
    private final CloseableHttpClient httpClient;
    /**
     * Supplies the connect and connection-request timeouts, used both on the request config and in
     * the outer timeout estimate.
     */
    private final SelectionServiceConfig selectionServiceConfig;

    /**
     * Gives the server URI, access key provider, credentials, project id and reporting options,
     * read both when building the request and when reporting authorization problems.
     */
    private final ServerOptions serverOptions;
    private final ClientInfo clientInfo;

    /**
     * Provides the per-request timeout when the caller gives none, and the outer timeout that
     * bounds the whole request task.
     */
    private final TimeoutCalculator ptsTimeoutCalculator;

    /**
     * Smile is the format of both the gzipped request body and a successful response body; the
     * JSON mapper below is used only for problem responses.
     */
    private final SmileMapper smileMapper = ObjectMappers.smile();
    private final ObjectMapper jsonMapper = ObjectMappers.json();

    /**
     * Default wiring, which uses DefaultTimeoutCalculator so the timeouts scale with the number of
     * planned tests.
     */
    HttpPredictiveTestSelectionService(
        CloseableHttpClient httpClient,
        SelectionServiceConfig selectionServiceConfig,
        ServerOptions serverOptions,
        ClientInfo clientInfo
    ) {
        this(httpClient, selectionServiceConfig, serverOptions, clientInfo, new DefaultTimeoutCalculator());
    }

    /**
     * Takes the timeout calculator as a parameter so a different estimate can be supplied in place
     * of the default one.
     */
    protected HttpPredictiveTestSelectionService(
        CloseableHttpClient httpClient,
        SelectionServiceConfig selectionServiceConfig,
        ServerOptions serverOptions,
        ClientInfo clientInfo,
        TimeoutCalculator ptsTimeoutCalculator
    ) {
        this.httpClient = httpClient;
        this.selectionServiceConfig = selectionServiceConfig;
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.ptsTimeoutCalculator = ptsTimeoutCalculator;
    }

    /**
     * Returns Either.left with the selection when the service selects tests, and Either.right with
     * a SelectionFailure for known refusals and error responses. Timeouts, TestSelectionException
     * and IOException raised inside the request task are rethrown with their own types.
     */
    @Override
    public Either<TestSelectionResult, SelectionFailure> selectTests(
        BuildAgentVersion2 buildToolType,
        String rootProjectName,
        String workUnitId,
        TestPlan originalTestPlans,
        TestTargetInputs testTargetInputs,
        Optional<Duration> requestTimeout,
        boolean mustSelectAllTests,
        Set<TestId> mustRunTests,
        boolean alwaysSelectFlakyTests,
        SelectionMode selectionMode,
        Optional<SelectionProfile> selectionProfile,
        boolean isDebugMode,
        Consumer<String> warningsConsumer,
        boolean isCodeCoverageRequired
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // The left set holds candidates the service may drop, and the right set holds tests it
        // must keep. With mustSelectAllTests every planned test goes to the right side, so the
        // candidate set is empty.
        Pair<Set<TestId>, Set<TestId>> testCandidatesAndMustRun = partitionTests(originalTestPlans, mustRunTests, mustSelectAllTests);
        // Only the hash key sets are sent. These maps are what later turn the hashes in the
        // response back into concrete TestIds.
        Map<ClassNameHash, List<TestId>> classNameHashToUnits = groupByClassHash(testCandidatesAndMustRun.getLeft());
        Map<ClassNameHash, List<TestId>> mustRunClassNameHashToUnits = groupByClassHash(testCandidatesAndMustRun.getRight());
        // Merges candidate and must-run groupings so that responses referring to either kind of
        // class hash can be mapped back to tests. When both sides share a hash, the candidate and
        // must-run lists are concatenated.
        Map<ClassNameHash, List<TestId>> classNameHashToMustRunTests = new HashMap<>(classNameHashToUnits);
        mustRunClassNameHashToUnits.forEach((hash, tests) -> classNameHashToMustRunTests.merge(hash, tests,
            (existing, added) -> Stream.concat(existing.stream(), added.stream()).collect(Collectors.toList())));

        // A caller-supplied timeout wins; otherwise the default estimate scales with the total
        // test count, for example 500 tests give 5s plus half of 25s, which is 17.5s.
        Duration timeout = requestTimeout.orElseGet(() -> ptsTimeoutCalculator.estimateClassTimeout(originalTestPlans.totalTestCount()));

        // Enum values cross into the protocol types by name, so each SelectionMode and
        // SelectionProfile name must exist in the matching protocol enum or valueOf throws. An
        // absent profile is sent as null.
        TestSelectionRequest selectTestsRequest = TestSelectionRequest.create(
            rootProjectName,
            workUnitId,
            testTargetInputs.inputs(),
            classNameHashToUnits.keySet(),
            mustRunClassNameHashToUnits.keySet(),
            timeout,
            SelectionOptions.create(
                alwaysSelectFlakyTests,
                SelectionOptions.SelectionMode.valueOf(selectionMode.name()),
                selectionProfile.map(profile -> ApiSelectionProfile.valueOf(profile.name())).orElse(null),
                isCodeCoverageRequired
            )
        );

        // The request runs on a separate thread so that it is bounded by an outer timeout as well as by its socket timeout.
        try (TimeoutExecutor executor = new TimeoutExecutor()) {

            // The outer timeout exceeds the request timeout and the connection timeouts.
            Duration outerTimeout = ptsTimeoutCalculator.estimateRequestTimeout(timeout, selectionServiceConfig);

            // A result is returned only if the task finishes within outerTimeout. The task itself
            // is also limited by the socket timeout set in buildRequest.
            return executor.execute(
                () -> {
                    // The request is built inside the task, so serializing, compressing and
                    // looking up the access token also count against the outer timeout.
                    HttpUriRequest httpUriRequest = buildRequest(isDebugMode, selectTestsRequest, timeout);

                    // The timeout is passed only for the debug log line; the socket timeout that
                    // actually limits the wait is already set on the request config.
                    try (CloseableHttpResponse response = executeRequest(selectTestsRequest, httpUriRequest, timeout)) {
                        StatusLine statusLine = response.getStatusLine();
                        HttpEntity entity = response.getEntity();
                        try {
                            // The merged map is passed because response entries may name either
                            // candidate or must-run class hashes.
                            return parseResponse(
                                buildToolType,
                                originalTestPlans,
                                testTargetInputs,
                                warningsConsumer,
                                entity,
                                statusLine,
                                classNameHashToMustRunTests,
                                httpUriRequest
                            );
                        }
                        finally {
                            //release connection resources
                            EntityUtils.consumeQuietly(entity);
                        }
                    }
                    catch (SocketTimeoutException e) {
                        // A socket read timeout is rethrown as a TimeoutException naming the
                        // configured timeout, with the socket exception kept as suppressed. The
                        // unwrapping below then lets the caller see it as a TimeoutException.
                        TimeoutException wrappingException = new TimeoutException(
                            "Response timeout (" + DurationFormatter.format(timeout) + ") elapsed while waiting on response from server"
                        );
                        wrappingException.addSuppressed(e);
                        throw wrappingException;
                    }
                },
                outerTimeout
            );

        }
        catch (ExecutionException e) {
            // Failures thrown by the task are handled here through the ExecutionException's cause,
            // so that the three declared kinds reach the caller unwrapped.
            Throwable t = e.getCause();
            if (t instanceof TimeoutException) {
                throw (TimeoutException) t;
            }
            else if (t instanceof TestSelectionException) {
                throw (TestSelectionException) t;
            }
            else if (t instanceof IOException) {
                throw (IOException) t;
            }
            else {
                // Any other cause is rethrown still wrapped, which keeps the task's original
                // exception as the cause.
                throw e;
            }
        }
        catch (Exception e) {
            // Any remaining checked exception, including one from closing the executor, is wrapped
            // unchecked, except a TimeoutException or an InterruptedException, which keep their
            // declared types.
            if (e instanceof TimeoutException) {
                throw (TimeoutException) e;
            }
            else if (e instanceof InterruptedException) {
                throw (InterruptedException) e;
            }
            else {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Only a 200 status with a Smile body is decoded as a selection. Every other reply is mapped,
     * in order, to an unauthorized status, a parsed problem, network unavailability or a server
     * error, and otherwise to a TestSelectionException.
     */
    private Either<TestSelectionResult, SelectionFailure> parseResponse(
        BuildAgentVersion2 buildToolType,
        TestPlan originalTestPlans,
        TestTargetInputs testTargetInputs,
        Consumer<String> warningsConsumer,
        HttpEntity entity,
        StatusLine statusLine,
        Map<ClassNameHash, List<TestId>> classNameHashes,
        HttpUriRequest request
    ) throws IOException {
        // A missing Content-Type header gives null, which never matches the expected types and is
        // printed as null in the unexpected-response message.
        String contentType = entity.getContentType() == null ? null : entity.getContentType().getValue();

        log.debug("Response ({}): {}", statusLine.getStatusCode(), contentType);
        // A 200 with any other content type is not decoded as a selection and goes through the
        // error branches below.
        if (statusLine.getStatusCode() == 200 && "application/x-jackson-smile".equals(contentType)) {
            return parseSelectionResponse(
                classNameHashes,
                testTargetInputs.filePathsByHash(),
                entity,
                originalTestPlans
            );
        }
        else {
            // Unauthorized is checked before the problem type, so an unauthorized reply with a
            // problem body still maps to CLIENT_UNAUTHORIZED rather than being parsed.
            if (ResponseStatuses.isUnauthorized(statusLine)) {
                // The header is missing only when buildRequest found no access token. In that case
                // the warning explains that an access key is required; when a token was sent, no
                // warning is given.
                if (request.getFirstHeader("Authorization") == null) {
                    new AuthErrorReporter(warningsConsumer).reportAuthRequired(
                        buildToolType,
                        serverOptions.serverUri(),
                        serverOptions.accessKeyProvider().configurationHint(),
                        null,
                        serverOptions.reportingOptions()
                    );
                }
                return Either.right(SelectionFailure.CLIENT_UNAUTHORIZED);
            }
            else if ("application/problem+json".equals(contentType)) {
                return Either.right(parseProblemResponse(entity, warningsConsumer));
            }
            else if (ResponseStatuses.indicatesNetworkUnavailable(statusLine)) {
                return Either.right(SelectionFailure.BUILD_AGENT_NETWORK_UNAVAILABLE);
            }
            else if (ResponseStatuses.isServerError(statusLine)) {
                return Either.right(SelectionFailure.SERVICE_INTERNAL_ERROR);
            }
            else {
                // Reached for statuses the earlier checks do not cover, for example a 200 whose
                // body is not Smile.
                throw new TestSelectionException("Unexpected response from server: " + statusLine.getStatusCode() + " " + statusLine.getReasonPhrase() + " (" + contentType + ")");
            }
        }
    }

    /**
     * Builds a POST of the gzipped Smile request to the tool-specific endpoint with a fresh
     * request id. It adds a bearer token and a project id header only when each is available.
     */
    private HttpUriRequest buildRequest(
        boolean isDebugMode,
        TestSelectionRequest selectTestsRequest,
        Duration timeout
    ) throws IOException {

        // Debug mode switches to a separate endpoint table, keyed the same way by tool type.
        Map<?, String> endpointsByToolType = isDebugMode ? PtsEndpoints.PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE : PtsEndpoints.PTS_ENDPOINTS_BY_TOOL_TYPE;

        // The endpoint for this client's tool type gets the /v2 suffix and is resolved against the
        // server URI.
        URI ptsSelectPath = serverOptions.serverUri().resolve(endpointsByToolType.get(clientInfo.toolType()) + "/v2");

        // A new id per call, sent as X-Request-Id and logged by executeRequest, which reads it
        // back from this header.
        String requestId = UUID.randomUUID().toString();

        // The gzip Content-Encoding header matches serializeRequest, which compresses the Smile
        // bytes. The Accept header lists the only two body types parseResponse decodes.
        RequestBuilder builder = RequestBuilder
            .post(ptsSelectPath)
            .setEntity(
                EntityBuilder
                    .create()
                    .setContentType(ContentType.create("application/x-jackson-smile"))
                    .setBinary(serializeRequest(selectTestsRequest))
                    .build()
            )
            .addHeader("Accept", String.join(", ", "application/x-jackson-smile", "application/problem+json"))
            .addHeader("Content-Encoding", "gzip")
            .addHeader("X-Request-Id", requestId)
            .setConfig(
                RequestConfig.copy(ThreadFactories.DEFAULT_REQUEST_CONFIG)
                    .setConnectTimeout(Math.toIntExact(selectionServiceConfig.connectTimeout().toMillis()))
                    .setConnectionRequestTimeout(Math.toIntExact(selectionServiceConfig.connectionRequestTimeout().toMillis()))
                    .setSocketTimeout(Math.toIntExact(timeout.toMillis()))
                    .build()
            );

        // When no token is found no Authorization header is added, and parseResponse relies on
        // that absence to decide whether to report missing credentials.
        serverOptions.accessKeyProvider()
                .accessTokenFor(serverOptions.serverUri().getHost(), serverOptions.credentialsOptions())
                .ifPresent(accessToken -> builder.addHeader("Authorization", "Bearer " + accessToken));

        if (serverOptions.projectId() != null) {
            builder.addHeader("X-Project-Id", serverOptions.projectId());
        }

        return builder.build();
    }

    /**
     * Logs a summary of the request at debug level and then hands the request to the HTTP client.
     * The caller must close the returned response.
     */
    private CloseableHttpResponse executeRequest(
        TestSelectionRequest selectTestsRequest,
        HttpUriRequest request,
        Duration timeout
    ) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug(
                "Sending PTS request for project {}, test target {} with {} candidate tests and {} must run tests to {} with request ID {} using timeout {}",
                selectTestsRequest.getProjectCoordinates(),
                selectTestsRequest.getTargetPath(),
                selectTestsRequest.getCandidateTests().size(),
                selectTestsRequest.getMustRunTests().size(),
                request.getURI(),
                request.getFirstHeader("X-Request-Id").getValue(),
                timeout
            );
        }

        return httpClient.execute(request);
    }

    /**
     * Returns the pair of candidate tests and must-run tests. With must-run tests {B} and a plan
     * of {A,B,C}, the candidates are {A,C} and the must-run side stays {B}.
     */
    private static Pair<Set<TestId>, Set<TestId>> partitionTests(
        TestPlan originalTestPlans,
        Set<TestId> mustRunTests,
        boolean mustSelectAllTests
    ) {
        Set<TestId> originallyPlannedTestUnits = originalTestPlans.getMergedTestIds();
        if (mustSelectAllTests) {
            // Forcing every test to run is expressed by sending nothing as candidate and the whole
            // plan as must-run.
            return Pair.of(Collections.emptySet(), originallyPlannedTestUnits);
        }

        // With no must-run tests, the whole plan is sent as candidates without filtering.
        if (mustRunTests.isEmpty()) {
            return Pair.of(originallyPlannedTestUnits, Collections.emptySet());
        }

        // Need to make sure mustRunTests don't get in the way of the candidates we're trying to send to PTS
        Set<TestId> candidateTests = originallyPlannedTestUnits
            .stream()
            .filter(testId -> !mustRunTests.contains(testId))
            .collect(Collectors.toSet());

        // The must-run set is returned as given, so it may hold tests that are not in the plan.
        return Pair.of(candidateTests, mustRunTests);
    }

    /**
     * Decodes the Smile body and dispatches on its result type. Only SELECT_TESTS yields a
     * selection; the two known refusal types become failures, and any other type throws.
     */
    private Either<TestSelectionResult, SelectionFailure> parseSelectionResponse(
        Map<ClassNameHash, List<TestId>> classNameHashes,
        Map<FilePathHash, String> filePathsByHash,
        HttpEntity entity,
        TestPlan originalTestPlans
    ) throws IOException {
        SelectTestsResponse selectTestsResponse = readSelectionResponse(entity);
        SelectionResultType resultType = selectTestsResponse.getResultType();
        log.debug("Selection Response: {}", resultType);
        switch (resultType) {
            case SELECT_TESTS:
                return Either.left(
                    buildSelection(
                        selectTestsResponse,
                        classNameHashes,
                        filePathsByHash,
                        originalTestPlans
                    )
                );
            case INSUFFICIENT_DATA:
                return Either.right(SelectionFailure.SERVICE_INSUFFICIENT_CHANGE_HISTORY);
            case PROCESSING_LAGGING:
                return Either.right(SelectionFailure.SERVICE_UNPROCESSED_EXECUTIONS);
            default:
                // Fails on a result type this client has no case for, instead of guessing a
                // status.
                throw Failures.unexpected(resultType);
        }
    }

    /**
     * A project-related problem is reported to the user and mapped to CLIENT_UNAUTHORIZED first.
     * Any other problem type goes to problemToStatus, which throws on types it does not know.
     */
    private SelectionFailure parseProblemResponse(HttpEntity entity, Consumer<String> warningsConsumer) throws IOException {
        ApiProblemModel problem = readProblem(entity);

        Optional<SelectionFailure> status = handleProjectProblem(problem, warningsConsumer);
        log.debug("Selection Problem Response: {}; Is project related error: {}", problem, status.isPresent());

        return status.orElseGet(() -> problemToStatus(problem));
    }

    /**
     * Covers the three project access problems, each of which writes a warning through
     * AuthErrorReporter with the server host. It returns empty for every other type so that
     * problemToStatus can decide.
     */
    private Optional<SelectionFailure> handleProjectProblem(ApiProblemModel problem, Consumer<String> warningsConsumer) {
        AuthErrorReporter authErrorReporter = new AuthErrorReporter(warningsConsumer);

        switch (problem.type()) {
            case "urn:gradle:enterprise:pts:projectAccessRequired":
                authErrorReporter.reportProjectIdRequired(serverOptions.serverUri().getHost(), null);
                return Optional.of(SelectionFailure.CLIENT_UNAUTHORIZED);

            case "urn:gradle:enterprise:pts:projectAccessDenied":
                authErrorReporter.reportProjectAccessDenied(serverOptions.serverUri().getHost(), serverOptions.projectId(), null);
                return Optional.of(SelectionFailure.CLIENT_UNAUTHORIZED);

            case "urn:gradle:enterprise:pts:projectIdInvalid":
                authErrorReporter.reportInvalidProjectId(serverOptions.serverUri().getHost(), serverOptions.projectId(), null);
                return Optional.of(SelectionFailure.CLIENT_UNAUTHORIZED);

            default:
                return Optional.empty();
        }
    }

    /**
     * A service-side timeout problem is treated the same as an internal error. Unknown problem
     * types are not ignored; they raise TestSelectionException.
     */
    private static SelectionFailure problemToStatus(ApiProblemModel problem) {
        switch (problem.type()) {
            case "urn:gradle:enterprise:pts:disabled":
                return SelectionFailure.SERVICE_EXTENSION_DISABLED;

            case "urn:gradle:enterprise:pts:timeout":
                return SelectionFailure.SERVICE_INTERNAL_ERROR;

            case "urn:gradle:enterprise:pts:unsupportedVersion":
                return SelectionFailure.UNSUPPORTED_CLIENT;

            default:
                throw new TestSelectionException("Unexpected problem response from server: " + problem);
        }
    }

    private ApiProblemModel readProblem(HttpEntity entity) throws IOException {
        return jsonMapper.readValue(entity.getContent(), ApiProblemModel.class);
    }

    /**
     * The gzip stream must be closed before toByteArray so that the compressed trailer is written;
     * reading the bytes earlier would give an incomplete body.
     */
    private byte[] serializeRequest(TestSelectionRequest selectTestsRequest) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzipStream = new GZIPOutputStream(out)) {
            smileMapper.writeValue(gzipStream, selectTestsRequest);
        }
        return out.toByteArray();
    }

    private SelectTestsResponse readSelectionResponse(HttpEntity entity) throws IOException {
        return smileMapper.readValue(entity.getContent(), SelectTestsResponse.class);
    }

    /**
     * Tests that share a last segment fall into the same group, so one hash can stand for several
     * TestIds. Every list produced here has at least one element.
     */
    private static Map<ClassNameHash, List<TestId>> groupByClassHash(Set<TestId> originalTestPlan) {
        return originalTestPlan.stream()
                .collect(Collectors.groupingBy(unit -> ClassNameHash.hashOf(unit.getLastSegment())));
    }

    /**
     * Maps hashes in the response back to tests for the filtered plan, the reason indexes,
     * expected durations and debug data. The response must carry a selection profile, or
     * requireNonNull throws.
     */
    private static TestSelectionResult buildSelection(
        SelectTestsResponse selectTestsResponse,
        Map<ClassNameHash, List<TestId>> classNameHashes,
        Map<FilePathHash, String> filePathsByHash,
        TestPlan originalTestPlans
    ) {
        TestPlan selectedTests = filterTestPlan(classNameHashes, selectTestsResponse, originalTestPlans);

        Map<TestSelectionResult.SelectionReason, Set<TestId>> selectionReasonToTests = indexByReason(
            selectTestsResponse.getSelectedTests(),
            selectTestsResponse.getSelectionReasonDescriptions(),
            SelectionReasonId::getId,
            TestSelectionResult.SelectionReason::of,
            classNameHashes
        );

        Map<TestSelectionResult.NonSelectionReason, Set<TestId>> nonSelectionReasonToTests = indexByReason(
            selectTestsResponse.getNotSelectedTests(),
            selectTestsResponse.getNonSelectionReasonDescriptions(),
            NonSelectionReasonId::getId,
            TestSelectionResult.NonSelectionReason::of,
            classNameHashes
        );

        // Each reported duration is applied to every test behind its class hash. Collectors.toMap
        // throws if the same test is reached twice, so a class hash may appear only once across
        // the selected and not-selected entries that have durations.
        Map<TestId, Duration> expectedDurations = Stream.concat(
            selectTestsResponse.getSelectedTests().values().stream().flatMap(Collection::stream),
            selectTestsResponse.getNotSelectedTests().values().stream().flatMap(Collection::stream)
        )
            .filter(info -> info.getDuration() != null)
            .flatMap(info -> classNameHashes.get(info.getClassNameHash()).stream().map(test -> Pair.of(test, info.getDuration())))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        TestSelectionResult.DebugData debugData = buildDebugData(
            selectTestsResponse.getDebugData(),
            classNameHashes,
            filePathsByHash
        );

        return TestSelectionResult.create(
            selectedTests,
            selectionReasonToTests,
            nonSelectionReasonToTests,
            expectedDurations,
            SelectionProfile.valueOf(Objects.requireNonNull(selectTestsResponse.getSelectionProfile()).name()),
            debugData,
                selectTestsResponse.getBuildIdsForCoverage()
        );
    }

    /**
     * Keeps only those tests of the original plan that sit behind a selected class hash. Any
     * runtime failure while mapping, such as a hash missing from the map leaving null for
     * Collection::stream, is rethrown with a dump of the sent map and the returned selection.
     */
    private static TestPlan filterTestPlan(
        Map<ClassNameHash, List<TestId>> classNameHashes,
        SelectTestsResponseBase selectTestsResponse,
        TestPlan originalTestPlans
    ) {
        try {
            Set<TestId> selectedUnitIds = selectTestsResponse.getSelectedTests()
                .values()
                .stream()
                .flatMap(Collection::stream)
                .map(TestClassInfo::getClassNameHash)
                .map(classNameHashes::get)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());

            return originalTestPlans.withFilteredTests(selectedUnitIds::contains);
        }
        catch (RuntimeException e) {
            // Each map key is printed through its getValue and each test through TestId::getValue,
            // so the message shows which hashes were sent and for which tests.
            String reason = DebugStringifier.describeMap("input", classNameHashes, unitIdsForClassHash -> String.valueOf(unitIdsForClassHash.getValue()), TestId::getValue);
            String output = DebugStringifier.describeCollection("output", selectTestsResponse.getSelectedTests().values(), Object::toString);
            throw new RuntimeException(String.format("Failed to create valid test plan.%ninput=%s%noutput=%s", reason, output), e);
        }
    }

    /**
     * Builds a map from reason to tests for either selected or not-selected entries. The factory
     * turns the integer reason id and its description into the reason type, and the description is
     * null when the response has none for that id.
     */
    private static <I, O extends TestSelectionResult.Reason> Map<O, Set<TestId>> indexByReason(
        Map<I, Set<TestClassInfo>> testsByReasonId,
        Map<I, String> reasonDescriptionsByReasonId,
        ToIntFunction<I> reasonIdExtractor,
        ReasonFactory<O> reasonFactory,
        Map<ClassNameHash, List<TestId>> classNameHashes
    ) {
        // Each reason entry's class infos are expanded through classNameHashes into the union of
        // their tests; for example two classes with two tests each give a set of four.
        return testsByReasonId.entrySet().stream().collect(Collectors.toMap(
            e -> reasonFactory.create(reasonIdExtractor.applyAsInt(e.getKey()), reasonDescriptionsByReasonId.get(e.getKey())),
            e -> e.getValue().stream()
                .map(TestClassInfo::getClassNameHash)
                .map(classNameHashes::get)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet()))
        );
    }

    /**
     * Returns null when the response has no debug data. Otherwise it attaches relevance scores and
     * model features to tests and resolves input hashes into readable names.
     */
    private static TestSelectionResult.DebugData buildDebugData(
        SelectionDebugData debugData,
        Map<ClassNameHash, List<TestId>> classNameHashes,
        Map<FilePathHash, String> filePathsByHash
    ) {
        if (debugData == null) return null;
        Map<TestId, TestSelectionResult.DebugInfo> debugInfoByTest = debugData.getSelectionDebugData().entrySet().stream()
                .flatMap(e -> {
                    List<TestId> unitIds = classNameHashes.get(e.getKey());
                    // One DebugInfo is built per class hash and shared by all tests in that group,
                    // together with the feature names shared by all entries.
                    TestSelectionResult.DebugInfo debugInfo = TestSelectionResult.DebugInfo.of(
                    e.getValue().getRelevanceScore(),
                    e.getValue().getModelFeatures(),
                    debugData.getModelFeatureNames()
                    );
                return unitIds.stream().map(unit -> Pair.of(unit, debugInfo));
                })
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // The first test's last segment is a valid name for its hash, because groupByClassHash
        // grouped tests by a hash of that same segment, and every group has at least one test.
        Map<ClassNameHash, String> classNameHashToName = new HashMap<>();
        classNameHashes.forEach((classNameHash, units) -> {
            classNameHashToName.put(classNameHash, units.get(0).getLastSegment());
        });
        // The resolver turns both file path hashes and class name hashes into names. It is used
        // for the input changes and is also kept on the debug data.
        HashResolver hashResolver = HashResolver.create(filePathsByHash, classNameHashToName);
        return TestSelectionResult.DebugData.of(
            debugData.getRequestId(),
            debugData.getInferenceDataHash(),
            debugData.getSelectionDuration(),
            debugInfoByTest,
            InputChanges.of(
                debugData.getInputs(),
                hashResolver::resolve
            ),
            hashResolver
        );
    }

    /**
     * Lets indexByReason build either SelectionReason or NonSelectionReason from the same id and
     * description pair.
     */
    private interface ReasonFactory<T extends TestSelectionResult.Reason> {
        T create(int id, String description);
    }

    /**
     * estimateClassTimeout gives the per-request timeout from the planned test count.
     * estimateRequestTimeout gives the outer timeout that wraps the whole request task.
     */
    interface TimeoutCalculator {
        Duration estimateClassTimeout(int scheduledTestsCount);

        Duration estimateRequestTimeout(Duration ptsRequestTimeout, SelectionServiceConfig selectionServiceConfig);
    }

    private static final class DefaultTimeoutCalculator implements TimeoutCalculator {

        /**
         * The per-request timeout is linear between these bounds, and timeoutRangeMillis is their
         * difference, 25000 ms.
         */
        private static final Duration minTimeout = Duration.ofSeconds(5);
        private static final Duration maxTimeout = Duration.ofSeconds(30);
        private static final long timeoutRangeMillis = maxTimeout.minus(minTimeout)
            .toMillis();

        /**
         * Fixed margin added to the outer timeout on top of the request and connection timeouts.
         */
        private static final Duration overheadTimeout = Duration.ofSeconds(15);

        @Override
        public Duration estimateClassTimeout(int numberOfTestClasses) {
            final long thousandsOfTests = 1000;
            final double timeoutVariationLevel = Math.min(1d, // whether the timeout has graduated from the minimum up to the maximum possible value
                numberOfTestClasses / (double) thousandsOfTests
            );
            // The cast truncates to whole milliseconds.
            long timeoutMillis = (long) (timeoutVariationLevel * timeoutRangeMillis
            );
            return Duration.ofMillis(timeoutMillis).plus(minTimeout);
        }

        @Override
        public Duration estimateRequestTimeout(Duration timeout, SelectionServiceConfig config) {
            // The outer timeout exceeds the request timeout and the connection timeouts.
            return timeout
                .plus(config.connectTimeout())
                .plus(config.connectionRequestTimeout())
                .plus(overheadTimeout)
                ;
        }
    }

    /**
     * Builds diagnostic text for the failure message of filterTestPlan. It never throws, so a
     * failing toString cannot hide the original error.
     */
    static class DebugStringifier {
        /**
         * Produces text such as "#=2 [", then one indented "key: #=n[...]" line per entry, then
         * "]". If stringifying fails partway, the stack trace is appended after the text already
         * built.
         */
        static <KEY, VAL> String describeMap(
            String name,
            Map<KEY, List<VAL>> map,
            Function<KEY, String> keyStringifier,
            Function<VAL, String> valStringifier
        ) {
            StringBuilder result = new StringBuilder();
            try {
                result.append("#").append("=").append(map.size()).append(" [\n");
                map.forEach((key, value) -> result
                    .append("   ").append(keyStringifier.apply(key))
                    .append(": ").append(describeCollection("values", value, valStringifier))
                    .append("\n")
                );
                result.append("]");
            }
            catch (RuntimeException e) {
                String exception = stackTraceOf(e);
                result.append("Failed to stringify ").append(name).append(": ").append(exception);
            }
            return result.toString();
        }

        /**
         * Produces the item count followed by the items, for example "#=3[a,b,c]". An empty
         * collection gives "#=0[]".
         */
        static <T> String describeCollection(String name, Collection<T> items, Function<T, String> itemStringifier) {
            StringBuilder result = new StringBuilder();
            try {
                result.append("#").append('=').append(items.size());
                result.append(items.stream().map(itemStringifier).collect(Collectors.joining(",", "[", "]")));
            }
            catch (RuntimeException e) {
                String exception = stackTraceOf(e);
                result.append("Failed to stringify ").append(name).append(": ").append(exception);
            }
            return result.toString();
        }

        /**
         * Captures the full printed stack trace, including causes, as a string for the diagnostic
         * text.
         */
        private static String stackTraceOf(RuntimeException exc) {
            StringWriter exceptionTrace = new StringWriter();
            exc.printStackTrace(new PrintWriter(exceptionTrace));
            return exceptionTrace.toString();
        }
    }
}
