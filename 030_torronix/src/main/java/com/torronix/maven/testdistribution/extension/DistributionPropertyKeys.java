/*
 * Holds, as static constants, the property keys that configure test distribution, plus a default
 * timeout. Most keys are pairs of two property names that differ only in their leading segment.
 * Three are single names built with PropertyKey.of. Keys with "internal" in their names, such as
 * the trace-file switch, the server override and the partition settings, sit alongside the ones
 * meant for users.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.PropertyKey;

import java.time.Duration;

public class DistributionPropertyKeys {

    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder of constants.
     */
    private DistributionPropertyKeys() {
    }

    /**
     * Both names in this pair switch test distribution on or off. Each later pair follows the same
     * pattern: identical suffixes under two different leading segments.
     */
    public static final PropertyKey.PropertyKeyPair distributionEnabled = PropertyKey.PropertyKeyPair.of("develocity.testdistribution.enabled", "gradle.testdistribution.enabled");

    /**
     * TestDistributionExtension.runDistributed reads this flag with
     * getBooleanValue(deprecationCollector). When it is true, a TraceFileWriter is added that
     * writes trace.json into the mojo's reports directory once the listeners close.
     */
    public static final PropertyKey.PropertyKeyPair writeTraceFile = PropertyKey.PropertyKeyPair.of("develocity.internal.testdistribution.writeTraceFile", "gradle.internal.testdistribution.writeTraceFile");

    public static final PropertyKey.PropertyKeyPair maxLocalExecutors = PropertyKey.PropertyKeyPair.of("develocity.testdistribution.maxLocalExecutors", "gradle.testdistribution.maxLocalExecutors");

    public static final PropertyKey.PropertyKeyPair maxRemoteExecutors = PropertyKey.PropertyKeyPair.of("develocity.testdistribution.maxRemoteExecutors", "gradle.testdistribution.maxRemoteExecutors");

    public static final PropertyKey.PropertyKeyPair remoteExecutionPreferred = PropertyKey.PropertyKeyPair.of("develocity.testdistribution.remoteExecutionPreferred", "gradle.testdistribution.remoteExecutionPreferred");

    public static final PropertyKey.PropertyKeyPair waitTimeoutInSeconds = PropertyKey.PropertyKeyPair.of("develocity.testdistribution.waitTimeoutInSeconds", "gradle.testdistribution.waitTimeoutInSeconds");

    public static final PropertyKey.PropertyKeyPair forkedVmShutdownTimeoutInSeconds = PropertyKey.PropertyKeyPair.of("develocity.testdistribution.forkedVMShutdownTimeoutInSeconds", "gradle.testdistribution.forkedVMShutdownTimeoutInSeconds");

    // Overrides the address of the test distribution server.
    public static final PropertyKey.PropertyKeyPair server = PropertyKey.PropertyKeyPair.of("develocity.internal.testdistribution.server", "gradle.internal.testdistribution.server");

    /**
     * Unlike waitTimeoutInSeconds and the shutdown timeout, which are counted in seconds, this
     * value is counted in milliseconds.
     */
    public static final PropertyKey.PropertyKeyPair preferredMaxDurationInMillis = PropertyKey.PropertyKeyPair.of("develocity.internal.testdistribution.preferredMaxDurationInMillis", "gradle.internal.testdistribution.preferredMaxDurationInMillis");

    public static final PropertyKey.PropertyKeyPair maxPartitionsPerRemoteSession = PropertyKey.PropertyKeyPair.of("develocity.internal.testdistribution.maxPartitionsPerRemoteSession", "gradle.internal.testdistribution.maxPartitionsPerRemoteSession");

    public static final PropertyKey.PropertyKeyPair unknownHistoryPartitionSize = PropertyKey.PropertyKeyPair.of("develocity.internal.testdistribution.unknownHistoryPartitionSize", "gradle.internal.testdistribution.unknownHistoryPartitionSize");

    /**
     * This key has one name only, with no second spelling, unlike the pairs above.
     */
    public static final PropertyKey maxRemoteSessionDurationInSeconds = PropertyKey.of("develocity.internal.testdistribution.maxRemoteSessionDurationInSeconds");

    /**
     * This is also a single name, and it sits outside the testdistribution namespace that the
     * other keys share.
     */
    public static final PropertyKey failOnAuthenticationFailures = PropertyKey.of("develocity.failOnAuthenticationFailures");

    /**
     * This default is a fixed 30-second Duration. It is built once when the class loads.
     */
    public static final Duration defaultTimeout = Duration.ofSeconds(30);

}
