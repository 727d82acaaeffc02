/*
 * Sits between discovery and the later stages. It converts the discovered test ids to the
 * selection client's id type, sends them together with a fingerprint of the runtime classpath, and
 * converts the merged selection back before calling next. Any exception other than interruption,
 * and any unsuccessful result, fall back to passing the unchanged context on. An empty selection
 * ends the chain here.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.selecttests.api.protocol.model.inputs.ImmutableTargetInputs;
import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome;
import com.torronix.enterprise.testacceleration.client.selection.TestSelector;
import com.torronix.enterprise.testacceleration.client.selection.TestTargetInputs;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.util.result.Preconditions;
import com.torronix.enterprise.version.buildagent.ToolType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Predictive test selection after discovery (where 018's chain filters the test plan and 026/028's
 * chains select): asks the selection server which discovered tests to run and hands on only those;
 * when none is selected the later stages don't run. A failed selection runs every test. The test
 * target's inputs are the files of the test classpath.
 */
public final class PredictiveTestSelectionStage implements ExecutionStage {

    private static final Logger LOG = LoggerFactory.getLogger(PredictiveTestSelectionStage.class);

    private final TestSelector selector;
    private final ExecutionStage next;

    public PredictiveTestSelectionStage(TestSelector selector, ExecutionStage next) {
        this.selector = selector;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        // Two TestId types are involved: the plan's launcher type and the selection protocol's
        // type. Ids are copied by string value, and collecting them into a set drops duplicates.
        Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId> discovered = context.requireTestPlan().getTestIds().stream()
            .map(id -> com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId.create(id.getValue()))
            .collect(Collectors.toSet());
        Preconditions<TestOutcome, ConfigurationFailure> result;
        try {
            // Apart from the plan and the inputs, the arguments are fixed here: the tool type is
            // always MAVEN, and the selector's warnings go to this stage's logger.
            result = selector.selectTests(ToolType.MAVEN, request.getRootProjectName(), request.getSubscriptionId().getValue(),
                TestPlans.create(TestPlan.valid(discovered)), inputs(request.getForkOptions().getRuntimeClasspath().getEntries()),
                Optional.empty(), false, Collections.emptySet(), true, false, LOG::warn);
        } catch (InterruptedException e) {
            // Interruption is rethrown instead of being treated as a failed selection, so a
            // cancelled run stops rather than running every test.
            throw e;
        } catch (Exception e) {
            // This also catches the unchecked exceptions thrown by inputs, so an unreadable
            // classpath file likewise means every test runs.
            LOG.warn("Predictive Test Selection failed, all tests run: {}", e.toString());
            next.execute(context);
            return;
        }
        if (!result.isSuccess()) {
            LOG.warn("Predictive Test Selection was not applied, all tests run: {}", result.getFailure());
            next.execute(context);
            return;
        }
        // The merged ids of all returned plans are converted back to the launcher type for the
        // narrowed plan.
        Set<TestId> selected = result.getValue().getTestPlans().getMergedTestIds().stream()
            .map(id -> TestId.create(id.getValue()))
            .collect(Collectors.toSet());
        LOG.info("Predictive Test Selection selected {} of {} tests", selected.size(), discovered.size());
        // For example, 40 discovered and 0 selected logs "0 of 40" and next never runs; 12
        // selected hands next a plan with just those 12.
        if (!selected.isEmpty()) {
            next.execute(context.withTestPlan(TestPlan2.valid(selected)));
        }
    }

    /** One fingerprint of the classpath's files: their paths and contents, in order. */
    private static TestTargetInputs inputs(Iterable<Path> classpath) {
        try {
            // One digest covers the whole classpath, so the order of the classpath entries affects
            // the result.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (Path entry : classpath) {
                // A missing entry is skipped and adds nothing to the digest.
                if (Files.exists(entry)) {
                    try (Stream<Path> files = Files.walk(entry)) {
                        // Walking a plain file yields only that file. Sorting fixes the order of
                        // files under a directory no matter how the file system lists them.
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                            // Hashing each path before its contents means that renaming or moving
                            // a file changes the digest, not just editing it.
                            digest.update(file.toString().getBytes(StandardCharsets.UTF_8));
                            digest.update(Files.readAllBytes(file));
                        }
                    }
                }
            }
            // The digest is the only input passed; both maps are left empty.
            return TestTargetInputs.of(ImmutableTargetInputs.of(digest.digest(), Collections.emptyMap()), Collections.emptyMap());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required algorithm on every Java platform, so this exception only wraps
            // an environment that breaks that rule.
            throw new IllegalStateException(e);
        }
    }
}
