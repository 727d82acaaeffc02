/*
 * Holds the names of the system properties that configure test distribution, along with two
 * default durations. Two package-private readers get the trace-file flag and the query response
 * timeout from JVM system properties at call time, so a later change to a property shows up on the
 * next call.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.common.client.config.DurationProperties;

import java.time.Duration;

public class TestDistributionSettings {

    public final static String TEST_DISTRIBUTION_ENABLED = "gradle.testdistribution.enabled";
    public final static String WRITE_TRACE_FILE = "gradle.internal.testdistribution.writeTraceFile";

    public final static String MAX_LOCAL_EXECUTORS = "gradle.testdistribution.maxLocalExecutors";
    public final static String MAX_REMOTE_EXECUTORS = "gradle.testdistribution.maxRemoteExecutors";
    public final static String REMOTE_EXECUTION_PREFERRED = "gradle.testdistribution.remoteExecutionPreferred";
    public final static String WAIT_TIMEOUT_IN_SECONDS = "gradle.testdistribution.waitTimeoutInSeconds";

    public final static String SERVER = "gradle.internal.testdistribution.server";
    public final static String QUERY_RESPONSE_TIMEOUT = "gradle.internal.testdistribution.queryResponseTimeout";
    public static final String PREFERRED_MAX_DURATION_IN_MILLIS = "gradle.internal.testdistribution.preferredMaxDurationInMillis";
    public final static String MAX_PARTITIONS_PER_REMOTE_SESSION = "gradle.internal.testdistribution.maxPartitionsPerRemoteSession";
    public final static String UNKNOWN_HISTORY_PARTITION_SIZE = "gradle.internal.testdistribution.unknownHistoryPartitionSize";

    /**
     * The five-second value is passed as the fallback when the query response timeout is read.
     */
    public static final Duration DEFAULT_QUERY_RESPONSE_TIMEOUT = Duration.ofSeconds(5);
    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(30);

    /**
     * Private so the class acts only as a holder of constants and static readers.
     */
    private TestDistributionSettings() {
    }

    static boolean isWriteTraceFileEnabled() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case; an absent or other value gives false.
        return Boolean.getBoolean(WRITE_TRACE_FILE);
    }

    static Duration getQueryResponseTimeout() {
        return DurationProperties.getDuration(QUERY_RESPONSE_TIMEOUT, DEFAULT_QUERY_RESPONSE_TIMEOUT);
    }

}
