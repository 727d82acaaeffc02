/*
 * Immutable record of one RPC call: bytes sent, bytes received, elapsed time and whether it
 * failed. MetricsRpcObserver skips negative sizes and durations rather than recording them.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics;

import java.time.Duration;

public final class CallStats {
        public final long sentBodySize;
        public final long receivedBodySize;
        public final Duration duration;
        public final boolean failed;



    public CallStats(long sentBodySize, long receivedBodySize, Duration duration, boolean failed) {
        this.sentBodySize = sentBodySize;
        this.receivedBodySize = receivedBodySize;
        this.duration = duration;
        this.failed = failed;
    }
}
