/*
 * Serves one socket connection for a forked test process, reading commands and answering each with
 * JUnit Platform test discovery or test execution. serve opens one launcher session per connection
 * and passes it, with the socket and an output forwarder, to dispatch for every command read.
 * Discovery builds a request from the command's filters and class names and writes one
 * DiscoveryResponse on the socket. Execution runs the selected tests through a RetryListener and
 * sends every event, ending with one final result or failure, to the output forwarder. When the
 * environment variable checked by ersatzEngineEnabled is set and an ErsatzEngine is found,
 * discovery and execution rewrite the engine filters around it.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.Command;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.DiscoverCommand;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.DiscoveryResponse;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.ExecuteCommand;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.ExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.LocalExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.Message;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.MustRunCriteria;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.RemoteExecutionCriteria;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestIdList;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestRequirement;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.serialization.Codec;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.transport.Codecs;

import java.io.IOException;
import java.net.Socket;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.TestEngine;
import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;

public class LauncherMain {

    /**
     * Read once when the class loads, so changing the variable later in the process has no effect;
     * only whether it is set matters, not its value.
     */
    private static final boolean ersatzEngineEnabled = System.getenv("DEVELOCITY_INTERNAL_USE_ERSATZ_ENGINE") != null;

    public static void main(String... args) {
        // SocketServer.run receives serve as the handler for each accepted socket, together with
        // the raw arguments.
        SocketServer.run(LauncherMain::serve, args);
    }

    /**
     * Runs until the peer sends a message that is not a Command; try-with-resources then closes
     * the launcher session first, then the output forwarder, then the writer, the reverse of their
     * declaration order.
     */
    private static void serve(Socket socket) throws IOException {
        ErrorLog errorLog = new ErrorLog(System.err);
        Codec codec = Codecs.defaultCodec();

        // Discovery responses bypass this writer and go through a fresh encoder on the same output
        // stream, while execution events go through the forwarder into this writer.
        try (MessageWriter writer = new MessageWriter(codec.encoder(socket.getOutputStream(), false), errorLog);
             OutputForwarder outputForwarder = new OutputForwarder(writer::write);
             LauncherSessionHandle launcherSession = LauncherSessionHandle.open()
        ) {
            // The decoder is created once per connection so its read position carries over from
            // one command to the next.
            Codec.Decoder decoder = codec.decoder(socket.getInputStream());

            Message message;
            // The loop keeps dispatching while each message read is a Command, so the first
            // message that is not a Command ends the connection. Only Command messages ever reach
            // dispatch.
            while ((message = (Message) decoder.read()) instanceof Command) {
                dispatch(socket, outputForwarder, launcherSession, message);
            }
        }
    }

    /**
     * Handles one command at a time on the serving thread, so a discovery or execution must finish
     * before the next message is read.
     */
    private static void dispatch(Socket socket, OutputForwarder outputForwarder, LauncherSessionHandle launcherSession, Message message) throws IOException {
        if (message instanceof DiscoverCommand) {
            Discovery.sendDiscovery(launcherSession, socket, (DiscoverCommand) message);
        } else if (message instanceof ExecuteCommand) {
            Execution.executeTests(launcherSession, (ExecuteCommand) message, outputForwarder);
        } else {
            // A Command of any other kind propagates out of serve, which closes the session and
            // ends the connection.
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    /**
     * Shared by discovery and the first execution run, so both see the same selectors,
     * configuration parameters and filters for the same command.
     */
    private static LauncherDiscoveryRequest buildDiscoveryRequest(TestFilters testFilters, Map<String, String> configurationParameters, List<? extends DiscoverySelector> selectors) {
        LauncherDiscoveryRequestBuilder builder = LauncherDiscoveryRequestBuilder.request()
            .selectors(selectors)
            .configurationParameters(configurationParameters);

        // Filters are added after selectors and parameters; RequestSupport decides which engine,
        // class and tag filters end up in the builder.
        RequestSupport.applyFilters(testFilters, builder);
        return builder.build();
    }

    /**
     * Turns a DiscoverCommand into a DiscoveryResponse: rewrite engine filters, select classes,
     * discover, validate, then group test ids by their execution requirements.
     */
    private static class Discovery {

        /**
         * The notice goes to standard output only when an ErsatzEngine is active for this session.
         */
        private static void sendDiscovery(LauncherSessionHandle launcherSession, Socket socket, DiscoverCommand command) throws IOException {
            launcherSession.getErsatzEngine()
                .ifPresent(engine -> System.out.println("Test Discovery for Vintage engine is done by Ersatz engine"));

            // first holds one TestPlan2 per requirement group, or a single failed plan; second
            // holds the must-run test ids.
            Pair<Set<TestPlan2>, Set<TestId>> result = discover2(launcherSession, command);

            Codecs.defaultCodec()
                .encoder(socket.getOutputStream())
                .write(DiscoveryResponse.create(TestIdList.create(result.first()), result.second()));
        }

        /**
         * Any exception from filtering, discovery, validation or grouping is turned into a single
         * failed TestPlan2 with no must-run ids, so sendDiscovery still writes a response instead
         * of dropping the connection.
         */
        private static Pair<Set<TestPlan2>, Set<TestId>> discover2(LauncherSessionHandle launcherSession, DiscoverCommand command) {
            try {
                TestFilters effectiveTestFilters = applyErsatzEngine(command.getTestFilters(), launcherSession.getErsatzEngine());
                Map<String, String> configurationParameters = command.getConfigurationParameters();
                // Class names are filtered with the command's own filters, while the launcher
                // request below uses the rewritten effectiveTestFilters.
                List<ClassSelector> classSelectors = selectClasses(command.getTestFilters(), command.getSelectedClassNames());
                LauncherDiscoveryRequest request = buildDiscoveryRequest(effectiveTestFilters, configurationParameters, classSelectors);
                TestPlan testPlan = launcherSession.getLauncher().discover(request);

                validatePlan(testPlan);

                // Each requirement set with its test ids becomes one valid TestPlan2; for example
                // two groups, {A} with 3 ids and {} with 5 ids, give two plans.
                return collectResults(testPlan,
                    command.getMustRunCriteria(),
                    command.getLocalExecutionCriteria(),
                    command.getRemoteExecutionCriteria()
                ).mapFirst(testIds -> testIds.entrySet().stream()
                    .map(e -> TestPlan2.valid(e.getValue(), e.getKey()))
                    .collect(Collectors.toSet()));
            } catch (Exception e) {
                return new Pair<>(Collections.singleton(TestPlan2.failed(ErrorInfo.from(e))), Collections.emptySet());
            }
        }

        /**
         * Throws for the case described below; plans with zero or several roots, or without tests,
         * pass unchanged.
         */
        private static void validatePlan(TestPlan testPlan) {
            // a single root without discovered children means its tests are only registered at execution time
            if (testPlan.getRoots().size() == 1 && testPlan.containsTests()) {
                TestIdentifier testIdentifier = testPlan.getRoots().iterator().next();
                if (testPlan.getChildren(testIdentifier).isEmpty()) {
                    String message = "Incompatible test engine: " +
                        testIdentifier.getDisplayName() + " " + testIdentifier.getUniqueId()
                        + ". Test engines that register all tests dynamically at execution time rather than "
                        + "discovery time are not supported. Please check "
                        + "https://docs.example/help/test-distribution-supported-frameworks or file a Develocity support ticket.";
                    throw new IllegalStateException(message);
                }
            }
        }

        /**
         * Rewrites engine filters so the ErsatzEngine, registered with an id distinct from its
         * name, is handled consistently; each case returns at once, and filters without a present
         * engine pass through.
         */
        private static TestFilters applyErsatzEngine(TestFilters testFilters, Optional<ErsatzEngine> ersatzTestEngine) {
            if (!ersatzTestEngine.isPresent()) {
                // ersatz engine is disabled or unavailable
                return testFilters;
            }
            ErsatzEngine ersatzEngine = ersatzTestEngine.get();
            // Example: excludes {name} become {name, id}, so both the engine name and the ersatz
            // id are excluded.
            if (testFilters.getExcludeEngines().contains(ersatzEngine.getName())) {
                // excluded by engine name, so exclude it by engine id as well
                return testFilters.withAdditionalExcludedEngine(ersatzEngine.getId());
            }
            // Example: no includes and excludes {} become excludes {name}.
            if (testFilters.getIncludeEngines().isEmpty()) {
                // no restriction on engines
                return testFilters.withAdditionalExcludedEngine(ersatzEngine.getName());
            }
            // Example: includes {name, "junit-jupiter"} become {id, "junit-jupiter"}; the HashSet
            // copy leaves the original filters untouched.
            if (testFilters.getIncludeEngines().contains(ersatzEngine.getName())) {
                // included engine name is replaced by engine id
                Set<String> engines = new HashSet<>(testFilters.getIncludeEngines());
                engines.remove(ersatzEngine.getName());
                engines.add(ersatzEngine.getId());
                return testFilters.withIncludedEngines(engines);
            }
            // Includes that name other engines only already leave this engine out, so nothing
            // changes.
            return testFilters;
        }

        /**
         * Keeps the input order of class names; names rejected by the class-name filter, or whose
         * selector TestClassFilter rejects, are dropped.
         */
        private static List<ClassSelector> selectClasses(TestFilters filters, Set<String> selectedClassNames) {
            return filterClassNames(selectedClassNames.stream(), filters)
                .map(DiscoverySelectors::selectClass)
                .filter(TestClassFilter::isTestClass)
                .collect(Collectors.toList());
        }

        /**
         * When RequestSupport yields no class-name filter the stream is returned unfiltered.
         */
        private static Stream<String> filterClassNames(Stream<String> classNames, TestFilters filters) {
            return RequestSupport.classNameFilter(filters)
                .map(classFilter -> classNames.filter(classFilter::matches))
                .orElse(classNames);
        }

        /**
         * Only the direct children of each engine root are grouped, so a nested test is
         * represented by its top-level container, such as its class.
         */
        private static Pair<Map<Set<TestRequirement>, Set<TestId>>, Set<TestId>> collectResults(TestPlan testPlan, MustRunCriteria mustRunCriteria, LocalExecutionCriteria localExecutionCriteria, RemoteExecutionCriteria remoteExecutionCriteria) {
            MustRunFilter mustRunFilter = MustRunFilter.of(mustRunCriteria.getIncludeClasses(), mustRunCriteria.getIncludeAnnotationClasses());

            // The stream is lazy and is consumed only once by the partitioner through
            // mustRunFilter.apply.
            Stream<TestIdentifier> allTestIds = testPlan.getRoots().stream().map(testPlan::getChildren).flatMap(Collection::stream);
            Map<Set<TestRequirement>, List<TestIdentifier>> partition =
                ExecutionPartitioner.of(localExecutionCriteria, remoteExecutionCriteria).partition(mustRunFilter.apply(allTestIds));

            // The must-run identifiers are read only after partition has consumed the filtered
            // stream, since the Pair arguments are evaluated left to right.
            return new Pair<>(partition.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey,
                    entry -> toTestIds(entry.getValue().stream()))),
                toTestIds(mustRunFilter.mustRunIdentifiers().stream()));
        }

        /**
         * LinkedHashSet keeps the encounter order and drops repeated unique ids.
         */
        private static Set<TestId> toTestIds(Stream<TestIdentifier> identifierStream) {
            return identifierStream
                .map(TestIdentifier::getUniqueId)
                .map(TestId::create)
                .collect(Collectors.toCollection(LinkedHashSet::new));
        }
    }

    /**
     * Runs an ExecuteCommand: exclude the ErsatzEngine, run once, then retry in the same process
     * while RetryListener allows it.
     */
    private static class Execution {

        /**
         * Static, so a single TestFailureReporter is shared by every execution in this process,
         * across commands and connections.
         */
        private static final TestFailureReporter defaultRetryRegistry = new TestFailureReporter();

        /**
         * Unlike discovery, execution always excludes the ErsatzEngine by id and never includes
         * it.
         */
        private static void executeTests(LauncherSessionHandle launcherSession, ExecuteCommand command, Consumer<TestEvent> eventSink) {
            TestFilters launcherFilters = excludeErsatzEngine(command.getTestFilters(), launcherSession.getErsatzEngine());
            ExecuteCommand executeCommand = command.withTestFilters(launcherFilters);
            runWithRetries(launcherSession.getLauncher(), executeCommand, eventSink);
        }

        private static TestFilters excludeErsatzEngine(TestFilters testFilters, Optional<ErsatzEngine> ersatzTestEngine) {
            return ersatzTestEngine.map(ErsatzEngine::getId)
                .map(testFilters::withAdditionalExcludedEngine)
                .orElse(testFilters);
        }

        /**
         * Exactly one final event is sent after the listener events: the run's result, a
         * recoverable failure for an Exception, or an unrecoverable failure for any other
         * Throwable such as an Error.
         */
        private static void runWithRetries(Launcher launcher, ExecuteCommand command, Consumer<TestEvent> eventSink) {
            try {
                EventReporter eventReporter = new EventReporter(eventSink, command.isCaptureTrimmedStackTraces(), defaultRetryRegistry);

                RetryListener retryListener = new RetryListener(eventReporter, command);

                TestEvent result = executeWithRetryListener(launcher, command, retryListener);
                eventSink.accept(result);
            } catch (Exception e) {
                eventSink.accept(ExecutionFailure.recoverableFailure(ErrorInfo.from(e)));
            } catch (Throwable e) {
                eventSink.accept(ExecutionFailure.unrecoverableFailure(ErrorInfo.from(e)));
            }
        }

        /**
         * The first run goes through executeOnce with its tracker; later retry runs use only the
         * observer, so only the first run can end with an ExecutionFailure.
         */
        private static TestEvent executeWithRetryListener(Launcher launcher, ExecuteCommand command, RetryListener retryListener) {
            RetryObserver retryObserver = new RetryObserver(retryListener);

            Optional<ExecutionFailure> failure = executeOnce(launcher, command, retryObserver);

            if (failure.isPresent()) {
                // a failed first run is reported as is, without retries
                return failure.get();
            }

            // Each iteration runs only the failures recorded by the previous run, and
            // RetryListener decrements its remaining attempts at each plan start, which bounds the
            // loop.
            while (retryListener.hasRetriesLeft()) {
                LauncherDiscoveryRequest retryDiscoveryRequest = retryListener.buildRetryRequest();
                launcher.execute(retryDiscoveryRequest, retryObserver);
            }
            // Built from the state left by the last run, whether retries ran or not.
            return retryListener.result();
        }

        /**
         * Returns the failure reported by the tracker, which is empty when the tracker is
         * ExecutionTracker.NONE.
         */
        private static Optional<ExecutionFailure> executeOnce(Launcher launcher, ExecuteCommand command, TestExecutionListener executionListener) {
            // A plan without retry selectors is a first run checked against its own test ids; a
            // plan carrying retry selectors gets no tracker.
            ExecutionTracker executionTracker = command.getTestPlan().getRetryTestSelectors().isEmpty()
                    ? new ExecutionTracker(command.getTestPlan().getTestIds())
                    : ExecutionTracker.NONE;

            LauncherDiscoveryRequest request = buildDiscoveryRequest(command.getTestFilters(),
                command.getConfigurationParameters(),
                retrySelectors(command));

            launcher.execute(request, executionTracker, executionListener);

            return executionTracker.failure();
        }

        /**
         * First runs select each planned test by unique id; plans with retry selectors select what
         * RequestSupport.toSelector produces for each of them, in list order.
         */
        private static List<DiscoverySelector> retrySelectors(ExecuteCommand command) {
            if (command.getTestPlan().getRetryTestSelectors().isEmpty()) {
                return command.getTestPlan().getTestIds().stream()
                    .map(TestId::getValue)
                    .map(DiscoverySelectors::selectUniqueId)
                    .collect(Collectors.toList());
            } else {
                return command.getTestPlan().getRetryTestSelectors().stream()
                    .map(RequestSupport::toSelector)
                    .collect(Collectors.toList());
            }
        }
    }

    /**
     * Wraps either a LauncherSession or a plain Launcher behind one close method, so serve can use
     * try-with-resources for both.
     */
    private static class LauncherSessionHandle implements AutoCloseable {

        private final Launcher launcher;
        private final Optional<ErsatzEngine> ersatzEngine;
        /**
         * Closes the underlying session, or does nothing for a plain launcher.
         */
        private final Runnable onClose;

        /**
         * ErsatzEngine.find is called only when the environment flag is set; otherwise no engine
         * is looked up or registered.
         */
        static LauncherSessionHandle open() {
            Optional<ErsatzEngine> ersatzEngine = ersatzEngineEnabled ? ErsatzEngine.find() : Optional.empty();

            try {
                LauncherConfig.Builder builder = LauncherConfig.builder();
                // Registering the engine on the config makes it available to this session's
                // launcher next to the engines the platform discovers itself.
                ersatzEngine.ifPresent(builder::addTestEngines);
                LauncherSession session = org.junit.platform.launcher.core.LauncherFactory.openSession(builder.build());
                // The session's close method becomes onClose, so closing the handle closes the
                // session.
                return new LauncherSessionHandle(session.getLauncher(), ersatzEngine, session::close);
            } catch (NoSuchMethodError unused) {
                // launcher sessions are unavailable, fall back to a plain launcher
                return new LauncherSessionHandle(LauncherFactory.create(), ersatzEngine, () -> {});
            }
        }

        LauncherSessionHandle(Launcher launcher, Optional<ErsatzEngine> ersatzEngine, Runnable onClose) {
            this.launcher = launcher;
            this.ersatzEngine = ersatzEngine;
            this.onClose = onClose;
        }

        Optional<ErsatzEngine> getErsatzEngine() {
            return this.ersatzEngine;
        }

        Launcher getLauncher() {
            return this.launcher;
        }

        @Override
        public void close() {
            this.onClose.run();
        }

    }

}
