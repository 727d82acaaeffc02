/*
 * On each goal execution, decides whether to register an action that uploads a Jacoco coverage
 * file for Predictive Test Selection once a build scan is published. The checks run in a fixed
 * order: the goal is distributable, merging is explicitly true in its test selection
 * configuration, a Jacoco destination output file is declared, and an input fingerprint can be
 * collected. At the first check that fails, the method returns, logging at debug, warn or info
 * depending on the check. When all checks pass, it builds a CoverageUploadAction from the
 * execution key, the test acceleration server configuration, client info and credentials, and adds
 * it to the build-scan-published feedback channel.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.develocity.agent.maven.api.scan.PublishedBuildScan;
import com.torronix.develocity.agent.maven.scan.extension.internal.feedback.BuildFeedbackChannels;
import com.torronix.develocity.testselection.coverage.CoverageUploadAction;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.model.ExecutionKey;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.maven.cache.extension.execution.CacheExtensionContext;
import com.torronix.maven.cache.extension.model.TaskProperties;
import com.torronix.maven.common.accesskey.AccessKeyRegistryProvider;
import com.torronix.maven.common.inject.ExtensionComponent;
import com.torronix.maven.scan.extension.internal.configuration.ConfigurationFactory;
import com.torronix.maven.testdistribution.extension.inputs.GoalInputsCollector;
import com.torronix.scan.agent.server.config.ServerConfiguration;
import com.torronix.scan.plugin.internal.logging.BuildScanLogger;
import com.torronix.scan.plugin.internal.service.server.feature.ServerFeature;

import java.io.File;
import java.util.Optional;

import javax.inject.Inject;

/**
 * All fields are injected and final, and onGoalExecution keeps only local state, so one instance
 * can serve every goal execution.
 */
@ExtensionComponent
class CodeCoverageMergingListener implements GoalExecutionListener {

    private final ClientInfo clientInfo;
    private final ConfigurationFactory configurationFactory;
    private final TestingGoalConfigurationProvider configurationProvider;
    private final BuildFeedbackChannels userCallbacks;
    private final BuildScanLogger logger;
    private final GoalInputsCollector goalInputsCollector;
    private final AccessKeyRegistryProvider accessKeyRegistryProvider;

    @Inject
    CodeCoverageMergingListener(ClientInfo clientInfo,
                                ConfigurationFactory configurationFactory,
                                TestingGoalConfigurationProvider configurationProvider,
                                BuildFeedbackChannels userCallbacks,
                                BuildScanLogger logger,
                                GoalInputsCollector goalInputsCollector,
                                AccessKeyRegistryProvider accessKeyRegistryProvider) {
        this.clientInfo = clientInfo;
        this.configurationFactory = configurationFactory;
        this.configurationProvider = configurationProvider;
        this.userCallbacks = userCallbacks;
        this.logger = logger;
        this.goalInputsCollector = goalInputsCollector;
        this.accessKeyRegistryProvider = accessKeyRegistryProvider;
    }

    @Override
    public void onGoalExecution(CacheExtensionContext context) {
        if (!TestGoals.isDistributable(context.getGoalExecution().getMojoExecution())) return;

        TestingGoalConfiguration goalConfiguration = configurationProvider.get(context.getGoalExecution());

        Boolean shouldMergeCoverage = goalConfiguration.getTestSelection().getMergeCodeCoverage();
        // Boolean.TRUE.equals treats an unset (null) value the same as false, so merging runs only
        // when it is explicitly set to true.
        if (!Boolean.TRUE.equals(shouldMergeCoverage)) {
            logger.debug("Predictive Test Selection: Code coverage merging is disabled.");
            return;
        }

        // Takes the first declared output file whose property name ends with a Jacoco destfile
        // suffix, as JacocoPropertyFilter defines it.
        Optional<File> destJacocoFile = findJacocoDestFile(context.getProperties());
        if (!destJacocoFile.isPresent()) {
            logger.warn("Predictive Test Selection: Code coverage merging is enabled, but Jacoco exec file destination not defined.");
            return;
        }

        // An empty result means the collector produced no inputs for this execution; this is
        // logged at info level rather than as a warning.
        Optional<InputFingerprint> inputFingerprint = findInputFingerprint(context);
        if (!inputFingerprint.isPresent()) {
            logger.info("Predictive Test Selection: Code coverage merging is enabled, but input fingerprint is missing.");
            return;
        }

        ExecutionKey executionKey = ExecutionKeys.createExecutionKey(context.getGoalExecution());
        // Uses the server configuration for the test acceleration feature specifically; its host
        // and credentials feed both the key lookup and the upload action.
        ServerConfiguration testAccelerationConfiguration =
            configurationFactory.getServerConfigurations().forFeature(ServerFeature.TEST_ACCELERATION);
        // Looks the key up by the feature server's host, with the configuration's
        // accessKeyOverride passed alongside; the resulting Optional is passed to the action
        // whether it is present or empty.
        Optional accessKey = accessKeyRegistryProvider.get()
            .find(testAccelerationConfiguration.server.getHost(), testAccelerationConfiguration.accessKeyOverride);

        // This only registers the action; nothing is uploaded here. The
        // PublishedBuildScan::getBuildScanId reference lets the action read the scan id from the
        // published scan when it runs.
        this.userCallbacks.buildScanPublishedFeedback.add(
            new CoverageUploadAction(
                destJacocoFile.get(),
                PublishedBuildScan::getBuildScanId,
                executionKey.getProjectId(),
                executionKey.getGoalId(),
                inputFingerprint.get(),
                testAccelerationConfiguration,
                clientInfo.getName(),
                clientInfo.getVersion(),
                accessKey,
                Optional.ofNullable(testAccelerationConfiguration.authentication).map(authentication -> authentication.token),
                logger
            )
        );
    }

    /**
     * Returns the file of the first matching output property, in the order getOutputFiles lists
     * them; empty when no property matches.
     */
    private static Optional<File> findJacocoDestFile(TaskProperties properties) {
        return properties.getOutputFiles().stream()
            .filter(JacocoPropertyFilter::isJacocoDestFile)
            .findFirst()
            .map(TaskProperties.OutputFileProperty::getFile);
    }

    private Optional<InputFingerprint> findInputFingerprint(CacheExtensionContext context) {
        // Maps the collected inputs to the fingerprint carried by their selection request; an
        // empty collection result stays empty.
        return this.goalInputsCollector.collect(context, false)
            .map(inputs -> inputs.getSelectionRequest().getInputFingerprint());
    }
}
